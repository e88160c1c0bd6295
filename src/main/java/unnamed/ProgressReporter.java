/*
 * On each update call while the player is playing, compares a snapshot of media id, period and
 * window indices and position with the previous one. A changed snapshot is stored, and message 2
 * is rescheduled on the task queue after intervalMs. A snapshot that stays unchanged for
 * intervalMs sends an observation message through the dispatcher. When playback stops, tracking is
 * cleared and any pending message 2 is removed.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressReporter {

    public final CameraComponents host;
    /**
     * Used directly as milliseconds, both as the queue delay and against elapsedRealtime
     * differences.
     */
    public final int intervalMs;

    public long lastReportTime;
    public Object lastMediaId;
    public int lastPeriodIndex;
    public int lastWindowIndex;
    public long lastPosition;
    public boolean tracking;

    public ProgressReporter(CameraComponents player, int repeatDelaySec) {
        this.host = player;
        this.intervalMs = repeatDelaySec;
    }

    public final void update() {
        CameraComponents host = this.host;
        TaskQueue queue = (TaskQueue) host.queue;
        Player player = (Player) host.player;

        if (!player.isPlaying()) {
            if (tracking) {
                int k = 2;
                queue.removeMessages(k);
            }
            tracking = false;
            return;
        }

        Timeline timeline = player.getTimeline();
        Object mediaId = null;

        if (!timeline.isEmpty()) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            mediaId = timeline.getUid(currentWindowIndex);
        }

        int periodIndex = player.getPeriodIndex();
        int windowIndex = player.getWindowIndex();
        long positionMs = player.getPositionMs();

        if (mediaId != null) {
            // With a known media id and period index -1, the window duration, converted from
            // microseconds to milliseconds, is subtracted from the position.
            if (periodIndex == -1) {
                TimelineWindow window =
                        timeline.getWindow(mediaId, (TimelineWindow) host.window);
                positionMs -= TimeUtils.usToMs(window.durationUs);
            }
        }

        long elapsedTime = SystemClock.elapsedRealtime();
        int t = intervalMs;
        boolean isSamePosition = tracking
                && Objects.equals(mediaId, lastMediaId)
                && periodIndex == lastPeriodIndex
                && windowIndex == lastWindowIndex
                && positionMs == lastPosition;

        if (isSamePosition) {
            // Report once the position has not moved for a full interval.
            if (elapsedTime - lastReportTime >= t) {

                // lastReportTime is not reset here, so after the interval every later update with
                // the same snapshot sends again. With a 1000 ms interval and a snapshot taken at
                // 5000 ms, an update at 5600 sends nothing and one at 6000 sends.
                ObservationMessage observation = new ObservationMessage(
                        2,
                        t
                );
                ((Dispatcher) host.dispatcher).events.send(
                        new Message(2, observation, 1003));
            }
        } else {
            tracking = true;
            lastReportTime = elapsedTime;
            lastMediaId = mediaId;
            lastPeriodIndex = periodIndex;
            lastWindowIndex = windowIndex;
            lastPosition = positionMs;

            queue.removeMessages(2);
            queue.handler.sendEmptyMessageDelayed(2, t);
        }
    }

}
