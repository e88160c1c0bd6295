/*
 * Checks which files MediaUtils sends to the built-in player and what the intent it builds for
 * that player carries, with Robolectric supplying a real Context and Intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    /** Opening a file in the built-in player: the content type decides first, then the extension. */
    @Test
    public void mediaFilesOpenInThePlayerWithTheirHeaders() {
        // The HLS playlist type qualifies a name that has no extension, and an upper-case
        // extension qualifies with no type at all. An HTML type does not qualify, and neither does
        // a bare name with no type.
        assertTrue(MediaUtils.isMediaFile("stream", "application/vnd.apple.mpegURL"));
        assertTrue(MediaUtils.isMediaFile("clip.MP4", null));
        assertFalse(MediaUtils.isMediaFile("page.html", "text/html"));
        assertFalse(MediaUtils.isMediaFile("README", null));

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = MediaUtils.createPlayerIntent(context, Uri.parse("https://media.example/a.mp4"), "video/mp4", "A film",
                Collections.singletonMap("Referer", "https://media.example/"), false);
        assertEquals("com.zenveria.app.media.player.PlayerActivity", intent.getComponent().getClassName());
        assertEquals("A film", intent.getStringExtra("title"));
        // The default passed here is true, so reading false shows the extra was really set to
        // false.
        assertFalse(intent.getBooleanExtra("record_history", true));
        assertEquals("https://media.example/", intent.getBundleExtra("headers").getString("Referer"));
        // The flags are masked so that any other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
