/*
 * Stores a theme, a tab style and a text size through the app's BrowserSettings, then runs the
 * display settings' option loaders and label coroutines over a RootComponent built on those same
 * settings, checking that each shows the stored value. Every suspend call runs inside runBlocking,
 * with its continuation passed on by hand.
 */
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
public class DisplaySettingsTest {
    /**
     * Runs a suspend block to completion on the calling thread and returns its result.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void themeTabStyleAndTextSizeRowsShowTheStoredValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        RootComponent display = new RootComponent(new ResourceProvider(app), settings);
        // All three writes finish before any loader runs, so each read below sees them.
        run((scope, cont) -> settings.getTheme().set(ThemeMode.BLACK, (Continuation) cont));
        run((scope, cont) -> settings.getTabStyle().set(TabStyle.BOTTOM_DRAWER, (Continuation) cont));
        run((scope, cont) -> settings.getTextSize().set(TextSize.LARGEST, (Continuation) cont));

        // The byte argument picks the row: 0 loads the theme options, 1 the tab styles.
        PreferenceOptions themes = (PreferenceOptions) run((scope, cont) -> new ThemeOptionsLoader(display, (byte) 0).invoke((Continuation) cont));
        assertEquals(4, themes.getOptions().size());
        // BLACK must be selected, at index 2 of the four theme options.
        assertEquals(2, themes.getSelected());
        assertEquals("Black", run((scope, cont) -> new ThemeLabelCoroutine((byte) 3, display).invoke((Continuation) cont)));

        PreferenceOptions tabStyles = (PreferenceOptions) run((scope, cont) -> new ThemeOptionsLoader(display, (byte) 1).invoke((Continuation) cont));
        // The selected index is used to read back the label of the chosen tab style.
        assertEquals("Bottom drawer", tabStyles.getOptions().get(tabStyles.getSelected()).getLabel());

        assertEquals("Largest", run((scope, cont) -> new ThemeLabelCoroutine((byte) 6, display).invoke((Continuation) cont)));
        // Selector 7 yields the number 200 for LARGEST instead of a label.
        assertEquals(200, run((scope, cont) -> new ThemeLabelCoroutine((byte) 7, display).invoke((Continuation) cont)));
    }
}
