/*
 * Checks sharing and copying through the presenter. Sharing the page from the overflow menu starts
 * a chooser titled Share, wrapping a plain-text SEND intent that carries the page URL. Copying a
 * link puts it on the clipboard under the label URL and sets a short message. Sharing a link sets
 * only the text, and a hit without a URL starts nothing.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;
import unnamed.MenuDestination;

/** Sharing the page or a link (a SEND chooser) and copying a link (clipboard label "URL"). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PAGE = "https://example.com/page.html";

    @Test
    public void shareThePageFromTheMenuAndCopyALink() {
        BrowserWindow window = BrowserWindow.open(PAGE);
        // The overflow share is for the page shown, so the text must be PAGE.
        window.run((scope, cont) -> window.presenter.onOverflowMenuAction(MenuDestination.SHARE, (Continuation) cont));
        Intent chooser = shadowOf(window.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the SEND intent; the remaining checks are on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        String link = "https://example.com/other.html";
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(link, null, HitType.LINK),
                LinkAction.COPY_LINK, (Continuation) cont));
        // The clipboard is read right after the action runs, with no wait.
        ClipData clip = ((ClipboardManager) window.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("URL", clip.getDescription().getLabel());
        assertEquals(link, clip.getItemAt(0).getText());
        // The copy also sets a short-lived message in the presenter's state.
        assertEquals("Link copied", window.presenter.getStateFlow().getValue().ephemeral.getMessage());
    }

    @Test
    public void aLinkIsSharedWithoutSubjectAndNothingWithoutAUrl() {
        BrowserWindow window = BrowserWindow.open(PAGE);
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget("https://example.com/l.html", null,
                HitType.LINK), LinkAction.SHARE, (Continuation) cont));
        Intent send = shadowOf(window.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/l.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // A link share sets no subject, only the text.
        assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));

        // An image or element without a link shares nothing.
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(null, null, HitType.UNKNOWN),
                LinkAction.SHARE, (Continuation) cont));
        // The earlier started intent was already taken, so null means this share started nothing.
        assertNull(shadowOf(window.activity).getNextStartedActivity());
    }
}
