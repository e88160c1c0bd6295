/*
 * A two-argument function whose work is chosen by a variant byte fixed at construction, with the
 * stored receiver cast to the type that variant needs. Variant 6 passes a long-press hit result to
 * the activity's presenter as a task. Variant 23 emits a composable text for a media entry's title
 * or skips its group. Variant 28 logs a message at debug or error level, depending on whether a
 * throwable came with it. Every other variant draws a reader state's speech button, and every
 * branch returns Unit.
 */
package unnamed;

import android.graphics.RectF;
import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ComposeView;

import com.zenveria.app.browser.BrowserActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeFunctionAdapter implements Function2 {
    /**
     * Selects the branch in invoke; its value must match the runtime type of receiver, or the
     * casts there fail.
     */
    public final byte variant;
    public final Object receiver;

    public ComposeFunctionAdapter(Object receiver, byte variant) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Variants 6, 23 and 28 have their own branch; any other value falls to the default branch,
        // which treats the receiver as a ReaderState.
        switch (this.variant) {
            case 6: {
                BrowserActivity activity = (BrowserActivity) this.receiver;
                int index = (Integer) first;
                WebView.HitTestResult event = (WebView.HitTestResult) second;
                // Dereferencing the hit result makes a null second argument throw
                // NullPointerException before any task is created.
                event.getClass();
                activity.getPresenter().launchTask(new PageLongPress(index, event));
                return Unit.INSTANCE;
            }
            case 23: {
                MediaEntry item = (MediaEntry) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The first argument is false only when the low two bits of changed are 2:
                // changed=2 gives false, changed=3 gives true. When shouldExecute returns false,
                // the group is skipped instead of drawn.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    in6.b(item.title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer, 0, 24960, 241662);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                FileDownloader downloader = (FileDownloader) this.receiver;
                String message = (String) first;
                Throwable th = (Throwable) second;
                Logger2 logger2 = downloader.config;
                // A null throwable means a plain message, so it goes to debug; a non-null one is
                // logged as an error with its stack trace.
                if (th == null) {
                    logger2.debug("ProxiedFileDownloader", message);
                } else {
                    logger2.error("ProxiedFileDownloader", message, th);
                }
                return Unit.INSTANCE;
            }
            default: {
                ReaderState readerState = (ReaderState) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // The incoming changed value is read but not used; the button always gets flags
                // derived from 1.
                ReaderScreens.SpeechButton(readerState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Behaves like the two-argument constructor; the int parameter is not stored.
     */
    public ComposeFunctionAdapter(Object receiver, int unused, byte variant) {
        this.variant = variant;
        this.receiver = receiver;
    }
}
