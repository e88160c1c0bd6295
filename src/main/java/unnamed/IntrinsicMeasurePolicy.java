/*
 * Derives intrinsic sizes for a layout whose children arrive as a list of rows, each row a list of
 * MeasurableItem. Each of the four default queries wraps every item in an IntrinsicItemWrapper
 * tagged with a bound (Min or Max) and an axis (Width or Height), keeping the row structure. It
 * then runs the implementor's own measure with an IntrinsicMeasureSession built from the scope and
 * its layout direction. Width queries return the result's width and height queries its height, so
 * one measure implementation answers real layout and all four intrinsic questions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface IntrinsicMeasurePolicy {
   /**
    * The wrapped list mirrors the input shape: rows of three items and one item yield new rows of
    * three wrappers and one wrapper. A ClassCastException follows if a row is not a List or an
    * element is not a MeasurableItem.
    */
   default int maxIntrinsicWidth(LayoutScope scope, List measurables, int height) {
      ArrayList wrapped = new ArrayList(measurables.size());
      int size = measurables.size();
      for (int index = 0; index < size; index++) {
         List row = (List) measurables.get(index);
         ArrayList wrappedRow = new ArrayList(row.size());
         int rowSize = row.size();
         for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
            MeasurableItem item = (MeasurableItem) row.get(rowIndex);
            wrappedRow.add(new IntrinsicItemWrapper(item, IntrinsicBound.Max, IntrinsicAxis.Width, (byte) 0));
         }
         wrapped.add(wrappedRow);
      }
      // The height argument is the only caller value placed into these constraints; measure then
      // reports the width it would need.
      long constraints = ConstraintsHelper.create(0, 0, 0, height, 7);
      return measure(new IntrinsicMeasureSession(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
   }

   default int minIntrinsicWidth(LayoutScope scope, List measurables, int height) {
      ArrayList wrapped = new ArrayList(measurables.size());
      int size = measurables.size();
      for (int index = 0; index < size; index++) {
         List row = (List) measurables.get(index);
         ArrayList wrappedRow = new ArrayList(row.size());
         int rowSize = row.size();
         for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
            MeasurableItem item = (MeasurableItem) row.get(rowIndex);
            wrappedRow.add(new IntrinsicItemWrapper(item, IntrinsicBound.Min, IntrinsicAxis.Width, (byte) 0));
         }
         wrapped.add(wrappedRow);
      }
      long constraints = ConstraintsHelper.create(0, 0, 0, height, 7);
      return measure(new IntrinsicMeasureSession(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
   }

   /**
    * The one method implementors supply. It receives both real measurables and the wrapped
    * intrinsic ones from the default methods, and its MeasureResult width or height is read back.
    */
   MeasureResult measure(MeasureSession session, List measurables, long constraints);

   default int maxIntrinsicHeight(LayoutScope scope, List measurables, int width) {
      ArrayList wrapped = new ArrayList(measurables.size());
      int size = measurables.size();
      for (int index = 0; index < size; index++) {
         List row = (List) measurables.get(index);
         ArrayList wrappedRow = new ArrayList(row.size());
         int rowSize = row.size();
         for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
            MeasurableItem item = (MeasurableItem) row.get(rowIndex);
            wrappedRow.add(new IntrinsicItemWrapper(item, IntrinsicBound.Max, IntrinsicAxis.Height, (byte) 0));
         }
         wrapped.add(wrappedRow);
      }
      // For height queries the given width is the only caller value in the constraints, and the
      // result's height is returned.
      long constraints = ConstraintsHelper.create(0, width, 0, 0, 13);
      return measure(new IntrinsicMeasureSession(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
   }

   default int minIntrinsicHeight(LayoutScope scope, List measurables, int width) {
      ArrayList wrapped = new ArrayList(measurables.size());
      int size = measurables.size();
      for (int index = 0; index < size; index++) {
         List row = (List) measurables.get(index);
         ArrayList wrappedRow = new ArrayList(row.size());
         int rowSize = row.size();
         for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
            MeasurableItem item = (MeasurableItem) row.get(rowIndex);
            wrappedRow.add(new IntrinsicItemWrapper(item, IntrinsicBound.Min, IntrinsicAxis.Height, (byte) 0));
         }
         wrapped.add(wrappedRow);
      }
      long constraints = ConstraintsHelper.create(0, width, 0, 0, 13);
      return measure(new IntrinsicMeasureSession(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
   }
}
