package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HomeOptionItem;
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
    public void typedTextIsKeptAsAnAddressOrSearched() {
        HomeOptionItem google = new HomeOptionItem(4);
        assertEquals("https://example.com/a?b=c", SearchEnginesKt.mapStatus(google, " https://example.com/a?b=c "));
        assertEquals("about:blank", SearchEnginesKt.mapStatus(google, "about:blank"));
        assertEquals("https://sub.example.org/path", SearchEnginesKt.mapStatus(google, "sub.example.org/path"));
        assertEquals("https://www.google.com/search?q=example.com%20is", SearchEnginesKt.mapStatus(google, "example.com is"));
        assertEquals("https://www.google.com/search?q=%E5%AD%97%26x", SearchEnginesKt.mapStatus(google, "字&x"));
    }
}
