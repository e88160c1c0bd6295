/*
 * Coroutine context element stored under MotionDurationScale's key, so adding it displaces any
 * element there; it also exposes a float weight.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;
import kotlin.coroutines.CoroutineContext;

public interface KeyedValue extends CoroutineContext.Element {

    @Override
    public default CoroutineContext.Key getKey() {
        return MotionDurationScale.Key;
    }

    float getWeight();
}
