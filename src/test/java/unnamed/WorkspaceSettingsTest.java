/*
 * Writes workspaces.json into the app's files directory before each opening of the settings
 * activity's workspaces screen. It then polls with Screens.await until the result shows: the rows'
 * texts the first time, and the tab manager's workspace list the second time.
 */
package unnamed;

import android.content.Intent;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;

/** Settings' workspaces screen lists the workspaces kept in workspaces.json by name; an unreadable file gives none. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceSettingsTest {
    static {
        // The static block installs the in-memory key store provider before any test builds the
        // activity.
        AndroidKeyStoreProvider.install();
    }

    private static SettingsActivity workspacesScreen(BrowserApp app) {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("screen", "WORKSPACES");
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void theScreenListsWorkspacesJsonAndAnUnreadableFileGivesNone() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "workspaces.json");
        Files.writeString(file.toPath(), "[{\"id\":\"w1\",\"name\":\"Work\"},{\"id\":\"w2\",\"name\":\"Home\"}]");
        SettingsActivity activity = workspacesScreen(app);
        Screens.await("the workspaces' rows", () -> Screens.texts(activity).containsAll(List.of("Work", "Home")));

        // The JSON is cut off mid-object, so it cannot be parsed. The list can only be empty if
        // the second screen reads the file again rather than keeping Work and Home.
        Files.write(file.toPath(), "[{\"id\":".getBytes(StandardCharsets.UTF_8));
        workspacesScreen(app);
        Screens.await("the file read again, as no workspaces", () -> app.tabManager.getWorkspaces().getValue().isEmpty());
    }
}
