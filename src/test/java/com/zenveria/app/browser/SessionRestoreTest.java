/*
 * Checks the saved session across windows. A window's tabs are saved when it pauses. A fresh
 * DefaultBrowserActivity launched from the launcher intent reads them back, with their titles,
 * workspace and group. The first test feeds each tab a history entry and a title, so the restored
 * tabs have titles to compare. Only the shown tab reloads its page; the other keeps its restored
 * data. The third test turns the setting off and runs the pause's save step itself to show that
 * nothing is written. As the tests use it, BrowserWindow.savedTabs is null when no session is
 * saved.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AutomationViewModel;
import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;
import unnamed.TabGroup;
import unnamed.TabGroupColor;
import unnamed.TabGroupEdit;
import unnamed.TabItem;
import unnamed.WebTabController;

/** With "restore tabs" on (the default), the open tabs are saved when the window pauses and come back in the next window. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {
    private static final String FIRST = "https://example.com/first.html";
    private static final String LINK = "https://example.com/link.html";

    @Test
    public void theTabsOfAPausedWindowComeBackInTheNextOne() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(LINK, null, HitType.LINK),
                LinkAction.NEW_TAB, (Continuation) cont));
        // The link opened as a new tab must have loaded before its history and title are set
        // below.
        window.until(() -> LINK.equals(window.loadedUrl()), "the link's tab loads");
        // What a WebView reports of each loaded page: its history entry and its title.
        for (WebTabController tab : window.presenter.getTabRepository().getTabs()) {
            String url = tab.getUrl();
            shadowOf(tab.getWebView()).pushEntryToHistory(url);
            tab.chromeClient().onReceivedTitle(tab.getWebView(), url.equals(FIRST) ? "First" : "Link");
        }
        // Waiting for the second title ensures both titles are in the tab state before the pause
        // saves it.
        window.until(() -> "Link".equals(window.tabs().get(1).title), "the titles arrive");

        // The pause starts the save, which finishes later, hence the wait on savedTabs.
        window.controller.pause();
        File dir = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
        window.until(() -> BrowserWindow.savedTabs(dir) != null, "the tabs are saved");
        // The first window is stopped and destroyed before the next one is built from the launcher
        // intent.
        window.controller.stop().destroy();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), DefaultBrowserActivity.class);
        // The launcher intent carries no link, so any tabs that appear come from the saved
        // session.
        DefaultBrowserActivity next = Robolectric.buildActivity(DefaultBrowserActivity.class, launcher).setup().get();
        AutomationViewModel presenter = next.getPresenter();
        window.until(() -> presenter.getCurrentTab() != null && presenter.getStateFlow().getValue().tabs.size() == 2,
                "the saved tabs come back");
        assertEquals("First", presenter.getStateFlow().getValue().tabs.get(0).title);
        assertEquals("Link", presenter.getStateFlow().getValue().tabs.get(1).title);
        // The tab shown loads its saved page; the other waits until it is shown.
        WebTabController shown = presenter.getCurrentTab();
        // The shown tab gets a WebView whose history holds one entry, the saved page.
        window.until(() -> shown.getWebView() != null && shown.getWebView().copyBackForwardList().getSize() == 1,
                "the shown tab gets its page back");
        assertEquals(FIRST, shown.getWebView().copyBackForwardList().getCurrentItem().getUrl());
        // The second tab is not shown, so its saved data is kept as its restored tab until it is.
        assertFalse(presenter.getTabRepository().getTabs().get(1).getRestoredTab() == null);
    }

    @Test
    public void aTabKeepsItsGroupAndWorkspaceInTheSavedSession() throws Exception {
        BrowserWindow window = BrowserWindow.open(FIRST);
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // One workspace, id w1, named Work; the tab below is labelled with the id, and the
        // restored tab reports the name.
        Files.writeString(new File(app.getFilesDir(), "workspaces.json").toPath(), "[{\"id\":\"w1\",\"name\":\"Work\"}]");
        // Read again as the app's start does (BookmarkSyncTask 0).
        window.run((scope, cont) -> app.tabManager.refresh((Continuation) cont));
        WebTabController tab = window.currentTab();
        // Only a restored tab gets a workspace in the first commit (restoreTab: label = saved workspace).
        tab.setLabel("w1");
        // Makes a group from the tab: blue and named Trip. Being the first group, it gets id 1.
        window.run((scope, cont) -> window.presenter.onTabGroupEdited(
                new TabGroupEdit(TabGroupColor.BLUE, "Trip", null, tab.getTabId()), (Continuation) cont));
        window.controller.pause();
        File dir = app.getFilesDir().getParentFile();
        window.until(() -> BrowserWindow.savedTabs(dir) != null, "the tabs are saved");
        window.controller.stop().destroy();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, DefaultBrowserActivity.class);
        // A second window built from the launcher intent, restored as in the first test.
        AutomationViewModel presenter = Robolectric.buildActivity(DefaultBrowserActivity.class, launcher).setup().get().getPresenter();
        window.until(() -> presenter.getCurrentTab() != null && presenter.getStateFlow().getValue().tabs.size() == 1,
                "the saved tab comes back");
        TabItem restored = presenter.getStateFlow().getValue().tabs.get(0);
        assertEquals("Work", restored.workspace);
        // The group survives whole: same id 1, name and colour.
        assertEquals(new TabGroup(1, "Trip", TabGroupColor.BLUE), restored.group);
    }

    @Test
    public void withRestoreTabsOffNothingIsSaved() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // The setting is turned off before the pause, so the pause must not write a session.
        window.run((scope, cont) -> window.activity.settingsStore.getPersistTabs().set(false, (Continuation) cont));
        window.controller.pause();
        // The pause's own work, run to its end.
        window.run((scope, cont) -> window.presenter.getTabRepository().pauseAllTabs((Continuation) cont));
        // Even with the save step run to its end, no saved session exists.
        assertNull(BrowserWindow.savedTabs(RuntimeEnvironment.getApplication().getFilesDir().getParentFile()));
    }
}
