/*
 * Exercises the app's filter-list ad blocker through the first tab of a real activity. Each test
 * opens a FirstTab and waits for the application's FilterLoadContext to finish its start-up load.
 * Some tests then write list files and lists.json into the blocker's source folder and run a
 * FilterLoadTask, which replaces blocker.filters. Requests go to the tab's
 * WebViewClient.shouldInterceptRequest as WebView would send them, and a text/plain answer counts
 * as blocked. SettingsWindow screens change lists, user rules and the allow-list, and the tests
 * wait until the blocker reflects each change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;

import com.zenveria.app.BrowserApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;

/**
 * Ad blocking in the first tab: the filter lists of files/adblock loaded by the start's
 * filter task, a page's sub-resources asked about as WebView asks (shouldInterceptRequest), the
 * browser's allow-list toggle, the block-ads switch, and "update all lists" of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockPageTest {
    static {
        // Runs once when the class loads, before any test opens an activity, so the stub key-store
        // provider is in place from the first test.
        AndroidKeyStoreProvider.install();
    }

    /**
     * The first tab, with lists.json holding the user's rule for the banner of ads.example and one
     * list whose downloaded file blocks tracker.example's pixel and hides .ad-box on news.example;
     * loaded as at start.
     */
    private static FirstTab openWithLists(String url) throws Exception {
        // The loads are ordered: the start's load must finish first, or it could overwrite the set
        // built from the files written below.
        FirstTab tab = FirstTab.open(url);
        FilterLoadContext blocker = ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker;
        Screens.await("the start's filter load", () -> blocker.filtersLoaded);
        // The path comes from the blocker's source for a FilterFile with the same name and URL
        // that lists.json names, so the loader reads the rules written here.
        File listFile = blocker.getSource().fileFor(new FilterFile("Test list", "http://127.0.0.1/list.txt", true, 0L));
        listFile.getParentFile().mkdirs();
        // A comment line, one network rule for the pixel and one element-hiding rule for
        // news.example.
        Files.write(listFile.toPath(), "! Test list\n/tracker.example.pixel/\nnews.example##.ad-box\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(listFile.getParentFile(), "lists.json").toPath(),
                "{\"lists\":[{\"name\":\"Test list\",\"url\":\"http://127.0.0.1/list.txt\"}],\"rules\":[\"/ads.example.banner/\"]}"
                        .getBytes(StandardCharsets.UTF_8));
        // A finished load replaces the set object, so an identity change shows the new lists are
        // in use.
        FilterSet before = blocker.filters;
        Screens.run(tab.activity.getPresenter(), new FilterLoadTask(blocker, null), () -> blocker.filters != before);
        Screens.await("the lists loaded", () -> blocker.filters != before);
        return tab;
    }

    /**
     * An allowed request gets null back, so only a non-null text/plain response counts as blocked.
     */
    private static boolean blocked(FirstTab tab, String url) {
        WebResourceResponse response = tab.client.shouldInterceptRequest(tab.webView, FirstTab.request(url, false));
        return response != null && "text/plain".equals(response.getMimeType());
    }

    @Test
    public void filterListsBlockSubResourcesAndHideElementsOfThePage() throws Exception {
        FirstTab tab = openWithLists("https://news.example/story");
        tab.client.onPageStarted(tab.webView, "https://news.example/story", null);
        // The banner is blocked by the user rule from lists.json, and its response body is empty.
        WebResourceResponse banner = tab.client.shouldInterceptRequest(tab.webView, FirstTab.request("https://ads.example/banner.js", false));
        assertEquals(0, banner.getData().available());
        assertTrue(blocked(tab, "https://tracker.example/pixel.gif"));
        // The page's own script matches no rule and passes through as null.
        assertNull(tab.client.shouldInterceptRequest(tab.webView, FirstTab.request("https://news.example/app.js", false)));
        // Two requests were blocked here: the banner and the pixel.
        assertEquals(2, tab.client.blockedCount.getValue());

        // The page's element-hiding bridge gives the list's selector for news.example.
        ElementHidingBridge bridge = (ElementHidingBridge) shadowOf(tab.webView).getJavascriptInterface("bbElementHiding");
        assertTrue(bridge.page("https://news.example/story", true).contains(".ad-box"));
    }

    @Test
    public void allowListFromTheBrowserAndTheBlockAdsSwitchLetThePageLoadEverything() throws Exception {
        FirstTab tab = openWithLists("https://news.example/story");
        tab.client.onPageStarted(tab.webView, "https://news.example/story", null);
        // The allow-list works on the current site, so the tab must know its address before the
        // toggle.
        Screens.await("the page address", () -> tab.tab().getUrl() != null);
        assertTrue(blocked(tab, "https://ads.example/banner.js"));

        // The browser's allow-list toggle for the current site (run on the main thread, as the menu
        // runs it), on and off again.
        AutomationViewModel presenter = tab.activity.getPresenter();
        // Each call flips the current site. The first call allows news.example, and the second
        // removes it again.
        Screens.run(presenter, (s, c) -> presenter.resolveHostPermission((Continuation) c), () -> !blocked(tab, "https://ads.example/banner.js"));
        Screens.await("the site allowed", () -> !blocked(tab, "https://ads.example/banner.js"));
        // While allowed, the allow-list screen shows a row titled with the host.
        assertEquals("news.example", SettingsWindow.open("ADBLOCK_ALLOWLIST").row("news.example").title);
        Screens.run(presenter, (s, c) -> presenter.resolveHostPermission((Continuation) c), () -> blocked(tab, "https://ads.example/banner.js"));
        Screens.await("the site blocked again", () -> blocked(tab, "https://ads.example/banner.js"));

        // The block-ads switch of the settings off.
        FilterLoadContext blocker = ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker;
        BrowserSettings settings = blocker.getSettings();
        // Switching blocking off drops the rule set to null, after which nothing is blocked.
        Screens.run(presenter, (s, c) -> settings.getBlocking().set(false, (Continuation) c), () -> blocker.filters == null);
        Screens.await("the rules dropped", () -> blocker.filters == null);
        assertFalse(blocked(tab, "https://ads.example/banner.js"));
    }

    @Test
    public void theUserFiltersScreenListsTheRuleTheBlockerUses() throws Exception {
        FirstTab tab = openWithLists("https://news.example/story");
        tab.client.onPageStarted(tab.webView, "https://news.example/story", null);
        // The summary counts the single user rule from lists.json.
        assertEquals("1 filters", SettingsWindow.open("ADBLOCK").summary("Block user filters"));
        SettingsWindow filters = SettingsWindow.open("ADBLOCK_USER_FILTERS");
        assertEquals("/ads.example.banner/", filters.row("/ads.example.banner/").title);
        assertTrue(blocked(tab, "https://ads.example/banner.js"));

        // A rule added through the screen's "Add a filter" row: saved, listed and blocking.
        filters.tap("Add a filter");
        filters.enter("/video.example.ad/");
        // The added rule blocks without another FilterLoadTask, and the summary rises to 2.
        Screens.await("the added rule blocking", () -> blocked(tab, "https://video.example/ad.js"));
        assertEquals("/video.example.ad/", filters.row("/video.example.ad/").title);
        assertEquals("2 filters", SettingsWindow.open("ADBLOCK").summary("Block user filters"));

        // Its row edited to empty text: the rule is gone and blocks nothing.
        filters.tap("/video.example.ad/");
        // Saving empty text for an existing row removes that rule rather than storing an empty
        // one.
        filters.enter("");
        Screens.await("the rule removed", () -> !blocked(tab, "https://video.example/ad.js"));
        // The removal reaches the rows later, so the model's current rows are polled until the
        // rule's row is gone.
        Screens.await("its row gone", () -> ((List<SettingsEntry>) filters.model.getRows().getValue()).stream().noneMatch(row -> row.title.equals("/video.example.ad/")));
        assertTrue(blocked(tab, "https://ads.example/banner.js"));
    }

    @Test
    public void aFreshInstallOffersTheDefaultListsAndAListsSwitchTurnsItOff() throws Exception {
        // No lists.json yet: the filter lists are EasyList and EasyPrivacy, both on; EasyList's
        // downloaded file blocks tracker.example's pixel.
        FirstTab tab = FirstTab.open("https://news.example/story");
        tab.client.onPageStarted(tab.webView, "https://news.example/story", null);
        FilterLoadContext blocker = ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker;
        Screens.await("the start's filter load", () -> blocker.filtersLoaded);
        // With no lists.json, the file path comes from the first default list.
        File easyList = blocker.getSource().fileFor(DefaultFilters.LISTS.get(0).createFile());
        easyList.getParentFile().mkdirs();
        Files.write(easyList.toPath(), "/tracker.example.pixel/\n".getBytes(StandardCharsets.UTF_8));
        Screens.run(tab.activity.getPresenter(), new FilterLoadTask(blocker, null), () -> blocked(tab, "https://tracker.example/pixel.gif"));
        Screens.await("the list loaded", () -> blocked(tab, "https://tracker.example/pixel.gif"));
        // Both default lists are on at first.
        assertEquals("2 of 2 lists on", SettingsWindow.open("ADBLOCK").summary("Block filter lists"));

        // EasyList's switch on the lists screen off: saved, and the blocker loads without it.
        SettingsWindow lists = SettingsWindow.open("ADBLOCK_LISTS");
        FilterSet before = blocker.filters;
        // Switching the list off writes "enabled":false into lists.json and starts a reload, seen
        // as a change of the rule set.
        lists.model.toggle((ToggleItem) lists.row("EasyList"), false);
        Screens.await("the rules loaded again", () -> blocker.filters != before);
        File saved = new File(easyList.getParentFile(), "lists.json");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("\"enabled\":false"));
        assertEquals("1 of 2 lists on", SettingsWindow.open("ADBLOCK").summary("Block filter lists"));
        // The pixel rule came only from the switched-off list, so the pixel now passes.
        assertFalse(blocked(tab, "https://tracker.example/pixel.gif"));
    }

    @Test
    public void updateAllListsFromTheSettingsDownloadsEveryEnabledList() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/story");
        tab.client.onPageStarted(tab.webView, "https://news.example/story", null);
        Screens.await("the start's filter load", () -> ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker.filtersLoaded);
        try (MockWebServer server = new MockWebServer()) {
            // Only the first list's path gets a body; every other path gets 404.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return "/easylist.txt".equals(request.getPath())
                            ? new MockResponse().setBody("! EasyList\n/ads.example.banner/\n")
                            : new MockResponse().setResponseCode(404);
                }
            });
            // The default lists stored under their names, with this machine's addresses.
            File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "adblock");
            folder.mkdirs();
            // Points the three lists at the mock server; the third is stored switched off.
            Files.write(new File(folder, "lists.json").toPath(), ("{\"lists\":["
                    + "{\"name\":\"EasyList\",\"url\":\"" + server.url("/easylist.txt") + "\"},"
                    + "{\"name\":\"EasyPrivacy\",\"url\":\"" + server.url("/easyprivacy.txt") + "\"},"
                    + "{\"name\":\"Local\",\"url\":\"" + server.url("/local.txt") + "\",\"enabled\":false}]}")
                    .getBytes(StandardCharsets.UTF_8));

            SettingsWindow window = SettingsWindow.open("ADBLOCK");
            // Two of the three stored lists are switched on.
            assertEquals("2 of 3 lists on", window.summary("Block filter lists"));
            window.tap("Update all");
            Screens.await("the update's message", () -> window.message() != null);
            // The message reports one list that could not be updated.
            assertEquals("Lists not updated: 1", window.message());
            // The blocker uses the new rules at once.
            assertTrue(blocked(tab, "https://ads.example/banner.js"));
            AdblockRepository adblock = window.activity.viewModel.adblockSettings;
            // The downloaded file is found by the same name and URL as in lists.json; it must now
            // hold the served rule.
            File easyList = adblock.filterLists.fileFor(new FilterFile("EasyList", server.url("/easylist.txt").toString(), true, 0L));
            assertTrue(new String(Files.readAllBytes(easyList.toPath()), StandardCharsets.UTF_8).contains("/ads.example.banner/"));
            assertEquals(3, server.getRequestCount());
        }
    }
}
