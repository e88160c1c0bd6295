package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.zenveria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AddressSuggestions;
import unnamed.HomeOptionItem;
import unnamed.KeyAction;
import unnamed.LocalBookmark;
import unnamed.RootNode;
import unnamed.Screens;
import unnamed.SearchEnginesKt;
import unnamed.SuggestionsModel;
import unnamed.TimedMessage;
import unnamed.TypedSuggestion;

/** Searching or going from the address bar (the presenter's submitQuery, as the field's Go key runs it). */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {
    @Test
    public void aHostOpensTheSiteAndOtherTextIsSearched() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        window.run((scope, cont) -> window.presenter.submitQuery("example.net", (Continuation) cont));
        assertEquals("https://example.net", window.loadedUrl());

        // The default engine is DuckDuckGo.
        window.run((scope, cont) -> window.presenter.submitQuery("kittens and puppies", (Continuation) cont));
        assertEquals("https://duckduckgo.com/?q=kittens%20and%20puppies", window.loadedUrl());
        assertEquals(1, window.tabs().size());
    }

    @Test
    public void theFieldShowsTheMergedSuggestionsATapOpensOneAndGoSearchesTheText() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // Four bookmarks and four visited pages hold the text (no search suggestion source is chosen).
        SuggestionsModel stores = window.activity.sessionState;
        for (int i = 1; i <= 4; i++) {
            stores.bookmarks.save(new LocalBookmark("https://b" + i + ".example/", "kittens puppies b" + i, 0, RootNode.INSTANCE));
            ContentValues visit = new ContentValues();
            visit.put("url", "https://h" + i + ".example/");
            visit.put("title", "kittens puppies h" + i);
            visit.put("time", i);
            stores.history.database().insert("history", null, visit);
        }
        // A new tab shows the start page, whose address the bar leaves empty.
        window.run((scope, cont) -> window.presenter.onCommandStripAction(KeyAction.CTRL_T, (Continuation) cont));
        View screen = window.activity.getWindow().getDecorView();
        // The empty field shows its hint.
        window.until(() -> Screens.texts(screen).contains(window.activity.getString(R.string.search_hint)), "the hint");
        // The typed text's own row comes with its suggestions (read on other threads).
        Screens.edit(screen, "kittens puppies");
        window.until(() -> Screens.texts(screen).stream().filter("kittens puppies"::equals).count() == 2, "the suggestions");
        List<String> shown = Screens.texts(screen);
        // ListMerger's rule: the typed text, then five of the rest: the slot kept for the search
        // source's queries (none here) goes to the bookmarks, two stay for the visits (latest first).
        assertEquals(Arrays.asList("kittens puppies", "kittens puppies", "kittens puppies b1", "kittens puppies b2", "kittens puppies b3", "kittens puppies h4", "kittens puppies h3"),
                shown.stream().filter(text -> text.startsWith("kittens puppies")).collect(Collectors.toList()));
        Screens.edit(screen, "kittens puppie");
        window.until(() -> Screens.texts(screen).contains("kittens puppies b1"), "the suggestions");
        Screens.edit(screen, "kittens puppies");
        assertFalse("the suggestions of the text before", Screens.texts(screen).contains("kittens puppie"));
        window.until(() -> shown.equals(Screens.texts(screen)), "the same suggestions again");
        Screens.go(screen);
        window.until(() -> "https://duckduckgo.com/?q=kittens%20puppies".equals(window.loadedUrl()), "Go searches the text");

        // A suggestion tapped opens it.
        Screens.edit(screen, "kittens puppies");
        window.until(() -> Screens.texts(screen).contains("kittens puppies h3"), "the suggestions");
        Screens.click(screen, "kittens puppies h3", false);
        window.until(() -> "https://h3.example/".equals(window.loadedUrl()), "the visited page opened");
        // A suggestion's arrow puts its address in the field, to edit on.
        Screens.edit(screen, "kittens puppies");
        window.until(() -> Screens.texts(screen).contains("kittens puppies h4"), "the suggestions");
        Screens.clickButtonBeside(screen, "kittens puppies h4");
        window.until(() -> Screens.texts(screen).contains("https://h4.example/"), "the address in the field");

        // Slots the others leave go to the bookmarks, or to the visits when no bookmark holds the text.
        assertEquals(Arrays.asList(new TypedSuggestion("puppies b"), new LocalBookmark("https://b1.example/", "kittens puppies b1", 0, RootNode.INSTANCE),
                new LocalBookmark("https://b2.example/", "kittens puppies b2", 0, RootNode.INSTANCE), new LocalBookmark("https://b3.example/", "kittens puppies b3", 0, RootNode.INSTANCE),
                new LocalBookmark("https://b4.example/", "kittens puppies b4", 0, RootNode.INSTANCE)), suggest(stores, "puppies b"));
        assertEquals(Arrays.asList(new TypedSuggestion("puppies h"), new TimedMessage("https://h4.example/", "kittens puppies h4", 4), new TimedMessage("https://h3.example/", "kittens puppies h3", 3),
                new TimedMessage("https://h2.example/", "kittens puppies h2", 2), new TimedMessage("https://h1.example/", "kittens puppies h1", 1)), suggest(stores, "puppies h"));
    }

    private static Object suggest(SuggestionsModel stores, String text) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> AddressSuggestions.suggest(stores, text, (Continuation) cont));
    }

    @Test
    public void typedTextIsKeptAsAnAddressOrSearched() {
        HomeOptionItem google = new HomeOptionItem(4);
        assertEquals("https://example.com/a?b=c", SearchEnginesKt.mapStatus(google, " https://example.com/a?b=c "));
        assertEquals("about:blank", SearchEnginesKt.mapStatus(google, "about:blank"));
        assertEquals("https://sub.example.org/path", SearchEnginesKt.mapStatus(google, "sub.example.org/path"));
        assertEquals("https://www.google.com/search?q=example.com%20is", SearchEnginesKt.mapStatus(google, "example.com is"));
        assertEquals("https://www.google.com/search?q=%E5%AD%97%26x", SearchEnginesKt.mapStatus(google, "字&x"));
    }
}
