/*
 * Checks tab groups through the presenter's onTabGroupEdited and onTabGroupAction, each driven by
 * BrowserWindow.run. windowWithThreeTabs opens 1.html and adds 2.html and 3.html as new tabs, the
 * starting point of both tests. The first test makes a group from the third tab, edits it in its
 * dialog, adds a tab to it and closes it. The second checks that group ids count up, and that
 * ungrouping, or acting on an unknown id, keeps every tab.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenveria.app.R;

import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;
import unnamed.Screens;
import unnamed.TabGroup;
import unnamed.TabGroupAction;
import unnamed.TabGroupColor;
import unnamed.TabGroupEdit;

/** Tab groups: made from a tab, renamed and recoloured, a new tab in the group, the group closed or ungrouped. */
@RunWith(RobolectricTestRunner.class)
public class TabGroupsTest {
    private static BrowserWindow windowWithThreeTabs() {
        BrowserWindow window = BrowserWindow.open("https://example.com/1.html");
        // Each NEW_TAB context action appends one tab, giving three in order.
        for (String url : new String[]{"https://example.com/2.html", "https://example.com/3.html"}) {
            window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(url, null, HitType.LINK),
                    LinkAction.NEW_TAB, (Continuation) cont));
        }
        return window;
    }

    private static void edit(BrowserWindow window, TabGroupEdit edit) {
        window.run((scope, cont) -> window.presenter.onTabGroupEdited(edit, (Continuation) cont));
    }

    private static void act(BrowserWindow window, int group, TabGroupAction action) {
        window.run((scope, cont) -> window.presenter.onTabGroupAction(group, action, (Continuation) cont));
    }

    @Test
    public void aGroupIsMadeEditedGrowsAndCloses() throws InterruptedException {
        BrowserWindow window = windowWithThreeTabs();
        int third = window.tabs().get(2).id;
        // Making a group from the third tab trims the name, so " Work " is stored as Work; being
        // the first group, it gets id 1.
        edit(window, new TabGroupEdit(TabGroupColor.BLUE, " Work ", null, third));
        assertEquals(new TabGroup(1, "Work", TabGroupColor.BLUE), window.tabs().get(2).group);

        // The group's editor (EDIT): a blank name becomes the untitled one, and red is picked.
        act(window, 1, TabGroupAction.EDIT);
        View editor = Screens.dialogShowing(window.activity.getString(R.string.tab_group_title));
        // A name made only of spaces.
        Screens.edit(editor, "  ");
        Screens.click(editor, "Red", false);
        Screens.click(editor, window.activity.getString(R.string.action_yes), false);
        TabGroup group = new TabGroup(1, "Untitled group", TabGroupColor.RED);
        // Untitled group in red replaces Work in blue.
        window.until(() -> group.equals(window.tabs().get(2).group), "the editor renames and recolours the group");
        // Confirming closes the editor, so no dialog is left.
        assertNull(window.presenter.getStateFlow().getValue().dialog);

        // A new tab in the group goes after the group's last tab and is shown.
        act(window, 1, TabGroupAction.NEW_TAB);
        // Four tabs with index 3 selected: the new tab goes after the third tab, the group's last,
        // and is shown.
        assertEquals(4, window.tabs().size());
        assertEquals(3, window.selectedIndex());
        assertEquals(group, window.tabs().get(3).group);

        // Closing the group closes its two tabs and shows one outside it.
        act(window, 1, TabGroupAction.CLOSE);
        // Closing group 1 removes its tabs at indexes 2 and 3, leaving the first two tabs
        // ungrouped with the first selected.
        assertEquals(2, window.tabs().size());
        assertNull(window.tabs().get(0).group);
        assertNull(window.tabs().get(1).group);
        assertEquals(0, window.selectedIndex());
    }

    @Test
    public void ungroupKeepsTheTabsAndANewGroupTakesTheNextId() {
        BrowserWindow window = windowWithThreeTabs();
        edit(window, new TabGroupEdit(TabGroupColor.GREEN, "A", null, window.tabs().get(0).id));
        edit(window, new TabGroupEdit(TabGroupColor.GREEN, "B", null, window.tabs().get(1).id));
        // The second group made gets id 2.
        assertEquals(2, window.tabs().get(1).group.getId());

        // Ungrouping group 1 clears the first tab's group and keeps all three tabs.
        act(window, 1, TabGroupAction.UNGROUP);
        assertEquals(3, window.tabs().size());
        assertNull(window.tabs().get(0).group);
        // An unknown group is ignored.
        act(window, 7, TabGroupAction.CLOSE);
        assertEquals(3, window.tabs().size());
    }
}
