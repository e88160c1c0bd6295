package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import com.zenveria.app.media.player.PlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The player as the app opens it (MediaUtils.createPlayerIntent) on a 100 s WAV file made here:
 * it resumes from the saved position, a double tap pauses, swipes seek and set brightness and
 * volume, and stopping records the position, except in incognito (record_history false).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** 100 s of silence, 8-bit mono at 4000 Hz. */
    private static Uri wav(String name) throws IOException {
        int samples = 4000 * 100;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(4000).putInt(4000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head.array());
            byte[] silence = new byte[samples];
            java.util.Arrays.fill(silence, (byte) 128);
            out.write(silence);
        }
        return Uri.fromFile(file);
    }

    private static void touch(View view, int action, float x, float y, long down, long at) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x0, y0, down, down);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, down, down + 20 * i);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1, down, down + 100);
    }

    /**
     * Opens the player as the app's intent opens it; [start] gets the position it starts the media at
     * (read when it gets its media item, after the saved position is read in the background).
     */
    private static ActivityController<PlayerActivity> open(Intent intent, long[] start) throws InterruptedException {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        ExoPlayer player = controller.get().player;
        start[0] = -1L;
        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                if (start[0] < 0 && !timeline.isEmpty()) {
                    start[0] = player.getCurrentPosition();
                }
            }
        });
        controller.start().postCreate(null).resume().visible();
        Screens.await(() -> start[0] >= 0);
        return controller;
    }

    private static String history(Application app) throws IOException {
        File file = new File(app.getFilesDir(), "play_history.json");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void playerResumesTakesGesturesAndRecordsThePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = wav("tone.wav");
        Files.write(new File(app.getFilesDir(), "play_history.json").toPath(),
                ("[{\"url\":\"" + uri + "\",\"positionMs\":42000,\"durationMs\":100000,\"lastWatchedMs\":1,\"title\":\"Tone\"}]").getBytes(StandardCharsets.UTF_8));

        long[] start = new long[1];
        ActivityController<PlayerActivity> controller = open(MediaUtils.createPlayerIntent(app, uri, "audio/wav", "Tone", Collections.emptyMap(), true), start);
        PlayerActivity activity = controller.get();
        assertEquals("Tone", activity.getTitle().toString());
        ExoPlayer player = activity.player;
        assertEquals("resumes at 42 s", 42000L, start[0]);

        View view = activity.playerView;
        assertTrue(player.getPlayWhenReady());
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 100, 100, down, down);
        touch(view, MotionEvent.ACTION_UP, 100, 100, down, down + 30);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100, down + 100, down + 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100, down + 100, down + 130);
        assertFalse("a double tap pauses", player.getPlayWhenReady());

        // A swipe over a quarter of the width seeks 30 s, back or on (the silent file may have played
        // on or to its end here), above the controls that an ended player shows.
        Screens.await(() -> player.getDuration() == 100000L && player.isCurrentMediaItemSeekable());
        long paused = player.getCurrentPosition();
        long seeked = paused >= 50000L ? paused - 30000L : paused + 30000L;
        int w = view.getWidth();
        int h = view.getHeight();
        float from = paused >= 50000L ? w * 5 / 8f : w * 3 / 8f;
        swipe(view, from, h / 5f, w - from, h / 5f);
        assertEquals(seeked, player.getCurrentPosition());
        assertEquals(View.GONE, activity.gestureLabel.getVisibility());

        // Up the left half raises the brightness from the default 50 %, up the right half the volume.
        swipe(view, w / 4f, h * 3 / 4f, w / 4f, h / 2f);
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(view, w * 3 / 4f, h * 3 / 4f, w * 3 / 4f, h / 4f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        controller.pause().stop();
        Screens.await(() -> {
            try {
                return history(app).contains("\"positionMs\":" + seeked);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(history(app), history(app).contains("\"positionMs\":" + seeked + ",\"durationMs\":100000"));
        controller.destroy();

        // Incognito (the same file): no resume from the saved position, nothing recorded.
        String saved = history(app);
        ActivityController<PlayerActivity> incognito = open(MediaUtils.createPlayerIntent(app, uri, "audio/wav", "Secret", Collections.emptyMap(), false), start);
        assertTrue("starts at the beginning: " + start[0], start[0] < 5000L);
        incognito.pause().stop().destroy();
        int[] idled = {0};
        Screens.await(() -> ++idled[0] > 10);
        assertEquals(saved, history(app));
    }
}
