/*
 * Animates a Dp value inside composition. animateDpInternal remembers a result holder, a
 * FloatState animatable and a channel, and sends each new target into the channel from a side
 * effect. It also starts a coroutine keyed on the channel that reads targets and drives the
 * animatable with the latest spec. The caller gets back the result holder's value when one is set,
 * otherwise the animatable's state. animateAsState is the entry point with default priority and no
 * threshold.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import java.util.Map;

public abstract class DpAnimationUtils {
    public static final Callback DEFAULT_SPEC;

    static {
        Callback createSpec = ColorSpaceUtils.createSpec(0.0f, 0.0f, null, 7);
        DEFAULT_SPEC = createSpec;
        Map emptyMap = MapDefaults.EMPTY;
        ColorSpaceUtils.createSpec(0.0f, 0.0f, new Dp(0.4f), 3);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
    }

    public static final MutableStateValue animateAsState(float targetValue, Callback animationSpec, Composer objectRef) {
        return animateDpInternal(new Dp(targetValue), AnimationConstants.DEFAULT_PRIORITY, animationSpec, null, "DpAnimation", objectRef, 0, 8);
    }

    public static final MutableStateValue animateDpInternal(Object targetValue, AnimationPriority priority, AnimationSpec spec, Float threshold, String label, Composer composer, int $changed, int $default) {
        // Bit 3 of $default (value 8) forces threshold to null; animateAsState passes 8 together
        // with a null threshold.
        if ((8 & $default) != 0) {
            threshold = null;
        }
        // Remembered slots are read and written by position: the order of the rememberedValue
        // calls below, and of the rememberUpdatedState calls between them, must stay the same in
        // every composition, or values land in the wrong slots.
        Object objectRef1 = composer.rememberedValue();
        EmptyValue empty = ComposerCompanion.EMPTY;
        if (objectRef1 == empty) {
            objectRef1 = SnapshotStateKt.mutableStateOf(null);
            composer.updateRememberedValue(objectRef1);
        }
        MutableStateValue resultState = (StateHolder) objectRef1;
        Object objectRef2 = composer.rememberedValue();
        if (objectRef2 == empty) {
            objectRef2 = new FloatState(targetValue, priority, threshold);
            composer.updateRememberedValue(objectRef2);
        }
        FloatState animatable = (FloatState) objectRef2;
        StateHolder pendingAnimationCallback = SnapshotStateKt.rememberUpdatedState(null, composer);
        // carry the requested threshold over into a spring spec that lacks it
        if (threshold != null && spec instanceof Callback) {
            Callback springSpec = (Callback) spec;
            // A spec already carrying the same threshold is reused, which avoids building a new
            // Callback on every composition.
            if (!Objects2.equal(springSpec.visibilityThreshold, threshold)) {
                float dampingRatio = springSpec.dampingRatio;
                float stiffness = springSpec.stiffness;
                spec = new Callback(dampingRatio, stiffness, threshold);
            }
        }
        StateHolder animationSpecState = SnapshotStateKt.rememberUpdatedState(spec, composer);
        Object rememberedQueue = composer.rememberedValue();
        if (rememberedQueue == empty) {
            rememberedQueue = ColorUtils.createChannel$default(-1, null, null, 6);
            composer.updateRememberedValue(rememberedQueue);
        }
        ValueChannel channel = (ValueChannel) rememberedQueue;
        boolean changed = composer.changed(channel) | composer.changed(targetValue);
        Object objectRef3 = composer.rememberedValue();
        // A new send task is remembered only when the channel or the target changed, so an
        // unchanged target keeps the same task object.
        if (changed || objectRef3 == empty) {
            objectRef3 = new SendValueTask(channel, targetValue, (byte) 6);
            composer.updateRememberedValue(objectRef3);
        }
        ColorSpaceUtils.sideEffect((SideEffectBlock) objectRef3, composer);
        boolean changed2 = composer.changed(channel) | composer.changed(animatable) | composer.changedState(animationSpecState) | composer.changedState(pendingAnimationCallback);
        Object objectRef4 = composer.rememberedValue();
        // The coroutine is rebuilt when the channel, the animatable or either updated-state holder
        // changes, while launchedEffect is keyed on the channel alone.
        if (changed2 || objectRef4 == empty) {
            AnimateValueCoroutine coroutine = new AnimateValueCoroutine(channel, animatable, animationSpecState, pendingAnimationCallback, null, (byte) 0);
            composer.updateRememberedValue(coroutine);
            objectRef4 = coroutine;
        }
        ColorSpaceUtils.launchedEffect((Function2) objectRef4, composer, channel);
        MutableStateValue value = (MutableStateValue) resultState.getValue();
        return value == null ? animatable.state : value;
    }
}
