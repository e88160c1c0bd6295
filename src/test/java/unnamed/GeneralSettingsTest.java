package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void downloadAndHomeRowsFollowTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        TouchState general = new TouchState(new ResourceProvider(app), settings, new Object(), app);

        assertEquals("4 connections per download", run((scope, cont) -> new ThreadsSummaryLoader(general).invoke((Continuation) cont)));
        PreferenceOptions folder = (PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 0, general).invoke((Continuation) cont));
        assertEquals(0, folder.getSelected());
        run((scope, cont) -> settings.getDownloadFolder().set("Saved", (Continuation) cont));
        folder = (PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 0, general).invoke((Continuation) cont));
        assertEquals(1, folder.getSelected());

        run((scope, cont) -> settings.getStartPage().set("about:bookmarks", (Continuation) cont));
        assertEquals(2, ((PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 1, general).invoke((Continuation) cont))).getSelected());
        run((scope, cont) -> settings.getStartPage().set("https://news.example/", (Continuation) cont));
        assertEquals(3, ((PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 1, general).invoke((Continuation) cont))).getSelected());
    }
}
