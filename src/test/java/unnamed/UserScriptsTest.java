package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;

/**
 * The user-script manager (UserScriptsActivity) as the app opens it: its model is the graph's
 * repository and loader; the screen's callbacks are the program's own (the ones UserScriptsScreen
 * hands to the list, the confirm screen and the editor). Script URLs are served by MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScriptsTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    private static final String HEADER = "// ==UserScript==\n// @name Demo\n// @namespace test\n";

    private final MockWebServer server = new MockWebServer();
    private volatile String demoVersion = "2";
    private final java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
    private volatile String heldPath;

    @Before
    public void serve() throws Exception {
        StartedApp.awaitProxy();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals(heldPath)) {
                    held.await(10, java.util.concurrent.TimeUnit.SECONDS);
                }
                switch (request.getPath()) {
                    case "/demo.user.js":
                        return demoVersion == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(HEADER + "// @version " + demoVersion
                                + "\n// @require lib.js\n// ==/UserScript==\nrun();\n");
                    case "/lib.js":
                        return new MockResponse().setBody("function run() {}");
                    case "/plain.js":
                        return new MockResponse().setBody("alert(1);");
                    case "/huge.user.js":
                        return new MockResponse().setBody(new okio.Buffer().write(new byte[10 * 1024 * 1024 + 1]));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static UserScriptsActivity open(Intent intent) {
        return Robolectric.buildActivity(UserScriptsActivity.class, intent).setup().get();
    }

    private static List<?> scripts(UserScriptsActivity activity) throws InterruptedException {
        // The list screen's state producer (TaskLambda kind 19, the refresh): the repository's list.
        TaskLambda refresh = new TaskLambda(activity.getModel(), null, (byte) 19);
        return (List<?>) ((kotlinx.coroutines.flow.StateFlow<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> refresh.invoke(scope, continuation))).getValue();
    }

    private static List<?> listed(UserScriptsActivity activity) {
        try {
            return scripts(activity);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void installedScriptsAreListedToggledAndDeleted() throws Exception {
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        install(activity, server.url("/demo.user.js").toString());
        List<?> list = scripts(activity);
        assertEquals(1, list.size());
        UpdateRequest script = (UpdateRequest) list.get(0);
        assertEquals("Demo", script.metadata.getName());
        assertTrue(script.state.enabled);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "userscripts/" + script.id);

        // The list's switch turns it off; the state file follows.
        new ControlCallback(activity, (byte) 10).invoke(script, false);
        Screens.await("disabled", () -> !((UpdateRequest) listed(activity).get(0)).state.enabled);
        assertTrue(Screens.read(new File(dir, "state.json")).contains("\"enabled\":false"));

        // Delete removes the folder and the entry.
        new ControlCallback2(activity, (byte) 1).invoke(scripts(activity).get(0));
        Screens.await("deleted", () -> listed(activity).isEmpty());
        assertFalse(dir.exists());
    }

    @Test
    public void theFolderScanReadsEachScriptWithItsRequiresAndSkipsBrokenOnes() throws Exception {
        // What the app reads back at its next start (BrowserApp preloads the list): one folder a script.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "userscripts");
        String state = "{\"enabled\":true,\"name\":\"%s\",\"installedAt\":1,\"updatedAt\":1,\"resources\":[]}";
        folder(root, "b", HEADER.replace("Demo", "Beta") + "// ==/UserScript==\n", String.format(state, "Beta"));
        File a = folder(root, "a", HEADER.replace("Demo", "Alpha") + "// ==/UserScript==\n", String.format(state, "Alpha"));
        Files.write(new File(a, "require-0.js").toPath(), "var one;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(a, "require-1.js").toPath(), "var two;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(a, "require-3.js").toPath(), "var gap;".getBytes(StandardCharsets.UTF_8));
        folder(root, "corrupt", HEADER + "// ==/UserScript==\n", "{not json");
        folder(root, "plain", "alert(1);", String.format(state, "Plain"));

        ScriptRepository repository = (ScriptRepository) AnimatorUtils.getAppComponent(RuntimeEnvironment.getApplication()).menuProvider.get();
        List<?> scanned = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new BackgroundTask(null, repository, (byte) 25).invoke(scope, continuation));
        assertEquals(2, scanned.size());
        UpdateRequest first = (UpdateRequest) scanned.get(0);
        assertEquals("sorted by name", "a", first.id);
        assertEquals(java.util.Arrays.asList("var one;", "var two;"), first.items);
        assertEquals("b", ((UpdateRequest) scanned.get(1)).id);
    }

    private static File folder(File root, String id, String script, String state) throws Exception {
        File dir = new File(root, id);
        dir.mkdirs();
        Files.write(new File(dir, "script.user.js").toPath(), script.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "state.json").toPath(), state.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static void install(UserScriptsActivity activity, String url) throws InterruptedException {
        activity.installScript(url);
        confirm(activity);
        Screens.await("installed", () -> "Demo installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the install sheet's fetched script (UserScriptItem) and presses its Install button. */
    static void confirm(UserScriptsActivity activity) throws InterruptedException {
        Screens.await("confirm screen", () -> Screens.texts(activity).contains("Install"));
        Screens.click(activity.getWindow().getDecorView(), "Install", false);
    }

    @Test
    public void installUrlIsFetchedConfirmedAndSaved() throws Exception {
        String url = server.url("/demo.user.js").toString();
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class)
                .putExtra("install_url", url));
        // The install sheet (UserScriptItem) shows the fetched script with its Install button.
        Screens.await("confirm screen", () -> Screens.texts(activity).contains("Install"));
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).containsAll(java.util.Arrays.asList("Demo", "Cancel")));
        Screens.click(activity.getWindow().getDecorView(), "Install", false);
        Screens.await("installed", () -> "Demo installed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("opened only to install, the screen closes", activity.isFinishing());

        UpdateRequest saved = (UpdateRequest) scripts(activity).get(0);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "userscripts/" + saved.id);
        assertTrue(Screens.read(new File(dir, "script.user.js")).contains("run();"));
        assertEquals("function run() {}", Screens.read(new File(dir, "require-0.js")));
        assertTrue(Screens.read(new File(dir, "state.json")).contains("\"name\":\"Demo\""));
    }

    @Test
    public void installFailuresAreReported() throws Exception {
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        // The install sheet (UserScriptItem) says why; back leaves it for the list.
        activity.installScript(server.url("/plain.js").toString());
        Screens.await("not a script", () -> Screens.texts(activity).contains("This is not a user script"));
        activity.handleBack();
        assertEquals(ReadyState.INSTANCE, activity.state.getValue());

        // While the address answers, the sheet says it is loading (read one task at a time: the
        // spinner asks for frames as long as it turns, so the looper never idles).
        heldPath = "/gone.user.js";
        activity.installScript(server.url("/gone.user.js").toString());
        android.view.View window = activity.getWindow().getDecorView();
        Screens.step(() -> Screens.shows(window, "Loading the script\u2026"));
        assertTrue(Screens.shows(window, "Loading the script\u2026"));
        held.countDown();
        Screens.await("download failed", () -> Screens.texts(activity).contains("The script could not be downloaded"));
        assertFalse(activity.isFinishing());
        activity.handleBack();

        // Over the 10 MiB a script or its files may have.
        activity.installScript(server.url("/huge.user.js").toString());
        Screens.await("too large", () -> Screens.texts(activity).contains("The script could not be downloaded"));
    }

    @Test
    public void newScriptFromTheTemplateIsSaved() throws Exception {
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        // The menu's "new script": the editor opens on the template.
        new UserScriptAction(activity, (byte) 0).invoke();
        ScriptEditState edit = (ScriptEditState) activity.state.getValue();
        assertTrue(edit.content.contains("// @namespace    zenveria/"));

        // The editor's save.
        String edited = edit.content.replace("'use strict';", "'use strict'; document.title = 'x';");
        new ControlCallback3(activity, edit, (byte) 21).invoke(edited);
        Screens.await("saved", () -> "New script installed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ReadyState.INSTANCE, activity.state.getValue());
        UpdateRequest saved = (UpdateRequest) scripts(activity).get(0);
        assertTrue(saved.source.contains("document.title = 'x';"));
    }

    @Test
    public void updatesAreCheckedByVersion() throws Exception {
        String url = server.url("/demo.user.js").toString();
        demoVersion = "1";
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        install(activity, url);
        UpdateRequest installed = (UpdateRequest) scripts(activity).get(0);

        // One script (the row's update): same version, up to date.
        ActionHandler update = new ActionHandler(1, activity, UserScriptsActivity.class, "update", "", 0, (byte) 21);
        update.invoke(installed);
        Screens.await("up to date", () -> "Demo is up to date".equals(ShadowToast.getTextOfLatestToast()));

        // A newer version is served: "update all" saves it and says how many.
        demoVersion = "2";
        new ActionTask(0, activity, UserScriptsActivity.class, "updateAll", "", 0, (byte) 18).invoke();
        Screens.await("updated", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("1 "));
        assertEquals("2", ((UpdateRequest) scripts(activity).get(0)).metadata.version);

        // Every check fails: the update could not be checked.
        demoVersion = null;
        new ActionTask(0, activity, UserScriptsActivity.class, "updateAll", "", 0, (byte) 18).invoke();
        Screens.await("update failed", () -> "The scripts could not be checked for updates".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A Chrome extension as a crx: its header, then the zip of its files. */
    private static byte[] extension(String... pathsAndTexts) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bytes.write("Cr24\u0003\u0000\u0000\u0000".getBytes(StandardCharsets.ISO_8859_1));
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            for (int i = 0; i < pathsAndTexts.length; i += 2) {
                out.putNextEntry(new java.util.zip.ZipEntry(pathsAndTexts[i]));
                out.write(pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static String refusal(byte[] extension) throws Exception {
        try {
            Screens.run((scope, cont) -> new ExtensionConverter(extension, null, (byte) 0).invoke(scope, cont));
            return null;
        } catch (Exception e) {
            if (!(e instanceof InvalidExtensionException)) {
                throw e;
            }
            return e.getMessage();
        }
    }

    @Test
    public void extensionsThatCannotBecomeScriptsAreRefused() throws Exception {
        assertEquals("Not a zip or crx file", refusal("alert(1);".getBytes(StandardCharsets.UTF_8)));
        assertEquals("No manifest.json", refusal(extension("one.js", "1")));
        assertEquals("Invalid manifest.json", refusal(extension("manifest.json", "{name")));
        assertEquals("No name", refusal(extension("manifest.json", "{\"name\": \" \"}")));
        assertEquals("No content scripts", refusal(extension("manifest.json", "{\"name\": \"A\", \"content_scripts\": [1]}")));
        assertEquals("Missing two.js", refusal(extension("manifest.json",
                "{\"name\": \"A\", \"content_scripts\": [{\"js\": [\"one.js\"]}, {\"js\": [\"two.js\"]}]}", "one.js", "1")));
    }

    @Test
    public void scriptsAreImportedFromAPickedFile() throws Exception {
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        // The menu's "import a file" opens the document picker; it answers with a Chrome extension (a
        // crx: its header, then the zip) of two content scripts, named through its messages.
        new UserScriptAction(activity, (byte) 2).invoke();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File crx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "demo.crx");
        Files.write(crx.toPath(), extension(
                "manifest.json", "{\"name\": \"__MSG_appName__\", \"version\": \"2.1\", \"default_locale\": \"en\", \"content_scripts\": ["
                        + "{\"matches\": [\"<all_urls>\"], \"js\": [\"one.js\"], \"css\": [\"one.css\"]},"
                        + "{\"matches\": [\"https://two.test/*\"], \"js\": [\"two.js\"], \"run_at\": \"document_start\", \"all_frames\": true}]}",
                "_locales/en/messages.json", "{\"appName\": {\"message\": \"Demo Ext\"}}",
                "one.js", "console.log('one');", "one.css", "p { color: red }", "two.js", "console.log('two');"));
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(crx)));
        Screens.await("imported", () -> "Scripts imported: 2".equals(ShadowToast.getTextOfLatestToast()));
        List<?> imported = scripts(activity);
        assertEquals(2, imported.size());
        UpdateRequest one = (UpdateRequest) imported.stream().filter(it -> ((UpdateRequest) it).metadata.getName().equals("Demo Ext #1")).findFirst().get();
        String source = Screens.read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "userscripts/" + one.id + "/script.user.js"));
        assertTrue(source, source.contains(" *://*/*\n") && source.contains("// @noframes\n"));
        assertTrue(source, source.contains("GM_addStyle(\"p { color: red }\");\nconsole.log('one');\n;\n"));

        // A picked file that holds no user script.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.js");
        Files.write(text.toPath(), "alert(1);".getBytes(StandardCharsets.UTF_8));
        new UserScriptAction(activity, (byte) 2).invoke();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(text)));
        Screens.await("failed", () -> "The file could not be imported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findScriptsOpensTheMarketInTheBrowser() {
        UserScriptsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), UserScriptsActivity.class));
        new UserScriptAction(activity, (byte) 1).invoke();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(DefaultBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
