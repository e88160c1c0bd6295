package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import com.zenveria.app.scan.QrScanActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One Runnable whose action is chosen by kind; primary, secondary and tertiary mean something
 * different for each kind and every case casts them, so a kind paired with the wrong operands
 * fails with ClassCastException inside run().
 */
public final class TaskDispatcher implements Runnable {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Runs as kind 14 and waits on the provider future before building anything, so it holds its
     * thread until the provider is ready.
     */
    private final void bindCamera() throws Exception {
        CameraProviderFuture providerFuture = (CameraProviderFuture) this.primary;
        QrScanActivity qrScanActivity = (QrScanActivity) this.secondary;
        PreviewView previewView = (PreviewView) this.tertiary;
        int size = QrScanActivity.DEFAULT_CODE;
        CameraProviderHandle provider = (CameraProviderHandle) providerFuture.get();
        OptionsBuilder previewOptions = new OptionsBuilder((byte) 5);
        PreviewSettings previewSettings = new PreviewSettings(OptionsSnapshot.copyOf(previewOptions.options));
        ConfigValidator.validate(previewSettings);
        PreviewStage preview = new PreviewStage(previewSettings);
        preview.executor = PreviewStage.DEFAULT_EXECUTOR;
        // The preview surface may only be attached on the main thread, so this assertion comes
        // before attachSurface.
        UiHelpers.assertMainThread();
        preview.attachSurface(previewView.o0);
        OptionsBuilder analysisOptions = new OptionsBuilder((byte) 3);
        analysisOptions.options.put(AnalysisSettings.MODE_OPTION, 0);
        AnalysisSettings analysisSettings = new AnalysisSettings(OptionsSnapshot.copyOf(analysisOptions.options));
        ConfigValidator.validate(analysisSettings);
        AnalysisStage analysis = new AnalysisStage(analysisSettings);
        ScanDecoder decoder = new ScanDecoder((byte) 2);
        ExecutorService instance = qrScanActivity.cameraExecutor;
        AnalyzerCallback analyzerCallback = new AnalyzerCallback(decoder, qrScanActivity, (byte) 9);
        // Lock order is analysis.lock and then host.lock; any other code taking both must keep
        // that order or the two can deadlock.
        synchronized (analysis.lock) {
            AnalyzerHost host = analysis.host;
            if (host != null) {
                CallbackAdapter adapter = new CallbackAdapter(analyzerCallback, (byte) 24);
                synchronized (host.lock) {
                    host.listener = adapter;
                    host.executor = instance;
                }
            }
            // Only the first analyzer activates the stage; a later call just replaces executor and
            // callback because callback is already non-null.
            if (analysis.callback == null) {
                analysis.activate();
            }
            analysis.executor = instance;
            analysis.callback = analyzerCallback;
        }
        // Only IllegalArgumentException and IllegalStateException from binding are turned into a
        // false permission flag; any other exception leaves this method.
        try {
            provider.registry.checkState();
            CameraChoice direction = CameraChoice.DEFAULT;
            direction.getClass();
            qrScanActivity.scanner = provider.bindUseCases(qrScanActivity, direction, preview, analysis);
        } catch (IllegalArgumentException unused) {
            ((MutableObservableValue) qrScanActivity.hasCameraPermission).setValue(Boolean.FALSE);
        } catch (IllegalStateException unused2) {
            ((MutableObservableValue) qrScanActivity.hasCameraPermission).setValue(Boolean.FALSE);
        }
    }

    /**
     * Always kind 9: run() applies configSet through the processor's delegate and reports the
     * outcome to resultCallback.
     */
    public TaskDispatcher(CaptureProcessor captureProcessor, ConfigSet configSet, ResultCallback resultCallback) {
        this.kind = (byte) 9;
        Map map = Collections.EMPTY_MAP;
        this.primary = captureProcessor;
        this.secondary = configSet;
        this.tertiary = resultCallback;
    }

    public TaskDispatcher(EventRelay eventRelay, EventSource eventSource, EventContext eventContext, Object obj, byte b) {
        this.kind = b;
        this.primary = eventRelay;
        this.secondary = eventContext;
        this.tertiary = obj;
    }

    /**
     * Always kind 8, the controller counterpart of kind 9.
     */
    public TaskDispatcher(CaptureController captureController, ConfigSet configSet, ResultCallback resultCallback) {
        this.kind = (byte) 8;
        Map map = Collections.EMPTY_MAP;
        this.primary = captureController;
        this.secondary = configSet;
        this.tertiary = resultCallback;
    }

    /**
     * The caller must pass operands in the order the case for b casts them.
     */
    public TaskDispatcher(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultRelay relay = (ResultRelay) this.secondary;
                List list = (List) this.tertiary;
                Throwable th = (Throwable) this.primary;
                // A non-null throwable means failure and the list is ignored; exactly one of
                // onError and onResult is called.
                if (th != null) {
                    relay.callback.onError(th);
                    return;
                } else {
                    relay.callback.onResult(list);
                    return;
                }
            case 1:
                ActionModeHost host = (ActionModeHost) this.primary;
                ActionModeDelegate delegate = (ActionModeDelegate) this.secondary;
                ActionModeCloser closer = (ActionModeCloser) this.tertiary;
                // The result is stored on the host even when it is null, and a null result runs
                // the closer instead.
                if ((host.actionMode = host.view.startActionMode(new ActionModeCallbackAdapter(delegate), 1)) == null) {
                    closer.close();
                    return;
                }
                return;
            case 2:
                AudioTrack audioTrack = (AudioTrack) this.primary;
                Handler handler = (Handler) this.secondary;
                ReleaseListener releaseListener = (ReleaseListener) this.tertiary;
                // The finally block runs even if flush or release throws, so the listener is still
                // notified and pendingCount is decremented exactly once per task.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Handler.post to a looper whose thread has ended would not deliver, so the
                    // listener is only posted while that thread is alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerTask(releaseListener, (byte) 11));
                    }
                    synchronized (AudioTrackReleaser.lock) {
                        // The last pending release shuts down the shared executor and clears it;
                        // while pendingCount is above zero the executor must be non-null.
                        if (--AudioTrackReleaser.pendingCount == 0) {
                            ExecutorService executorService = AudioTrackReleaser.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.executor = null;
                        }
                    }
                }
            case 3:
                ((EventRelay) this.primary).notifyLoad(EventSource.wrap((EventContext) this.secondary), (LoadInfo) this.tertiary);
                return;
            case 4:
                ((EventRelay) this.primary).notifyMedia(EventSource.wrap((EventContext) this.secondary), (Base642) this.tertiary);
                return;
            // The first entry whose key equals str wins, so later duplicates are never reached; a
            // missing entry or handler is a silent no-op.
            case 5:
                try {
                    String str = (String) this.tertiary;
                    ArrayList entries = (ArrayList) this.primary;
                    Object match = null;
                    int count = entries.size();
                    for (int i = 0; i < count; i++) {
                        Object item = entries.get(i);
                        if (Objects2.areEqual(((RegisteredEntry) item).getKey(), str)) {
                            match = item;
                            break;
                        }
                    }
                    RegisteredEntry entry = (RegisteredEntry) match;
                    if (entry == null) {
                        return;
                    }
                    EntryHandler entryHandler = entry.getHandler();
                    if (entryHandler == null) {
                        return;
                    }
                    entryHandler.handle((HandlerRequest) this.secondary);
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            case 6:
                ViewGroup group = (ViewGroup) this.primary;
                View view = (View) this.secondary;
                AnimationEffect effect = (AnimationEffect) this.tertiary;
                group.endViewTransition(view);
                ((EffectCoordinator) effect.info.owner).completeEffect(effect);
                return;
            case 7:
                CaptureController activeController = (CaptureController) this.primary;
                Runnable onActive = (Runnable) this.secondary;
                Runnable onInactive = (Runnable) this.tertiary;
                // The active flag is read when the task runs, not when it was created, so a change
                // in between picks the other runnable.
                if (activeController.active) {
                    onActive.run();
                } else {
                    onInactive.run();
                }
                return;
            case 8:
                CaptureController captureController = (CaptureController) this.primary;
                ConfigSet config = (ConfigSet) this.secondary;
                Map map = Collections.EMPTY_MAP;
                ResultCallback resultCallback = (ResultCallback) this.tertiary;
                // An exception thrown by onResult itself is also caught here and passed to
                // onError.
                try {
                    captureController.delegate.apply(config);
                    resultCallback.onResult(null);
                    return;
                } catch (RuntimeException e) {
                    resultCallback.onError(e);
                    return;
                }
            case 9:
                CaptureProcessor captureProcessor = (CaptureProcessor) this.primary;
                ConfigSet config2 = (ConfigSet) this.secondary;
                Map map2 = Collections.EMPTY_MAP;
                ResultCallback resultCallback2 = (ResultCallback) this.tertiary;
                try {
                    captureProcessor.delegate.apply(config2);
                    resultCallback2.onResult(null);
                    return;
                } catch (RuntimeException e2) {
                    resultCallback2.onError(e2);
                    return;
                }
            case 10:
                CaptureProcessor activeProcessor = (CaptureProcessor) this.primary;
                Runnable onActive2 = (Runnable) this.secondary;
                Runnable onInactive2 = (Runnable) this.tertiary;
                // The active flag is read when the task runs, as in kind 7.
                if (activeProcessor.active) {
                    onActive2.run();
                } else {
                    onInactive2.run();
                }
                return;
            case 11:
                EmojiLoaderTask loaderTask = (EmojiLoaderTask) this.primary;
                KeyEvents keyEvents = (KeyEvents) this.secondary;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.tertiary;
                // Any failure, including the missing provider below, reports onLoadFailed and
                // shuts the pool down; on success the pool is handed to the loader and stays
                // running.
                try {
                    EmojiFontConfig fontConfig = AppConfig.createEmojiConfig(loaderTask.context);
                    if (fontConfig != null) {
                        synchronized (((FontMetadataLoader) fontConfig.loader).lock) {
                            ((FontMetadataLoader) fontConfig.loader).executor = threadPoolExecutor;
                        }
                        fontConfig.loader.load(new LoaderCallbackAdapter(keyEvents, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th2) {
                    keyEvents.onLoadFailed(th2);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 12:
                Context context = (Context) this.primary;
                PlaybackEngine engine = (PlaybackEngine) this.secondary;
                PlayerContext playerContext = (PlayerContext) this.tertiary;
                // getSystemService returns null where the media metrics service does not exist,
                // and then only a warning is logged.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                PlaybackMetricsReporter reporter = null;
                if (mediaMetricsManager != null) {
                    reporter = new PlaybackMetricsReporter(context, mediaMetricsManager.createPlaybackSession());
                }
                if (reporter == null) {
                    CrashInitializer.logWarning("MediaMetricsService unavailable.");
                } else {
                    engine.analytics.listeners.add(reporter);
                    LogSessionId sessionId = reporter.session.getSessionId();
                    // A player context accepts one session id: the check requires the previous id
                    // to be unset, so a second reporter for the same context fails it.
                    synchronized (playerContext) {
                        LogSessionIdHolder idHolder = playerContext.sessionIdHolder;
                        idHolder.getClass();
                        LogSessionId previousId = (LogSessionId) idHolder.target;
                        LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;
                        Checks.require(SessionIds.isUnset(previousId));
                        idHolder.target = sessionId;
                    }
                }
                return;
            case 13:
                QueueUpdate listenerSet = (QueueUpdate) this.primary;
                ListBuilder builder = (ListBuilder) this.secondary;
                MediaPeriodKey current = (MediaPeriodKey) this.tertiary;
                AnalyticsHub controller = listenerSet.analytics;
                BuiltList f = builder.build();
                SessionTabsManager sessionTabs = controller.queueTracker;
                PlayerApi player2 = controller.player;
                player2.getClass();
                // The queue is kept as a frozen copy, so later changes to the builder's result do
                // not reach the tracker.
                sessionTabs.secondary = FrozenList.copyOf(f);
                // An empty list leaves the previous first and current keys in place.
                if (!f.isEmpty()) {
                    sessionTabs.quinary = (MediaPeriodKey) f.get(0);
                    current.getClass();
                    sessionTabs.senary = current;
                }
                // The current period is resolved only once, while it is still null.
                if (((MediaPeriodKey) sessionTabs.quaternary) == null) {
                    sessionTabs.quaternary = SessionTabsManager.resolveCurrent(player2, (FrozenList) sessionTabs.secondary, (MediaPeriodKey) sessionTabs.quinary, (PlaybackTimeline) sessionTabs.primary);
                }
                sessionTabs.computeSelection(((PlaybackEngine) player2).currentTimeline());
                return;
            case 14:
                try {
                    bindCamera();
                } catch (Throwable failure) {
                    // run() cannot declare checked exceptions, so the failure from bindCamera is
                    // rethrown unchanged.
                    throw sneakyThrow(failure);
                }
                return;
            case 15:
                ((ResourceHolder) this.primary).linkConsumer((ResourceConsumer) this.secondary, (Map.Entry) this.tertiary);
                return;
            case 16:
                SurfaceViewOwner surfaceOwner = (SurfaceViewOwner) this.primary;
                SurfaceRequestInfo request = (SurfaceRequestInfo) this.secondary;
                SurfaceListener surfaceListener = (SurfaceListener) this.tertiary;
                SurfaceRequestTracker tracker = surfaceOwner.tracker;
                // If a cancel arrived while this request was pending, the request is cancelled and
                // completed with null and never stored.
                tracker.clearPending();
                if (tracker.pendingCancel) {
                    tracker.pendingCancel = false;
                    request.cancel();
                    request.completer.onResult(null);
                    return;
                }
                tracker.surfaceRequest = request;
                tracker.onSurfaceUsed = surfaceListener;
                Size size2 = request.resolution;
                tracker.targetSize = size2;
                tracker.surfaceSet = false;
                // The holder is given a fixed size matching the requested resolution only when the
                // request cannot complete at once.
                if (tracker.tryToComplete()) {
                    return;
                }
                KeyCodes.trace("SurfaceViewImpl");
                tracker.owner.surfaceView.getHolder().setFixedSize(size2.getWidth(), size2.getHeight());
                return;
            default:
                // Every kind outside 0 to 16 lands here. Each accepted socket is handed to the
                // executor; any IOException ends the loop, including the SocketException a blocked
                // accept throws when another thread closes the server socket.
                ServerSocket serverSocket = (ServerSocket) this.primary;
                ExecutorService executorService2 = (ExecutorService) this.secondary;
                PolymorphicHolder polymorphicHolder = (PolymorphicHolder) this.tertiary;
                while (!serverSocket.isClosed()) {
                    try {
                        Socket accept = serverSocket.accept();
                        executorService2.execute(new ConnectionTask(polymorphicHolder, accept, (byte) 0));
                    } catch (java.io.IOException unused2) {
                        return;
                    }
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates and the declared
        // return value is never produced.
        throw (T) thrown;
    }
}
