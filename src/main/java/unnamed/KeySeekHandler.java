/*
 * Turns a Compose key event into a new value for the listener, or only reports whether the event
 * is consumed. For event type 2 the key is matched against the KeyCodeSet entries, and a value is
 * derived from startValue, valueRange and stepCount and sent to listener. For event type 1 nothing
 * is sent, but the same keys still return true.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeySeekHandler implements Mapper {
    public final boolean enabled;
    public final Mapper listener;
    public final FloatRange valueRange;
    public final int stepCount;
    public final boolean reverse;
    /**
     * This is the base for every step, so each press computes from this fixed field rather than
     * from the last value sent to listener.
     */
    public final float startValue;

    public KeySeekHandler(final boolean enabled, final Mapper listener, final FloatRange valueRange, final int stepCount, final boolean reverse, final float startValue) {
        this.enabled = enabled;
        this.listener = listener;
        this.valueRange = valueRange;
        this.stepCount = stepCount;
        this.reverse = reverse;
        this.startValue = startValue;
    }

    @Override
    public final Object apply(final Object o) {
        final KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent)o).getNativeKeyEvent();
        final FloatRange valueRange = this.valueRange;
        final float end = valueRange.end;
        // A disabled handler, or one without a listener, returns false for every event.
        if (!enabled) {
            return false;
        }
        final Mapper listener = this.listener;
        if (listener == null) {
            return false;
        }
        final int eventType = KeyEvents.getEventType(event);
        boolean handled = false;
        if (eventType == 2) {
            final float start = valueRange.start;
            // The range length is taken as absolute, so step stays positive even when end is below
            // start. With stepCount above zero the range splits into stepCount + 1 intervals, and
            // otherwise into 100: a range of 0 to 1 with stepCount 4 gives a step of 0.2, and with
            // stepCount 0 a step of 0.01.
            final float abs = Math.abs(end - start);
            final int stepCount = this.stepCount;
            int n;
            if (stepCount > 0) {
                n = stepCount + 1;
            }
            else {
                n = 100;
            }
            final float step = abs / n;
            int direction;
            // reverse swaps which keys move the value up and which move it down; home, end and the
            // page keys do not use it.
            if (reverse) {
                direction = -1;
            }
            else {
                direction = 1;
            }
            final long key = KeyCodes.keyOf(event.getKeyCode());
            final float startValue = this.startValue;
            if (KeyCodeSet.matches(key, KeyCodeSet.increaseKey)) {
                listener.apply(Logger.coerceIn(direction * step + startValue, valueRange));
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.decreaseKey)) {
                listener.apply(Logger.coerceIn(startValue - direction * step, valueRange));
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.increaseKeyAlt)) {
                listener.apply(Logger.coerceIn(direction * step + startValue, valueRange));
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.decreaseKeyAlt)) {
                listener.apply(Logger.coerceIn(startValue - direction * step, valueRange));
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.homeKey)) {
                // Home and end send the range bounds themselves, without passing through
                // Logger.coerceIn.
                listener.apply(start);
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.endKey)) {
                listener.apply(end);
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.pageDecreaseKey)) {
                // n / 10 is integer division applied before Logger.coerceIn with 1 and 10: n = 100
                // gives 10, so a page spans ten steps, while n = 5 gives 0 going in.
                listener.apply(Logger.coerceIn(startValue - Logger.coerceIn(n / 10, 1, 10) * step, valueRange));
                handled = true;
            }
            else if (KeyCodeSet.matches(key, KeyCodeSet.pageIncreaseKey)) {
                listener.apply(Logger.coerceIn(Logger.coerceIn(n / 10, 1, 10) * step + startValue, valueRange));
                handled = true;
            }
        }
        else if (eventType == 1) {
            // Events of type 1 for any listed key are reported as handled without a new value, and
            // any other event type returns false.
            final long key = KeyCodes.keyOf(event.getKeyCode());
            if (KeyCodeSet.matches(key, KeyCodeSet.increaseKey) || KeyCodeSet.matches(key, KeyCodeSet.decreaseKey)
                    || KeyCodeSet.matches(key, KeyCodeSet.increaseKeyAlt) || KeyCodeSet.matches(key, KeyCodeSet.decreaseKeyAlt)
                    || KeyCodeSet.matches(key, KeyCodeSet.homeKey) || KeyCodeSet.matches(key, KeyCodeSet.endKey)
                    || KeyCodeSet.matches(key, KeyCodeSet.pageDecreaseKey) || KeyCodeSet.matches(key, KeyCodeSet.pageIncreaseKey)) {
                handled = true;
            }
        }
        return handled;
    }
}
