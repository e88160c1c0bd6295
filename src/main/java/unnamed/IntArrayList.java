/*
 * Shows an int array as a fixed-size, read-only List of Integers. It reads the array directly
 * instead of copying it, so later writes to the array show through the list.
 */
package unnamed;

import java.util.RandomAccess;
import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

public final class IntArrayList extends AbstractList implements RandomAccess {
    /**
     * Backing array, kept by reference.
     */
    public final int[] values;

    public IntArrayList(int[] array) {
        values = array;
    }


    @Override
    public final int getSize() {
        return values.length;
    }

    @Override
    public final Object get(int index) {
        // Boxes the value; an index out of range throws ArrayIndexOutOfBoundsException.
        return values[index];
    }

    @Override
    public final boolean contains(Object o) {
        // Anything that is not an Integer, such as null or a Long 1, is never found.
        if (!(o instanceof Integer)) {
            return false;
        } else {
            int it = ((Number) o).intValue();
            return ArraysKt.contains(values, it);
        }
    }

    @Override
    public final boolean isEmpty() {
        return values.length == 0;
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Integer)) {
            return -1;
        } else {
            int element = ((Number) o).intValue();
            int[] arr = values;
            int index = 0;

            // Scans from the front, so duplicates give the first position: for {4, 7, 4}, asking
            // for 4 gives 0.
            for (int len = arr.length; index < len; ++index) {
                int i = arr[index];
                if (element == i) {
                    return index;
                }
            }

            return -1;
        }
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Integer)) {
            return -1;
        } else {
            int element = ((Number) o).intValue();
            int[] arr = values;
            // Scans from the back: for {4, 7, 4}, asking for 4 checks index 2 first and returns 2.
            // An empty array returns -1 straight away.
            int index = arr.length - 1;
            if (index < 0) {
                return -1;
            } else {
                while (true) {
                    int next = index - 1;
                    if (element == arr[index]) {
                        return index;
                    }

                    if (next < 0) {
                        return -1;
                    }

                    index = next;
                }
            }
        }
    }
}
