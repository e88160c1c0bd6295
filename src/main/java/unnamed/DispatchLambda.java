/*
 * Keeps the search hits whose key passes xd3.j against the captured string, decrypts each kept
 * hit's payload and returns the successful results as a list of ResolvedLink. The class implements
 * Function1 and picks its body by caseIndex. Only case 26 has a body, and the String and
 * ParserConfig constructor fixes that case.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenveria.app.viewer.DocumentViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {
    public final Object arg1;
    public final Object arg2;
    public final byte caseIndex;

    public DispatchLambda(String str, ParserConfig parserConfig) {
        this.caseIndex = 26;
        this.arg2 = str;
        this.arg1 = parserConfig;
    }

    public DispatchLambda(Object first, Object second, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.arg1 = first;
        this.arg2 = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 26:
                SearchResults searchResults = (SearchResults) obj;
                ArrayList<SearchHit> arrayList3 = new ArrayList<>();
                for (Object obj6 : searchResults.hits) {
                    // A hit is kept only when xd3.j returns true for its key and arg2; the order
                    // of the hits is preserved.
                    if (xd3.j(((SearchHit) obj6).key, (String) arg2)) {
                        arrayList3.add((SearchHit) obj6);
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                for (SearchHit searchHit : arrayList3) {
                    ResolvedLink resolvedLink = null;
                    String decrypt = SecureEditorHelper.decrypt(searchHit.payload);
                    // A hit whose payload decrypts to null is dropped, so the result can be
                    // shorter than the filtered list.
                    if (decrypt != null) {
                        resolvedLink = new ResolvedLink(searchHit.id, searchHit.key, searchHit.label, decrypt);
                    }
                    if (resolvedLink != null) {
                        arrayList4.add(resolvedLink);
                    }
                }
                return arrayList4;
            default:
                // Any caseIndex other than 26, including ones given to the general constructor,
                // fails here when invoked.
                throw new IllegalArgumentException("No body for case " + caseIndex);
        }
    }
}

