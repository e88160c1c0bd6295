/*
 * Packs many unrelated deferred jobs into one Runnable: the byte kind picks a case in run(), and
 * target holds the object that case casts and acts on, so each kind and target must agree. The
 * jobs include syncing an audio session id across two threads, delivering a targeted message and
 * loading emoji font metadata. Others reset bandwidth state on a network change, flush queued
 * keyboard commands, shut down executors or a handler thread, and rebuild provider-added toolbar
 * menu items. Each case finishes its work inline on the running thread, and any Throwable, checked
 * or not, leaves run() unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the case in run(). Values 0 through 28 each have their own case, and any other
     * value, negative ones included, falls through to the toolbar menu case.
     */
    public final byte kind;
    /**
     * Object the chosen case casts and works on. If its type does not match that case, run() fails
     * with ClassCastException.
     */
    public final Object target;

    /**
     * Fixes kind to 1, the case that sends an analytics event through this session.
     */
    public DispatchRunnable(PlayerSession session, int i) {
        this.kind = 1;
        this.target = session;
    }

    /**
     * Fixes kind to 2. Only the message is kept as target, and run() delivers it to its recipient.
     */
    public DispatchRunnable(PlayerSession session, TargetedMessage message) {
        this.kind = 2;
        this.target = message;
    }

    /**
     * General form: the caller must pair each kind with the target type its case expects.
     */
    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds emoji metadata from a fetched font and hands it to the loader's callback. Success and
     * every failure both end in cleanUp(), and failures go to onFailed rather than out of the
     * method.
     */
    private final void loadMetadata() {
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        // If the callback has already been cleared, returns before any font work is done.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontResult font = loader.fetchFont();
            int statusCode = font.statusCode;
            if (statusCode == 2) {
                // Only acquires the lock; nothing is done while holding it.
                synchronized (loader.lock) {
                }
            }
            // Only status 0 counts as success. Any other code becomes a RuntimeException that the
            // catch below routes to onFailed.
            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            ServiceHolder metadata;
            int traceLevel = TraceSupport.level;
            // Trace sections nest three deep and each is ended in a finally, so begin and end
            // calls stay balanced even when a step throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            try {
                Context context = loader.context;
                FontResult[] fonts = new FontResult[]{font};
                TypefaceBuilderImpl builder = TypefaceBuilder.impl;
                Trace.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceBuilder.impl.createFromFonts(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // Both the memory-mapped font file and the typeface are required; if either is
                // null, the load fails.
                MappedByteBuffer buffer = Flow3.mapFile(loader.context, font.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // Pairs the parsed metadata from the mapped buffer with the typeface built
                    // above.
                    metadata = new ServiceHolder(typeface, EmojiMetadataParser.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading. A null callback simply drops the result.
            synchronized (loader.lock) {
                MetadataLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp runs after the result is delivered or dropped, both on this path and on the
            // failure path below.
            loader.cleanUp();
        } catch (Throwable failure) {
            synchronized (loader.lock) {
                MetadataLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(failure);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    // Kind 0 reads a fresh audio session id. If it differs from the stored one, it
                    // updates the worker copy, posts an update to the owner thread and tells the
                    // playback loop.
                    hb2 player = (hb2) this.target;
                    ThreadBoundValue sessionIdState = player.sessionIdState;
                    Context applicationContext = player.applicationContext;
                    String deviceSummary = DeviceUtil.summary;
                    int sessionId = AudioServices.audioManager(applicationContext).generateAudioSessionId();
                    // generateAudioSessionId returns -1 on failure, and that case is stored as 0,
                    // so the comparison below treats it like any other id.
                    if (sessionId == -1) {
                        sessionId = 0;
                    }
                    Looper looper = Looper.myLooper();
                    Object currentValue;
                    // The stored value has one copy per thread: the owner thread reads ownerValue
                    // and the worker thread reads workerValue. checkState fails if this runs on
                    // neither looper.
                    if (looper == ((TaskQueue) sessionIdState.ownerQueue).handler.getLooper()) {
                        currentValue = sessionIdState.ownerValue;
                    } else {
                        StateChecks.checkState(looper == ((TaskQueue) sessionIdState.workerQueue).handler.getLooper());
                        currentValue = sessionIdState.workerValue;
                    }
                    if (((Integer) currentValue).intValue() != sessionId) {
                        Integer newValue = sessionId;
                        // The worker copy is written at once. The owner thread gets a ValueUpdate
                        // posted to its queue, but only while that thread is still alive.
                        sessionIdState.workerValue = newValue;
                        ValueUpdate update = new ValueUpdate(sessionIdState, newValue, (byte) 0);
                        TaskQueue ownerQueue = (TaskQueue) sessionIdState.ownerQueue;
                        if (ownerQueue.handler.getLooper().getThread().isAlive()) {
                            ownerQueue.post(update);
                        }
                        TaskQueue playbackQueue = player.playbackLoop.queue;
                        // Message 40 carries the new id as its first argument and is sent to the
                        // front of the playback queue, so it runs ahead of already queued work.
                        // The pooled wrapper is recycled right after sending.
                        PooledMessage pooled = playbackQueue.obtain(40, sessionId, 0);
                        playbackQueue.handler.sendMessageAtFrontOfQueue(pooled.message);
                        pooled.recycle();
                    }
                    return;
                case 1:
                    AnalyticsRelay analytics = ((PlayerSession) this.target).analytics;
                    // Sends event 1034, stamped with the relay's current event time.
                    analytics.sendEvent(analytics.eventTime(), 1034, new PlaceholderKt((byte) 17));
                    return;
                case 2:
                    TargetedMessage message = (TargetedMessage) this.target;
                    try {
                        // Only acquires the message's lock before delivery.
                        synchronized (message) {
                        }
                        try {
                            // markAsProcessed(true) sits in a finally, so the message is marked
                            // processed even when handleMessage throws.
                            message.recipient.handleMessage(message.type, message.payload);
                        } finally {
                            message.markAsProcessed(true);
                        }
                    } catch (PlaybackFailure failure) {
                        CrashInitializer.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                        Log2.report(failure);
                    }
                    return;
                case 3:
                    loadMetadata();
                    return;
                case 4:
                    // Returns quietly only when the collection is empty. If it holds any item, the
                    // exception built from the iterator is thrown.
                    Iterator pendingIterator = ((androidx.fragment.app.c) this.target).n.iterator();
                    if (!pendingIterator.hasNext()) {
                        return;
                    }
                    throw FormatBits.unexpectedItem(pendingIterator);
                case 5:
                    ((TypedWrapper) this.target).finishBuild();
                    return;
                case 6:
                    FrameScheduler scheduler = (FrameScheduler) this.target;
                    synchronized (scheduler.lock) {
                        // Under the scheduler lock, the pending task is marked gone and the
                        // waiting frame, if any, is taken and submitted, so each stored frame is
                        // submitted once.
                        scheduler.pendingTask = null;
                        ImageFrame imageFrame = scheduler.pendingFrame;
                        if (imageFrame != null) {
                            scheduler.pendingFrame = null;
                            scheduler.submit(imageFrame);
                        }
                    }
                    return;
                case 7:
                    CameraSession cameraSession = (CameraSession) this.target;
                    // Does nothing without a session handle. Otherwise it refreshes the session,
                    // then updates every registry entry whose key is pending, skipping keys the
                    // registry does not hold.
                    if (((SessionHandle) cameraSession.handle) != null) {
                        cameraSession.refresh();
                        EntryRegistry registry = (EntryRegistry) cameraSession.registry;
                        HashSet pendingKeys = (HashSet) cameraSession.pendingKeys;
                        synchronized (registry.lock) {
                            Iterator keyIterator = pendingKeys.iterator();
                            while (keyIterator.hasNext()) {
                                EntryKey key = (EntryKey) keyIterator.next();
                                if (registry.entries.containsKey(key)) {
                                    registry.update((RegistryEntry) registry.entries.get(key));
                                }
                            }
                        }
                    }
                    return;
                case 8:
                    OggPageReader oggPageReader = (OggPageReader) this.target;
                    // Clearing the flag first lets the repost below happen again on this run.
                    oggPageReader.posted = false;
                    ListItemLayout listItemLayout = (ListItemLayout) oggPageReader.owner;
                    DragSettler dragSettler = listItemLayout.d0;
                    // When there is no settler or settling has ended, the pending state and offset
                    // are passed to f, but only if the layout's n0 equals 2.
                    if (dragSettler == null || !dragSettler.continueSettling()) {
                        if (listItemLayout.n0 == 2) {
                            listItemLayout.f(oggPageReader.pendingState, oggPageReader.pendingOffset);
                            return;
                        }
                        return;
                    }
                    int savedState = oggPageReader.pendingState;
                    int savedOffset = oggPageReader.pendingOffset;
                    oggPageReader.pendingState = savedState;
                    oggPageReader.pendingOffset = savedOffset;
                    // Settling continues, so the stored task is posted back to the view unless it
                    // is already posted. The flag keeps at most one copy queued.
                    if (oggPageReader.posted) {
                        return;
                    }
                    listItemLayout.post((DispatchRunnable) oggPageReader.task);
                    oggPageReader.posted = true;
                    return;
                case 9:
                    MaterialButton materialButton = (MaterialButton) this.target;
                    int[] buttonStates = MaterialButton.R0;
                    int cornerOffset = 0;
                    // The corner offset is 11 percent of the shape size, cut to an int, when both
                    // H0 and J0 are set and a shape exists; otherwise it is 0. For size 40 that
                    // gives (int) 4.4 = 4.
                    if (materialButton.H0 && materialButton.J0) {
                        ButtonShape shape = materialButton.h0.getShape(false);
                        if (shape != null) {
                            cornerOffset = (int) (shape.getSize() * 0.11F);
                        }
                    }
                    materialButton.I0 = cornerOffset;
                    materialButton.D();
                    materialButton.invalidate();
                    return;
                case 10:
                    StateHolder2 stateHolder2 = (StateHolder2) this.target;
                    OverlayPresenter presenter = (OverlayPresenter) stateHolder2.secondary;
                    // The overlay is shown only when a presenter is set; otherwise the job does
                    // nothing.
                    if (presenter != null) {
                        presenter.show((OverlayContent) stateHolder2.tertiary, (FrameLayout) stateHolder2.primary, true);
                        return;
                    }
                    return;
                case 11:
                    NetworkTypeCallback networkCallback = (NetworkTypeCallback) this.target;
                    NetworkTypeListener listener = (NetworkTypeListener) networkCallback.listenerRef.get();
                    // Once listenerRef yields null, the network change is ignored.
                    if (listener != null) {
                        int networkType = networkCallback.monitor.getNetworkType();
                        BandwidthTracker tracker = listener.tracker;
                        // All tracker state changes happen while holding the tracker's monitor.
                        synchronized (tracker) {
                            int previousType = tracker.networkType;
                            // The tracker reacts only if its type was still 0 or it resets on
                            // every change, and only if the type changed or no country code is
                            // known yet. For example, with resetOnNetworkChange false and a
                            // previous type of 2, nothing happens.
                            if ((previousType == 0 || tracker.resetOnNetworkChange)
                                    && (previousType != networkType || tracker.countryCode == null)) {
                                tracker.networkType = networkType;
                                // Types 0, 1 and 8 only record the new type. All other types also
                                // reset the estimate and the sample counters.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    // The country code is looked up once. It comes from the
                                    // TelephonyManager network country ISO when that is non-empty,
                                    // otherwise from the default locale's country, and both are
                                    // upper-cased.
                                    if (tracker.countryCode == null) {
                                        Context trackerContext = tracker.context;
                                        String deviceInfo = DeviceUtil.summary;
                                        String country;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        if (trackerContext != null
                                                && (telephonyManager = (TelephonyManager) trackerContext.getSystemService("phone")) != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            country = AppConfig.upperCase(networkCountryIso);
                                        } else {
                                            country = AppConfig.upperCase(Locale.getDefault().getCountry());
                                        }
                                        tracker.countryCode = country;
                                    }
                                    tracker.bitrateEstimate = tracker.initialEstimate(networkType);
                                    tracker.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // Before the counters reset, the partial sample is reported:
                                    // elapsed ms since sampleStartMs while streams are active,
                                    // else 0. With sampleStartMs 1000 and now 1500, that is 500.
                                    tracker.notifySample(tracker.activeStreams > 0 ? (int) (elapsedRealtime - tracker.sampleStartMs) : 0, tracker.sampleBytes, tracker.bitrateEstimate);
                                    tracker.sampleStartMs = elapsedRealtime;
                                    tracker.sampleBytes = 0L;
                                    tracker.totalElapsedMs = 0L;
                                    tracker.totalBytes = 0L;
                                    RollingPercentile percentile = tracker.percentile;
                                    // Clearing the rolling percentile drops all old samples, so
                                    // later estimates use only samples taken after this change.
                                    percentile.samples.clear();
                                    percentile.sortOrder = -1;
                                    percentile.nextIndex = 0;
                                    percentile.totalWeight = 0;
                                }
                            }
                        }
                    }
                    return;
                case 12:
                    ((PendingCounter) this.target).count--;
                    return;
                case 13:
                    PlayerControlView playerControlView = (PlayerControlView) this.target;
                    float[] controlValues = PlayerControlView.D1;
                    playerControlView.q();
                    return;
                case 14:
                    ((SurfaceContainer) this.target).refresh();
                    return;
                case 15:
                    ProcessLifecycle lifecycle = (ProcessLifecycle) this.target;
                    LifecycleStateMachine stateMachine = lifecycle.registry;
                    // ON_PAUSE is dispatched first when nothing is resumed. ON_STOP follows only
                    // if nothing is started and a pause has been sent, now or earlier, so stop
                    // never precedes pause.
                    if (lifecycle.resumedCount == 0) {
                        lifecycle.pauseSent = true;
                        stateMachine.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (lifecycle.startedCount == 0 && lifecycle.pauseSent) {
                        stateMachine.handleEvent(LifecycleEvent.ON_STOP);
                        lifecycle.stopSent = true;
                        return;
                    }
                    return;
                case 16:
                    PressStateHost pressHost = (PressStateHost) this.target;
                    Drawable drawable = pressHost.foreground;
                    if (drawable != null) {
                        // Returns the foreground drawable, if any, to RESTING_STATE and then
                        // clears resetTask.
                        drawable.setState(PressStateHost.RESTING_STATE);
                    }
                    pressHost.resetTask = null;
                    return;
                case 17:
                    ((EditText) this.target).requestFocus();
                    return;
                case 18:
                    SheetSettleRunnable settleRunnable = (SheetSettleRunnable) this.target;
                    settleRunnable.posted = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
                    DragSettler sheetSettler = sideSheetBehavior.i0;
                    // While the settler keeps moving, settleTo is called again with the same
                    // target. Once it stops, the target is passed to x, but only if h0 equals 2.
                    if (sheetSettler != null && sheetSettler.continueSettling()) {
                        settleRunnable.settleTo(settleRunnable.targetState);
                        return;
                    } else {
                        if (sideSheetBehavior.h0 == 2) {
                            sideSheetBehavior.x(settleRunnable.targetState);
                            return;
                        }
                        return;
                    }
                case 19:
                    SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                    int viewConstant = SphericalGLSurfaceView.o0;
                    Surface surface = sphericalGLSurfaceView.k0;
                    // Every listener's player drops its video surface before the texture and
                    // surface are released, so no player is left pointing at a released surface.
                    // Both fields are then nulled.
                    if (surface != null) {
                        Iterator listenerIterator = ((CopyOnWriteArrayList) sphericalGLSurfaceView.d0).iterator();
                        while (listenerIterator.hasNext()) {
                            ((VideoSurfaceListener) listenerIterator.next()).player.setVideoSurface(null);
                        }
                    }
                    SurfaceTexture surfaceTexture = sphericalGLSurfaceView.j0;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    sphericalGLSurfaceView.j0 = null;
                    sphericalGLSurfaceView.k0 = null;
                    return;
                case 20:
                    ResourceHolder resourceHolder = (ResourceHolder) this.target;
                    ResourceMap resources = (ResourceMap) resourceHolder.state;
                    // Releases every resource in the map; a null map means there is nothing to
                    // release.
                    if (resources != null) {
                        Iterator resourceIterator = resources.values().iterator();
                        while (resourceIterator.hasNext()) {
                            ((ManagedResource) resourceIterator.next()).release();
                        }
                    }
                    return;
                case 21:
                    ((PendingWork) this.target).execute();
                    return;
                case 22:
                    View detachedView = ((DetachableView) this.target).view;
                    ViewParent parent = detachedView.getParent();
                    // The view is removed only when its parent is a ViewGroup. With no parent, or
                    // another parent type, nothing happens.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(detachedView);
                        return;
                    }
                    return;
                case 23:
                    ((ObserverGroup) this.target).notifyObservers();
                    return;
                case 24:
                    TextInputLayout textInputLayout = (TextInputLayout) this.target;
                    int[][] stateSets = TextInputLayout.C1;
                    textInputLayout.h0.requestLayout();
                    return;
                case 25:
                    ImeSession inputSession = (ImeSession) this.target;
                    StateHolder2 inputHolder = inputSession.inputHolder;
                    // Clearing flushTask first marks that no flush is queued while this one runs.
                    inputSession.flushTask = null;
                    ReferenceTable commands = inputSession.commands;
                    View inputView = inputSession.view;
                    // If this view is unfocused and another text editor holds focus, the queued
                    // commands are dropped without being applied.
                    if (!inputView.isFocused()) {
                        View focus = inputView.getRootView().findFocus();
                        if (focus != null && focus.onCheckIsTextEditor()) {
                            commands.clear();
                            return;
                        }
                    }
                    Object[] items = commands.items;
                    int commandCount = commands.size;
                    Boolean restartInput = null;
                    Boolean showKeyboard = null;
                    // Commands fold in order into two flags. Ordinal 0 sets both to TRUE and
                    // ordinal 1 sets both to FALSE. Ordinals 2 and 3 set showKeyboard to whether
                    // the command is ShowKeyboard, unless restartInput is already FALSE.
                    for (int index = 0; index < commandCount; index++) {
                        TextInputCommand command = (TextInputCommand) items[index];
                        int ordinal = command.ordinal();
                        if (ordinal == 0) {
                            showKeyboard = Boolean.TRUE;
                            restartInput = showKeyboard;
                        } else if (ordinal == 1) {
                            showKeyboard = Boolean.FALSE;
                            restartInput = showKeyboard;
                        } else if (ordinal == 2 || ordinal == 3) {
                            if (!Objects2.areEqual(restartInput, Boolean.FALSE)) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard;
                            }
                        } else {
                            // Any other ordinal hits unreachable() and returns without clearing
                            // the batch.
                            PlaceholderKt.unreachable();
                            return;
                        }
                    }
                    commands.clear();
                    // A TRUE restart comes before showing the keyboard, while a FALSE one comes
                    // after hiding it. For the batch ordinal 1 then ordinal 2, the second command
                    // is ignored, the keyboard is hidden and input is restarted.
                    if (Objects2.areEqual(restartInput, Boolean.TRUE)) {
                        ((InputMethodManager) ((LazyValue) inputHolder.tertiary).getValue()).restartInput((InputHostView) inputHolder.secondary);
                    }
                    if (showKeyboard != null) {
                        if (showKeyboard) {
                            ((ImeController) ((ControllerHolder) inputHolder.primary).controller).show();
                        } else {
                            ((ImeController) ((ControllerHolder) inputHolder.primary).controller).hide();
                        }
                    }
                    if (Objects2.areEqual(restartInput, Boolean.FALSE)) {
                        ((InputMethodManager) ((LazyValue) inputHolder.tertiary).getValue()).restartInput((InputHostView) inputHolder.secondary);
                        return;
                    }
                    return;
                case 26:
                    ArrayList executors = (ArrayList) this.target;
                    int executorCount = executors.size();
                    // All executors are told to stop before any is awaited, so they wind down
                    // together. Each wait lasts at most one second, and an InterruptedException
                    // leaves run() through sneakyThrow.
                    for (int index = 0; index < executorCount; index++) {
                        ((ExecutorService) executors.get(index)).shutdownNow();
                    }
                    int remainingCount = executors.size();
                    for (int index = 0; index < remainingCount; index++) {
                        ((ExecutorService) executors.get(index)).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    return;
                case 27:
                    HandlerThread handlerThread = (HandlerThread) this.target;
                    // Quits the looper, then waits up to 1000 ms for the thread to end.
                    handlerThread.quit();
                    handlerThread.join(1000L);
                    return;
                case 28:
                    ExecutorService executorService = (ExecutorService) this.target;
                    // Stops the executor at once and waits at most one second for running tasks to
                    // finish.
                    executorService.shutdownNow();
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                default:
                    // Removes by id the items stored in K0, takes an l() list, lets every provider
                    // rebuild, and stores in K0 only the entries of the second l() list missing
                    // from the first, so the next run removes exactly those.
                    Toolbar toolbar = (Toolbar) this.target;
                    ArrayList providedItems = toolbar.K0;
                    int itemCount = providedItems.size();
                    for (int index = 0; index < itemCount; index++) {
                        toolbar.n().removeItem(((MenuItem) providedItems.get(index)).getItemId());
                    }
                    toolbar.n();
                    ArrayList oldItems = toolbar.l();
                    StateHolder2 menuHost = toolbar.J0;
                    new ToolbarMenuInflater(toolbar.getContext());
                    Iterator providerIterator = ((CopyOnWriteArrayList) menuHost.tertiary).iterator();
                    while (providerIterator.hasNext()) {
                        ((MenuProviderEntry) providerIterator.next()).provider.rebuildMenu();
                    }
                    ArrayList newItems = toolbar.l();
                    newItems.removeAll(oldItems);
                    toolbar.K0 = newItems;
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
