/*
 * Single method that maps an IntRect, packed constraints, a size and a layout direction to an int.
 */
package unnamed;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

public interface ReadStrategy {
   int read(IntRect scope, long constraints, int size, LayoutDirection direction);
}
