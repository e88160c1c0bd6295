package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The AndroidView update of the reader's article WebView (kind 4, ReaderScreens.HtmlWebView): the
 * text zoom follows the chosen size in percent, and a link tapped in the article goes to onLink
 * (the presenter opens it) instead of loading inside the reader.
 */
public final class FontSizeUpdate implements Function1 {
    public final byte kind;
    public final int fontSize;
    public final Mapper onLink;

    public FontSizeUpdate(int fontSize, Mapper onLink, byte kind) {
        this.kind = kind;
        this.fontSize = fontSize;
        this.onLink = onLink;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            default: {
                WebView view = (WebView) arg;
                view.getSettings().setTextZoom(this.fontSize);
                final Mapper onLink = this.onLink;
                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                        onLink.apply(request.getUrl().toString());
                        return true;
                    }
                });
                return Unit.INSTANCE;
            }
        }
    }
}
