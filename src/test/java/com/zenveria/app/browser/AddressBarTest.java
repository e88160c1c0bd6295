package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HomeOptionItem;
import unnamed.KeyAction;
import unnamed.Screens;
import unnamed.SearchEnginesKt;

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
    public void theFieldShowsTheTypedTextsOwnSuggestionsAndGoSearchesIt() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // A new tab shows the start page, whose address the bar leaves empty.
        window.run((scope, cont) -> window.presenter.onCommandStripAction(KeyAction.CTRL_T, (Continuation) cont));
        View screen = window.activity.getWindow().getDecorView();
        // The typed text's own row comes with its suggestions (read on other threads).
        Screens.edit(screen, "kittens puppies");
        window.until(() -> Screens.texts(screen).stream().filter("kittens puppies"::equals).count() == 2, "the suggestions");
        List<String> shown = Screens.texts(screen);
        Screens.edit(screen, "kittens puppie");
        window.until(() -> Screens.texts(screen).contains("\u2196"), "the suggestions");
        Screens.edit(screen, "kittens puppies");
        assertFalse("the suggestions of the text before", Screens.texts(screen).contains("kittens puppie"));
        window.until(() -> shown.equals(Screens.texts(screen)), "the same suggestions again");
        Screens.go(screen);
        window.until(() -> "https://duckduckgo.com/?q=kittens%20puppies".equals(window.loadedUrl()), "Go searches the text");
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
