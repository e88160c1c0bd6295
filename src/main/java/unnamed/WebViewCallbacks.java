package unnamed;

import android.content.Context;
import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * The reader's article WebView (ReaderScreens.HtmlWebView) as its two callbacks take it. Kind 0:
 * the DisposableEffect body, which destroys the view when the reader leaves. Kind 1: the
 * AndroidView factory, which hands over the view remembered for the article.
 */
public final class WebViewCallbacks implements Function1 {
    public final byte kind;
    public final WebView webView;

    public WebViewCallbacks(WebView webView, byte kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object arg) {
        final WebView view = this.webView;
        switch (this.kind) {
            case 0: {
                ((DisposableEffectScope) arg).getClass();
                return new DisposableEffectResult() {
                    @Override
                    public void dispose() {
                        view.destroy();
                    }
                };
            }
            default: {
                ((Context) arg).getClass();
                return view;
            }
        }
    }
}
