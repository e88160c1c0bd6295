/*
 * Exercises the media hub as opened from the browser window. It seeds play_history.json and the
 * clipboard, checks the hub's history lines and link field, then follows each action to the intent
 * it starts or to the rewritten history file. Started activities come from the Robolectric
 * shadows, and picker results are fed back with receiveResult.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.media.player.MediaHubActivity;
import com.zenveria.app.media.player.PlayerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/**
 * The media hub as the browser window opens it: the play history from files/play_history.json,
 * a link from the clipboard played, a local file picked and played, one entry removed, all cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHubTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void hubShowsThePlayHistoryPlaysALinkOrAFileAndRemovesEntries() throws Exception {
        DefaultBrowserActivity browser = Screens.browser();
        File history = new File(browser.getFilesDir(), "play_history.json");
        long now = System.currentTimeMillis();
        // Two entries watched now: a remote clip at 65000 of 120000 ms, shown as 01:05 / 02:00,
        // and a local file with zero position and duration.
        Files.write(history.toPath(), ("[{\"url\":\"https://media.test/clip.mp4\",\"positionMs\":65000,\"durationMs\":120000,\"lastWatchedMs\":" + now + ",\"title\":\"Clip\"},"
                + "{\"url\":\"file:///sdcard/Movies/home.mp4\",\"positionMs\":0,\"durationMs\":0,\"lastWatchedMs\":" + now + ",\"title\":\"Home\"}]").getBytes(StandardCharsets.UTF_8));
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", "https://media.test/live.m3u8"));

        // An empty request list; the hub is started for a result and built here from the captured
        // intent.
        browser.openMediaHub(new MediaHubRequest(List.of()));
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        // The default passed is true, so this shows the window sets incognito to false explicitly.
        assertFalse(intent.getBooleanExtra("incognito", true));
        MediaHubActivity hub = Robolectric.buildActivity(MediaHubActivity.class, intent).setup().get();
        Screens.await(() -> Screens.texts(hub).contains("Clip"));
        List<String> texts = Screens.texts(hub);
        String justNow = hub.getString(R.string.media_history_just_now);
        // Host, watched position over duration, then the relative time, joined by middle dots; the
        // whole list goes into the failure message.
        assertTrue(texts.toString(), texts.contains("media.test · " + hub.getString(R.string.media_history_watched, "01:05") + " / 02:00 · " + justNow));
        assertTrue("the link field holds the clipboard's URL", texts.contains("https://media.test/live.m3u8"));

        // Play uses the link field's text, the clipboard URL.
        Screens.click(hub.getWindow().getDecorView(), hub.getString(R.string.media_play), false);
        Intent play = shadowOf(hub).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.parse("https://media.test/live.m3u8"), play.getData());
        // The default is false, so the extra must have been set to true.
        assertTrue(play.getBooleanExtra("record_history", false));

        Screens.click(hub.getWindow().getDecorView(), hub.getString(R.string.media_open_file), false);
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri local = Uri.parse("content://media.test.provider/clip.mp4");
        // The picked document comes back with a read grant; the hub then starts playing it, so the
        // test waits for a started activity.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(local).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Screens.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(local, shadowOf(hub).getNextStartedActivity().getData());

        // The true argument on Clip brings up the removal question, whose remove button drops that
        // entry.
        Screens.click(hub.getWindow().getDecorView(), "Clip", true);
        Screens.click(Screens.dialogShowing(hub.getString(R.string.media_history_remove_question)), hub.getString(R.string.media_history_remove), false);
        Screens.await(() -> !Screens.texts(hub).contains("Clip"));
        // The local entry, with no duration, shows the local label and the time only.
        assertTrue(Screens.texts(hub).contains(hub.getString(R.string.media_history_local) + " · " + justNow));
        String left = new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8);
        assertFalse(left, left.contains("clip.mp4"));
        assertTrue(left, left.contains("home.mp4"));

        Screens.click(hub.getWindow().getDecorView(), hub.getString(R.string.title_clear_history), false);
        Screens.await(() -> Screens.texts(hub).contains(hub.getString(R.string.media_history_empty)));
        // Clearing writes an empty JSON array instead of deleting the file.
        assertEquals("[]", new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8));
    }
}
