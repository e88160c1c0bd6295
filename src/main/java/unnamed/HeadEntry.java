/*
 * A Modifier.Node whose only custom behavior is printing itself as "<Head>".
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class HeadEntry extends Modifier.Node {

    @Override
    public final String toString() {
        return "<Head>";
    }
    
}
