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

/**
 * Single callback type whose behaviour is chosen by caseIndex; what arg1 and arg2 hold depends on
 * the case, so each constructor must store them in the slots its case reads.
 */
public final class DispatchLambda implements iq2 {
    public final Object arg1;
    public final Object arg2;
    public final byte caseIndex;

    /**
     * Case 26 reads the search key from arg2, so the string goes into arg2 and the config into
     * arg1, the reverse of the argument order.
     */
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

    /**
     * Case 16 reads the entries from arg1 and the system prompt from arg2.
     */
    public DispatchLambda(ArrayList list, String str, RoleMapper roleMapper) {
        this.caseIndex = 16;
        this.arg1 = list;
        this.arg2 = str;
    }

    /**
     * Case 12 uses only the observer list and the observer.
     */
    public DispatchLambda(boolean z, String s, String s1, String s2, ObserverList observerList, Observer observer) {
        this.caseIndex = 12;
        this.arg1 = observerList;
        this.arg2 = observer;
    }

    @Override
    public final Object b(Object obj) {
        Object obj2;
        switch (caseIndex) {
            case 0:
                BrowserViewState browserViewState = (BrowserViewState) obj;
                List list = (List) arg1;
                // Falls back to a fresh message stamped with the current time, carrying arg2 as
                // its text, when the list yields none.
                TimedMessage timedMessage = (TimedMessage) x41.k0(list);
                if (timedMessage == null) {
                    timedMessage = new TimedMessage(System.currentTimeMillis(), (String) arg2, "");
                }
                obj2 = BrowserViewState.copy(browserViewState, null, null, null, null, false, 0, false, null, false, 0, null, false, false, null, null, false, false, null, false, false, false, null, false, null, null, false, new MessageWrapper(timedMessage), null, false, false, false, 0, null, -268435457, 7);
                break;
            case 1:
                BrowserViewState browserViewState2 = (BrowserViewState) obj;
                // The path is resolved at call time, so it reflects the tab repository's current
                // contents.
                ResolvedPath q = FlowUtils.resolve(AutomationViewModel.distinctByKey(((AutomationViewModel) arg2).tabRepository));
                obj2 = BrowserViewState.copy(browserViewState2, null, null, null, null, false, 0, false, null, false, 0, null, false, false, null, null, false, false, null, false, false, false, null, false, null, null, false, new IndexedContent(((IndexHolder) ((MediaEvent) arg1)).index, null, "", q), null, false, false, false, 0, null, -268435457, 7);
                break;
            case 2:
                vk3 drawScope = (vk3) obj;
                cl0 image = (cl0) arg2;
                drawScope.b();
                // The image is drawn only while either flag is true; otherwise only drawScope.b()
                // runs.
                if (((Boolean) ((by5) ((SheetState2) arg1).isVisible).getValue()).booleanValue() || ((Boolean) ((by5) ((SheetState2) arg1).hasDismissed).getValue()).booleanValue()) {
                    i02.M0(drawScope, image, 0L, 0L, 0.0f, null, 126);
                }
                return z07.a;
            case 3:
                Throwable th = (Throwable) obj;
                // A null throwable means normal completion. Cancellation is routed separately from
                // other failures, so a cancelled task is never reported as an error.
                if (th != null) {
                    if (th instanceof CancellationException) {
                        ((j71) arg2).I((CancellationException) th);
                    } else {
                        ((j71) arg2).r0(th);
                    }
                } else {
                    ((j71) arg2).e0(((Releasable) arg1).getResult());
                }
                return z07.a;
            case 4:
                Throwable th2 = (Throwable) obj;
                if (th2 != null) {
                    // Same split as case 3: null means success, cancellation gets its own callback
                    // and everything else goes to onError.
                    if (th2 instanceof CancellationException) {
                        ((ResultCallback) arg1).onCancelled();
                    } else {
                        ((ResultCallback) arg1).onError(th2);
                    }
                } else {
                    ((ResultCallback) arg1).onResult(((j71) arg2).g());
                }
                return z07.a;
            case 5:
                DiskCache diskCache = (DiskCache) arg1;
                // Release runs while holding the disk cache's monitor, so it cannot interleave
                // with other code synchronized on the same cache.
                synchronized (diskCache) {
                    ((QrScanner) arg2).release();
                }
                return z07.a;
            case 6:
                ViewerRequest viewerRequest = (ViewerRequest) arg1;
                gq2 function0 = (gq2) arg2;
                String str = (String) obj;
                int i = DocumentViewerActivity.INITIAL_STATE;
                // The string is submitted before the callback runs, so the callback sees the
                // submitted state.
                viewerRequest.submit(str);
                function0.a();
                return z07.a;
            case 7:
                Context context = (Context) obj;
                // The view runs no script, has no file or content access and loads nothing from
                // the network. Pinch zoom works, but on-screen zoom buttons are hidden.
                WebView webView = new WebView(context);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(false);
                settings.setAllowFileAccess(false);
                settings.setAllowContentAccess(false);
                settings.setBlockNetworkLoads(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                webView.setBackgroundColor(i5.O(((ThemeConfig) arg1).backgroundColor));
                webView.setWebViewClient(new WebClient((iq2) arg2, (byte) 0));
                return webView;
            case 8:
                t16 state = (ma4) arg2;
                // The callback is skipped while the observed string is empty.
                if (((String) state.getValue()).length() > 0) {
                    ((gq2) arg1).a();
                }
                return z07.a;
            case 9:
                DownloadRecord downloadRecord = (DownloadRecord) obj;
                DownloadRecordStatus downloadRecordStatus = DownloadRecordStatus.COMPLETE;
                // Both size fields are set from the file's length on disk, and the page count is 0
                // when there is no page set.
                long length = ((DownloadRecord) arg1).file.length();
                long length2 = ((DownloadRecord) arg1).file.length();
                PageSet pageSet = ((ActiveTask) arg2).pages;
                return DownloadRecord.copy(downloadRecord, length2, length, 0L, downloadRecordStatus, pageSet != null ? pageSet.entries.size() : 0, 527);
            case 10:
                // Yields arg2 only when the predicate accepts the event, and null otherwise.
                return ((Boolean) ((Predicate2) arg1).test((Event) obj)).booleanValue() ? (NullableValue) arg2 : null;
            case 11:
                ((Subscriber) arg1).registry.remove((AutoExposureListener) arg2);
                return z07.a;
            case 12:
                xm5 semanticsReceiver = (xm5) obj;
                vm5.j(semanticsReceiver, 6);
                vm5.b(semanticsReceiver, new DispatchTask2((ObserverList) arg1, (Observer) arg2, (byte) 27));
                return z07.a;
            case 13:
                return new SubscriptionWrapper(new ViewDelegate((View) arg1, (gq2) arg2), (byte) 9);
            case 14:
                ((Flow2) arg1).unregister((Registration) arg2);
                return z07.a;
            case 15:
                ((ViewHolder) arg1).handler.removeCallbacks((TaskRunnable2) arg2);
                return z07.a;
            case 16:
                yf3 conversationHistory = (yf3) obj;
                xg3 systemMessage = new xg3();
                ma2.O(systemMessage, "role", "system");
                ma2.O(systemMessage, "content", (String) arg2);
                // Order matters: the system message always goes first, followed by the entries in
                // list order.
                ArrayList messages = conversationHistory.a;
                messages.add(systemMessage.a());
                for (ChatEntry chatEntry : (ArrayList<ChatEntry>) arg1) {
                    xg3 entryMessage = new xg3();
                    ma2.O(entryMessage, "role", RoleMapper.toRoleName(chatEntry.role));
                    ma2.O(entryMessage, "content", chatEntry.content);
                    messages.add(entryMessage.a());
                }
                return z07.a;
            case 17:
                vk3 drawScope2 = (vk3) obj;
                drawScope2.b();
                // The colour is read at draw time, so each frame uses the animation's current
                // value.
                long j = ((f51) ((ColorAnimationHost) arg2).colorAnimation.c.getValue()).a;
                i02.c0(drawScope2, (mi) arg1, new ty5(j), 0.0f, null, 60);
                return z07.a;
            case 18:
                ((ObservedSource) arg1).observers.add((AnimatedValue) arg2);
                ((by5) ((ObservedSource) arg1).state).setValue(Boolean.TRUE);
                return new Unsubscribe((ObservedSource) arg1, (AnimatedValue) arg2, (byte) 1);
            case 19:
                ((MapTransform) arg1).source.add(arg2);
                return new Unsubscribe((MapTransform) arg1, arg2, (byte) 2);
            case 20:
                Map map = (Map) obj;
                return new MapTransform((MapSource) arg1, map, (MapKey) arg2);
            case 21:
                iv3 drawTarget = (iv3) obj;
                // A null result places nothing. A pair without an offset function is placed at
                // offset 0.
                ArrayList entries = AppConfig.pairEntries((List) arg1, (gq2) ((LayoutMeasurePolicy) arg2).state);
                if (entries != null) {
                    ArrayList arrayList2 = entries;
                    int size = arrayList2.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        eo4 pair = (eo4) arrayList2.get(i2);
                        ys4 placeable = (ys4) pair.X;
                        gq2 function02 = (gq2) pair.Y;
                        iv3.h(drawTarget, placeable, function02 != null ? ((oc3) function02.a()).a : 0L);
                    }
                }
                return z07.a;
            case 22:
                xc5 layerScope = (xc5) obj;
                float r = ((vx5) ((at5) arg1).d.k0).r();
                // lower 32 bits of the packed size hold the height as float bits
                float f = Float.intBitsToFloat((int) (4294967295L & layerScope.r0));
                // Skipped when either value is NaN or the height is zero, which also avoids
                // dividing by zero. Example: r = 10, f = 100 gives a vertical factor of 110 / 100
                // = 1.1.
                if (!Float.isNaN(r) && !Float.isNaN(f) && f != 0.0f) {
                    float floatValue = ((Number) ((ul) arg2).c.getValue()).floatValue();
                    layerScope.f(OffsetCalc.horizontalScale(layerScope, floatValue));
                    layerScope.h(OffsetCalc.verticalScale(layerScope, floatValue));
                    layerScope.m(fd2.e(0.5f, (r + f) / f));
                }
                return z07.a;
            case 23:
                ((ListenerSet) arg1).items.add(new ResultPair((Scope) arg2, obj));
                return z07.a;
            case 24:
                iv3 drawTarget2 = (iv3) obj;
                // x is in the high 32 bits and y in the low 32, the same packing as
                // PackedIntPair.pack.
                long j2 = ((oc3) ((LayoutConfig) arg1).sizeFn.b(drawTarget2)).a;
                if (((LayoutConfig) arg1).vertical) {
                    iv3.j(drawTarget2, (ys4) arg2, (int) (j2 >> 32), (int) (j2 & 4294967295L));
                } else {
                    iv3.l(drawTarget2, (ys4) arg2, (int) (j2 >> 32), (int) (j2 & 4294967295L), null, 12);
                }
                return z07.a;
            case 25:
                iv3 drawTarget3 = (iv3) obj;
                boolean z = ((PaddingConfig) arg1).absolute;
                float f2 = ((PaddingConfig) arg1).start;
                if (z) {
                    iv3.i(drawTarget3, (ys4) arg2, drawTarget3.x0(f2), drawTarget3.x0(((PaddingConfig) arg1).end));
                } else {
                    drawTarget3.e((ys4) arg2, drawTarget3.x0(f2), drawTarget3.x0(((PaddingConfig) arg1).end), 0.0f);
                }
                return z07.a;
            case 26:
                SearchResults searchResults = (SearchResults) obj;
                ArrayList<SearchHit> arrayList3 = new ArrayList<>();
                for (Object obj6 : searchResults.hits) {
                    // Only hits whose key equals arg2 are kept. A hit whose payload decrypts to
                    // null is dropped instead of producing a link.
                    if (xd3.j(((SearchHit) obj6).key, (String) arg2)) {
                        arrayList3.add((SearchHit) obj6);
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                for (SearchHit searchHit : arrayList3) {
                    ResolvedLink resolvedLink = null;
                    String decrypt = LinkDecryptor.decrypt(searchHit.payload);
                    if (decrypt != null) {
                        resolvedLink = new ResolvedLink(searchHit.id, searchHit.key, searchHit.label, decrypt);
                    }
                    if (resolvedLink != null) {
                        arrayList4.add(resolvedLink);
                    }
                }
                return arrayList4;
            case 27:
                MotionEvent motionEvent = (MotionEvent) obj;
                // Only ACTION_DOWN (0) decides whether this gesture is dispatched; later events
                // are just forwarded.
                if (motionEvent.getActionMasked() != 0) {
                    ((cl) ((ax4) arg2).a()).b(motionEvent);
                } else {
                    ((e43) arg1).Z = ((Boolean) ((cl) ((ax4) arg2).a()).b(motionEvent)).booleanValue() ? zw4.Dispatching : zw4.NotDispatching;
                }
                return z07.a;
            case 28:
                Cancellable cancellable = (Cancellable) arg1;
                cancellable.add((BackCallbackController) arg2);
                return new Unsubscribe(cancellable, (BackCallbackController) arg2, (byte) 3);
            default:
                i02 drawScope3 = (i02) obj;
                // The stroke width of 2 is scaled by e0. Half of it is taken off each radius
                // because a stroke is centred on its path.
                float e0 = drawScope3.e0(2.0f);
                long j4 = ((f51) ((t16) arg1).getValue()).a;
                float e02 = drawScope3.e0(Dimensions.defaultSize / 2.0f);
                float half = e0 / 2.0f;
                i02.l0(drawScope3, j4, e02 - half, 0L, new v46(e0, 0.0f, 0, 0, 30), 108);
                // The second circle is drawn only when the value is greater than 0.
                if (fy1.a(((fy1) ((t16) arg2).getValue()).X, 0.0f) > 0) {
                    i02.l0(drawScope3, ((f51) ((t16) arg1).getValue()).a, drawScope3.e0(((fy1) ((t16) arg2).getValue()).X) - half, 0L, bg2.a, 108);
                }
                return z07.a;
        }
        return obj2;
    }
}
