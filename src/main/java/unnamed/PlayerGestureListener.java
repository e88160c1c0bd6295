/*
 * Maps touch gestures on the player screen to playback actions. A double tap toggles
 * playWhenReady, a confirmed single tap is forwarded as a click on playerView, and a drag is
 * handled in onScroll. onDown clears gestureMode. The first scroll that moves more than 24 pixels
 * then locks the mode to seek, brightness or volume and records the starting position and level.
 * Later scroll events in the same gesture reuse that mode and work from the total displacement
 * since the initial touch, echoing each change through showGestureLabel.
 */
package unnamed;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.zenveria.app.R;
import com.zenveria.app.media.player.PlayerActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Cleared in onDown and set in onScroll once a drag direction is chosen; while it is NONE,
     * onScroll keeps re-testing the threshold.
     */
    public GestureMode gestureMode;
    /**
     * Player position when the mode was locked; seek offsets are added to this value rather than
     * accumulated per event.
     */
    public long seekStartPosition;
    public long seekTargetPosition;
    /**
     * Brightness or volume fraction read when the mode was locked; each scroll applies the
     * vertical offset to this value.
     */
    public float startLevel;
    public final PlayerActivity activity;
    /**
     * The AudioManager is looked up only on first use, through the Kotlin lazy delegate.
     */
    public final Lazy audioManager;

    public PlayerGestureListener(final PlayerActivity activity) {
        gestureMode = GestureMode.NONE;
        this.activity = activity;
        audioManager = LazyKt.lazy(() -> activity.getSystemService(AudioManager.class));
    }

    /**
     * Sets the text and makes the label visible (0 is View.VISIBLE); nothing in this class hides
     * it again. Throws if activity has not yet set gestureLabel.
     */
    public final void showGestureLabel(final String text) {
        final TextView gestureLabel = activity.gestureLabel;
        if (gestureLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gestureLabel");
            throw null;
        }
        gestureLabel.setText((CharSequence)text);
        gestureLabel.setVisibility(0);
    }

    /**
     * Flips playWhenReady; the tap is consumed even when there is no player.
     */
    @Override
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        final ExoPlayer player = activity.player;
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        return true;
    }

    /**
     * Clearing the mode here makes each new touch choose its gesture afresh in onScroll.
     */
    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        gestureMode = GestureMode.NONE;
        return true;
    }

    @Override
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        // With no initial event or no player, the scroll is not consumed.
        if (motionEvent != null) {
            final PlayerActivity activity = this.activity;
            final ExoPlayer player = activity.player;
            if (player != null) {
                // dx and dy are measured from the initial touch, not from the previous event, so
                // each update is absolute for the whole gesture.
                final float dx = motionEvent2.getX() - motionEvent.getX();
                final float dy = motionEvent2.getY() - motionEvent.getY();
                final Lazy audioManager = this.audioManager;
                if (gestureMode == GestureMode.NONE) {
                    // Below 24 pixels on both axes nothing is chosen; returning false leaves the
                    // mode NONE, so the next event tests again.
                    if (Math.abs(dx) < 24.0f && Math.abs(dy) < 24.0f) {
                        return false;
                    }
                    GestureMode gestureMode2;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // A mostly horizontal drag on media that cannot seek is refused, and
                        // because the mode stays NONE, later events of the same gesture are
                        // evaluated again.
                        if (!player.isCurrentMediaItemSeekable()) {
                            return false;
                        }
                        gestureMode2 = GestureMode.SEEK;
                    }
                    else {
                        final float x = motionEvent.getX();
                        final View playerView = activity.playerView;
                        if (playerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                        // Left half of the player controls brightness, right half controls volume
                        if (x < playerView.getWidth() / 2) {
                            gestureMode2 = GestureMode.BRIGHTNESS;
                        }
                        else {
                            gestureMode2 = GestureMode.VOLUME;
                        }
                    }
                    this.gestureMode = gestureMode2;
                    // The position is recorded whichever mode was chosen, but only the seek branch
                    // reads it.
                    this.seekStartPosition = player.getCurrentPosition();
                    final int ordinal = this.gestureMode.ordinal();
                    float level;
                    // Ordinal 2 starts from the window brightness, ordinal 3 from the stream 3
                    // volume as a fraction of its maximum, and other ordinals from 0. Casting to
                    // float before the division avoids integer division: volume 7 of 15 gives
                    // about 0.467.
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            level = 0.0f;
                        }
                        else {
                            level = (float) ((AudioManager)audioManager.getValue()).getStreamVolume(3) / ((AudioManager)audioManager.getValue()).getStreamMaxVolume(3);
                        }
                    }
                    else {
                        final float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
                        Float value;
                        // A negative window brightness means no override is set, so the gesture
                        // starts from 0.5.
                        if (screenBrightness >= 0.0f) {
                            value = screenBrightness;
                        }
                        else {
                            value = null;
                        }
                        float floatValue;
                        if (value != null) {
                            floatValue = value;
                        }
                        else {
                            floatValue = 0.5f;
                        }
                        level = floatValue;
                    }
                    this.startLevel = level;
                }
                final int ordinal = this.gestureMode.ordinal();
                // Ordinal 0 consumes the event without changing anything.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                final int streamMaxVolume = ((AudioManager)audioManager.getValue()).getStreamMaxVolume(3);
                                final View playerView = activity.playerView;
                                if (playerView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                    throw null;
                                }
                                // Dragging up gives a negative dy and raises the level. A start of
                                // 0.5 and a dy of -200 on a height of 1000 give 0.7; with a
                                // maximum of 15, (int)(15 * 0.7) sets volume 10 and the label
                                // shows 70.
                                final float rawLevel = this.startLevel - dy / playerView.getHeight();
                                final float minLevel = 0.0f;
                                final float maxLevel = 1.0f;
                                final float volumeLevel = RangesKt.coerceIn(rawLevel, minLevel, maxLevel);
                                ((AudioManager)audioManager.getValue()).setStreamVolume(3, (int)(streamMaxVolume * volumeLevel), 0);
                                final String string = activity.getString(R.string.player_volume, new Object[] { (int)(volumeLevel * 100.0f) });
                                this.showGestureLabel(string);
                                return true;
                            }
                            Failures.noWhenBranch();
                            return false;
                        }
                        final View playerView = activity.playerView;
                        if (playerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                        // Brightness uses the same vertical mapping but a floor of 0.01, so the
                        // value written back stays positive and remains an explicit override.
                        final float brightness = RangesKt.coerceIn(this.startLevel - dy / playerView.getHeight(), 0.01f, 1.0f);
                        final Window window = activity.getWindow();
                        // The attributes are edited and then passed back through setAttributes,
                        // since changing the returned object alone does not update the window.
                        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        attributes.screenBrightness = brightness;
                        window.setAttributes(attributes);
                        final String string2 = activity.getString(R.string.player_brightness, new Object[] { (int)(brightness * 100.0f) });
                        this.showGestureLabel(string2);
                        return true;
                    }
                    final long duration = player.getDuration();
                    Long knownDuration;
                    // A duration of Long.MIN_VALUE + 1 is treated as unknown. The seek bound then
                    // becomes Long.MAX_VALUE and no total is appended to the label.
                    if (duration == -9223372036854775807L) {
                        knownDuration = null;
                    }
                    else {
                        knownDuration = duration;
                    }
                    long longValue;
                    if (knownDuration != null) {
                        longValue = knownDuration;
                    }
                    else {
                        longValue = Long.MAX_VALUE;
                    }
                    final View playerView = activity.playerView;
                    if (playerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // A swipe across the full player width seeks by two minutes
                    this.seekTargetPosition = RangesKt.coerceIn(this.seekStartPosition + (long)(dx / playerView.getWidth() * 120000.0f), 0L, longValue);
                    // Starting at 60000 ms, a drag across half the width adds 60000 ms, giving a
                    // target of 120000 ms, bounded by 0 and the duration. This branch stores the
                    // target and shows it in the label.
                    final PlayerActivity.Companion companion = PlayerActivity.Companion;
                    final String formatMediaTime = PlayerActivity.formatMediaTime(this.seekTargetPosition);
                    String format;
                    if (longValue != Long.MAX_VALUE) {
                        format = " / ".concat(PlayerActivity.formatMediaTime(longValue));
                    }
                    else {
                        format = "";
                    }
                    this.showGestureLabel(formatMediaTime.concat(format));
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * GestureDetector calls this only once the tap cannot start a double tap, so the click on
     * playerView does not fire together with onDoubleTap.
     */
    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        final PlayerView playerView = activity.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.performClick();
        return true;
    }
}
