/*
 * Walks one macro through its life: the presenter saves it into macros.json, loadFavorites lists
 * it, and the AUTOMATION settings section reads it back, changes its run mode and deletes it, with
 * the file checked as text after each step. Suspending calls run through Screens.run or a
 * coroutine on the main dispatcher, and the settings actions are Kotlin function values invoked
 * with a continuation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;

/**
 * Page macros: the window's save dialog confirms (SaveMacroConfirmed, through the presenter) into
 * files/macros.json; the page's macro list shows the macros of its site; settings AUTOMATION sets a
 * macro to manual or auto run, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MacrosTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void savedMacroIsListedForItsSiteAndManagedInSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.awaitProxy();
        File macros = new File(app.getFilesDir(), "macros.json");
        try (MockWebServer server = new MockWebServer()) {
            String url = server.url("/form.html").toString();
            // The page's host serves as the macro's site.
            String site = Uri.parse(url).getHost();
            DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url), app, DefaultBrowserActivity.class)).setup().get();
            AutomationViewModel presenter = activity.getPresenter();
            Screens.await("the tab shows the page", () -> presenter.getCurrentTab() != null && url.equals(presenter.getCurrentTab().getUrl()));

            // The save dialog's confirm: one recorded step, no name given, auto-run on.
            JsonObject step = new JsonObject(Collections.singletonMap("type", JsonElementKt.JsonPrimitive("click")));
            // The blank name falls back to Untitled automation, as the next wait shows; the last
            // argument turns auto-run on.
            presenter.launchTask(new SaveMacroConfirmed(site, Collections.singletonList(step), "  ", true));
            Screens.await("saved", () -> Screens.read(macros).contains("Untitled automation"));
            assertTrue(Screens.read(macros).contains("\"click\""));
            assertTrue(Screens.read(macros).contains(site));

            // The page's macro list.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> presenter.loadFavorites((Continuation) continuation));
            // loadFavorites suspends and reports through the state flow, so it was launched on the
            // main dispatcher and the test polls for a MacroListDialog holding one macro.
            Screens.await("listed", () -> {
                DialogState dialog = presenter.getStateFlow().getValue().dialog;
                return dialog instanceof MacroListDialog && ((MacroListDialog) dialog).getMacros().size() == 1;
            });
        }

        // Settings, AUTOMATION: the macro's row offers manual only, auto run and delete.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AutomationItemsBuilder section = settings.viewModel.automationSettings;
        // buildItems is a suspend function; Screens.run supplies the continuation and returns its
        // result.
        List<?> rows = (List<?>) Screens.run((scope, cont) -> section.buildItems((Continuation) cont));
        SettingsItem row = (SettingsItem) rows.get(0);
        assertEquals("Untitled automation", row.title);
        ChoiceAction choice = (ChoiceAction) row.action;
        // options takes only a continuation, so it is called through Function1; the result holds
        // the three modes and the selected index.
        PreferenceOptions modes = (PreferenceOptions) Screens.run((scope, cont) -> ((Function1) choice.options).invoke(cont));
        assertEquals(3, modes.getOptions().size());
        // Index 1 is the saved auto-run mode; select(0) below gives manual only and select(2)
        // delete.
        assertEquals("auto run is the chosen mode", 1, modes.getSelected());

        // select only returns the action: the file still has autoRun true until the block runs.
        RunAction manual = (RunAction) Screens.run((scope, cont) -> ((Function2) choice.select).invoke(0, cont));
        assertTrue(Screens.read(macros).contains("\"autoRun\":true"));
        Screens.run((scope, cont) -> ((Function1) manual.block).invoke(cont));
        // Manual only: autoRun false, which the file leaves out as the default.
        assertFalse(Screens.read(macros).contains("\"autoRun\":true"));

        RunAction delete = (RunAction) Screens.run((scope, cont) -> ((Function2) choice.select).invoke(2, cont));
        Screens.run((scope, cont) -> ((Function1) delete.block).invoke(cont));
        assertFalse(Screens.read(macros).contains("Untitled automation"));
        // With no macro left, the section yields one placeholder row whose title is the empty
        // message.
        List<?> empty = (List<?>) Screens.run((scope, cont) -> section.buildItems((Continuation) cont));
        assertEquals(app.getString(com.zenveria.app.R.string.automation_settings_empty), ((SettingsItem) empty.get(0)).title);
    }
}
