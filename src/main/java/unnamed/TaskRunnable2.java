/*
 * A single Runnable whose run() switches on kind and casts payload1 and payload2 to the types that
 * branch expects. A task built with payloads that don't match its kind therefore fails with
 * ClassCastException only when it runs. The branches are unrelated jobs sharing one class: camera
 * teardown and session bookkeeping, audio device routing, surface and texture provisioning for
 * previews, player timeline updates, a date-picker format error, and plain callback forwards. Most
 * branches make one call on their payloads. Kind 6 reads a routed audio device and posts a new
 * kind 7 task to a handler, and kind 15 runs the longer teardown in shutdownResources.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;

import androidx.activity.ComponentActivity;

import com.zenveria.app.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable2 implements Runnable {
   /**
    * Values 0 to 28 are matched explicitly; any other value, including negative bytes, runs the
    * default sync-entry branch.
    */
   public final byte kind;
   public final Object payload1;
   public final Object payload2;

   public TaskRunnable2(Object payload1, Object payload2, byte kind) {
      this.kind = kind;
      this.payload1 = payload1;
      this.payload2 = payload2;
   }

   /**
    * Tears down the camera components once, then shuts down the executor and handler thread. Only
    * the call that first flips components.closed does the teardown: it resets the concurrent-id
    * tracker, cancels the browser actions job if it was started, and closes the camera session if
    * its lazy holder was ever initialized. Later calls skip straight to the thread shutdown. On
    * every path that returns normally, the callback is completed with null.
    */
   private final void shutdownResources() {
      ResourceHolder holder = (ResourceHolder)this.payload1;
      ResultCallback callback = (ResultCallback)this.payload2;
      CameraComponents components = holder.components;
      if (!((AtomicBoolean)components.closed).getAndSet(true)) {
         CameraConcurrentIdTracker tracker = (CameraConcurrentIdTracker)components.concurrentIdTracker;
         tracker.populated = false;
         // The tracker's config, setup flag and sets are reset under its lock; populated is
         // cleared just before, outside the lock.
         synchronized (tracker.lock) {
            tracker.cameraConfig = null;
            tracker.setupDone = false;
            tracker.concurrentSets.clear();
         }

         BrowserActions actions = (BrowserActions)components.browserActions;
         // compareAndSet lets only one caller cancel the job and null it out, even when calls
         // race.
         if (((AtomicBoolean)actions.started).compareAndSet(true, false)) {
            CaptureSurface job = (ActiveJob)actions.job;
            if (job != null) {
               job.cancel(null);
            }

            actions.job = null;
         }

         // Checking isInitialized first avoids creating the camera resources just to close them.
         if (((LazyValue)components.cameraHolder).isInitialized()) {
            CameraResources resources = (CameraResources)((LazyValue)components.cameraHolder).getValue();
            synchronized (resources.lock) {
               // A second close under the lock fails with IllegalStateException rather than
               // closing the session twice.
               if (resources.closed) {
                  throw new IllegalStateException("Check failed.");
               }

               ((CameraSessionHandle)((InstanceProvider)resources.session.provider).get()).close();
               resources.closed = true;
            }
         }
      }

      // Without a handler thread the executor is left alone as well. Only an ExecutorWrapper is
      // shut down, under its lock, and the isShutdown check keeps shutdown from being called
      // again.
      if (holder.handlerThread != null) {
         Executor executor = holder.executor;
         if (executor instanceof ExecutorWrapper) {
            ExecutorWrapper wrapper = (ExecutorWrapper)executor;
            Object lock = wrapper.lock;
            synchronized (lock) {
               if (!wrapper.service.isShutdown()) {
                  wrapper.service.shutdown();
               }
            }
         }

         holder.handlerThread.quit();
      }

      callback.complete(null);
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      // These defaults are used only by case 26; the long is Long.MIN_VALUE plus one, the same
      // value case 28 passes to refresh.
      int windowIndex = -1;
      long positionUs = -9223372036854775807L;
      boolean positionChanged = true;
      switch (kind) {
      case 0:
         SparseUtils.merge((SparseState)this.payload1, (LongSparseArray)this.payload2);
         return;
      case 1: {
         ChunkResult result = (ChunkResult)this.payload1;
         ((ResultCallback2)this.payload2).onResult(result);
         return;
      }
      case 2: {
         Releasable releasable = (Releasable)this.payload1;
         Runnable runnable = (Runnable)this.payload2;

         // The finally block releases the payload even when the runnable throws, and the exception
         // still propagates.
         try {
            runnable.run();
         } finally {
            releasable.release();
         }
         return;
      }
      case 3: {
         Context context = (Context)this.payload1;
         AudioInitializer initializer = (AudioInitializer)this.payload2;
         // The static audio manager is assigned before start() is called.
         AnimationConstants.audioManager = (AudioManager)context.getSystemService("audio");
         initializer.start();
         return;
      }
      case 4: {
         ActiveTask task = (ActiveTask)this.payload1;
         StateUpdate update = (StateUpdate)this.payload2;
         Session session = task.session;
         String tag = AppStrings.TAG;
         session.host.callbacks.dispatch(update);
         return;
      }
      case 5: {
         ActiveTask task = (ActiveTask)this.payload1;
         // The empty synchronized block waits until no other thread holds the monitor, and gains
         // the visibility of acquiring it, before event 1013 is sent.
         synchronized ((Monitor)this.payload2) {}

         Session session = task.session;
         String tag = AppStrings.TAG;
         Controller controller = session.host.controller;
         controller.sendEvent(controller.currentEvent((PeriodKey)controller.state.period), 1013, new EventPayload((byte)6));
         return;
      }
      case 6: {
         ServiceHolder holder = (ServiceHolder)this.payload1;
         // Reads the routed device on this thread and forwards it to the holder's handler as a
         // kind 7 task; a null device posts nothing.
         AudioDeviceInfo routedDevice = ((AudioRouting)this.payload2).getRoutedDevice();
         if (routedDevice != null) {
            ((Handler)holder.handler).post(new TaskRunnable2(holder, routedDevice, (byte)7));
         }
         return;
      }
      case 7: {
         ServiceHolder holder = (ServiceHolder)this.payload1;
         AudioDeviceInfo info = (AudioDeviceInfo)this.payload2;
         // State changes only when a listener is set, a route state exists and the device differs
         // from the stored one, so repeated reports of the same device do nothing.
         if ((RoutingChangeListener)holder.listener != null) {
            AudioRouteState state = ((PeerDelegate)((PeerAdapter)holder.adapter).delegate).state;
            if (state != null && !info.equals(state.device)) {
               state.device = info;
               Context context = state.context;
               AudioConfig config = state.config;
               List devices = state.getDevices();
               AudioFormatInfo defaults = AudioStates.DEFAULT;
               // registerReceiver with a null receiver registers nothing and returns the current
               // sticky HDMI plug intent, which feeds the rebuilt audio state.
               state.update(AudioStates.build(context,
                     context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                     config, info, devices));
            }
         }
         return;
      }
      case 8: {
         TransformHolder holder = (TransformHolder)this.payload1;
         // The transformed state is stored before posting, so it is kept even when the update is
         // dropped.
         Object state = holder.state = ((Transform)this.payload2).transform(holder.state);
         ValueUpdate update = new ValueUpdate(holder, state, (byte)1);
         TaskQueue queue = (TaskQueue)holder.queue;
         // Posts only while the queue's looper thread is alive; once that thread has ended, the
         // update is discarded.
         if (queue.handler.getLooper().getThread().isAlive()) {
            queue.post(update);
         }
         return;
      }
      case 9: {
         CaptureCallbackHolder holder = (CaptureCallbackHolder)this.payload1;
         CameraCaptureSession session = (CameraCaptureSession)this.payload2;
         holder.callback.onCaptureSequenceAborted(session, -1);
         return;
      }
      case 10: {
         CameraSessionHolder holder = (CameraSessionHolder)this.payload1;
         Set keys = (Set)this.payload2;
         CameraSession session = holder.session;
         // Must run on the main thread; the session map is then edited under the session lock.
         Threads.checkMainThread();
         synchronized (session.lock) {
            // For each key, entries with the same id are gathered first and removed afterwards, so
            // the HashMap never changes while its key set is being iterated. Example: with stored
            // keys whose ids are 0, 0 and 1, a request for id 0 removes the first two.
            for (CameraKey key : (Set<CameraKey>)keys) {
               Iterable existing = (Iterable)((HashMap)session.sessions).keySet();
               ArrayList matching = new ArrayList<>();
               for (Object candidate : existing) {
                  if (((CameraKey)candidate).id.equals(key.id)) {
                     matching.add(candidate);
                  }
               }

               int size = matching.size();
               int index = 0;
               while (index < size) {
                  Object entry = matching.get(index);
                  index++;
                  ((HashMap)session.sessions).remove((CameraKey)entry);
               }
            }
         }
         return;
      }
      case 11: {
         CameraNode node = (CameraNode)this.payload1;
         CameraListener listener = (CameraListener)this.payload2;
         node.getCamera().getCallbacks().removeListener(listener);
         return;
      }
      case 12: {
         NodeHolder holder = (CameraNodeHolder)this.payload1;
         ListenerWrapper wrapper = (ListenerWrapper)this.payload2;
         holder.getNode().addListener(wrapper);
         return;
      }
      case 13: {
         CameraTracker tracker = (CameraTracker)this.payload1;
         CameraNode node = (CameraNode)this.payload2;
         synchronized (tracker.lock) {
            tracker.nodes.remove(node);
            // The shared session is closed and its session and callback cleared only when the node
            // set is empty after the removal.
            if (tracker.nodes.isEmpty()) {
               tracker.session.close(null);
               tracker.session = null;
               tracker.callback = null;
            }
         }
         return;
      }
      case 14:
         ((EventConsumer)this.payload1).accept((Event)this.payload2);
         return;
      case 15:
         this.shutdownResources();
         return;
      case 16:
         ((Router)this.payload1).route((Route)this.payload2);
         return;
      case 17: {
         ComponentActivity activity = (ComponentActivity)this.payload1;
         ActivityLauncher launcher = (ActivityLauncher)this.payload2;
         int unusedValue = ComponentActivity.v0;
         activity.X.a(new ActivityCallback(launcher, activity));
         return;
      }
      case 18: {
         Object[] exampleArgs = new Object[1];
         com.google.android.material.datepicker.c watcher = (com.google.android.material.datepicker.c)this.payload1;
         Object[] formatArgs = new Object[1];
         String pattern = (String)this.payload2;
         TextInputLayout layout = watcher.X;
         DateFormat format = watcher.Z;
         Context context = layout.getContext();
         String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
         String useFormat = context.getString(R.string.mtrl_picker_invalid_format_use);
         // Spaces become non-breaking spaces (U+00A0) so a pattern such as "MM dd yyyy" stays on
         // one line in the error text.
         formatArgs[0] = pattern.replace(' ', '\u00a0');
         String useMessage = String.format(useFormat, formatArgs);
         String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
         long timeInMillis = UtcCalendar.getInstance().getTimeInMillis();
         exampleArgs[0] = format.format(new Date(timeInMillis)).replace(' ', '\u00a0');
         // The error has three lines: the invalid-format message, the expected pattern, and the
         // current time formatted with the same DateFormat as an example.
         layout.o(invalidFormat + "\n" + useMessage + "\n" + String.format(exampleFormat, exampleArgs));
         watcher.a();
         return;
      }
      case 19: {
         UriLoader loader = (UriLoader)this.payload1;
         Uri uri = (Uri)this.payload2;
         loader.pending = false;
         // Loads only if the current uri still equals the media loader's last one or a reload is
         // pending; pending is cleared in either case.
         if (loader.currentUri.equals(loader.mediaLoader.lastUri) || loader.reloadPending) {
            loader.loadUri(uri);
         }
         return;
      }
      case 20: {
         PreviewController controller = (PreviewController)this.payload1;
         SurfaceSource provider = (SurfaceSource)this.payload2;
         // The surface is set on the output and remembered per provider in surfaces.
         Surface surface = provider.getSurface(controller.config, new SurfaceCallback(controller, provider, (byte)1));
         controller.output.setSurface(surface);
         controller.surfaces.put(provider, surface);
         return;
      }
      case 21: {
         PreviewController controller = (PreviewController)this.payload1;
         SurfaceOrder request = (SurfaceOrder)this.payload2;
         // Counts the request, sets and checks the output's flag and thread, then builds a
         // SurfaceTexture on the output's texture id, sized to the requested resolution, for
         // example 1920x1080.
         controller.frameCount++;
         RenderOutput output = controller.output;
         Guards.setFlag((AtomicBoolean)output.released, true);
         Guards.checkThread((Thread)output.thread);
         int textureId = output.textureId;
         SurfaceTexture texture = new SurfaceTexture(textureId);
         Size resolution = request.resolution;
         texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
         Surface surface = new Surface(texture);
         ExecutorRef config = controller.config;
         request.setDefaultCallback(config, new MultiCallback2(controller, request, (byte)3));
         request.provide(surface, config, new ProvideCallback(controller, request, texture, surface));
         // The frame listener is attached last, after the surface has been provided, and it runs
         // on the controller's executor.
         texture.setOnFrameAvailableListener(controller, controller.executor);
         return;
      }
      case 22: {
         RouteDispatcher dispatcher = (RouteDispatcher)this.payload1;
         NavEvent event = (NavEvent)this.payload2;
         ((EventHost)dispatcher.host).events.send(event);
         return;
      }
      case 23: {
         SurfaceHandle surfaceHandle = (SurfaceHandle)this.payload1;
         String stackTrace = (String)this.payload2;
         try {
            // Blocks until the surface's future finishes; on success the shared counter is
            // decremented and the surface is terminated.
            surfaceHandle.future.get();
            surfaceHandle.terminate(SurfaceHandle.ID_COUNTER.decrementAndGet(), "Surface terminated", SurfaceHandle.USE_COUNT.get());
            return;
         } catch (Exception e) {
            KotlinWarnings.warn("DeferrableSurface", "Unexpected surface termination for " + surfaceHandle + "\nStack Trace:\n" + stackTrace);
            // On failure the warning includes the captured stack trace. Closed state and use count
            // are then read under the lock, so the thrown message shows one consistent snapshot.
            synchronized (surfaceHandle.lock) {
               Object[] args = new Object[3];
               Boolean closed = surfaceHandle.closed;
               int useCount = surfaceHandle.useCount;
               args[0] = surfaceHandle;
               args[1] = closed;
               args[2] = useCount;
               String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                     args);
               throw new IllegalArgumentException(message, e);
            }
         }
      }
      case 24: {
         SecondaryPreview preview = (SecondaryPreview)this.payload1;
         SurfaceOrder request = (SurfaceOrder)this.payload2;
         preview.pendingCount++;
         TextureSet textures = preview.textures;
         boolean useA = request.useA;
         Size resolution = request.resolution;
         Guards.setFlag((AtomicBoolean)textures.released, true);
         Guards.checkThread((Thread)textures.thread);
         // useA picks texture id A or B and decides which preview field keeps the texture; only
         // the B texture gets a frame listener.
         int textureId = useA ? textures.textureIdA : textures.textureIdB;
         SurfaceTexture texture = new SurfaceTexture(textureId);
         texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
         Surface surface = new Surface(texture);
         request.provide(surface, preview.config, new TextureCallback(preview, texture, surface));
         if (useA) {
            preview.textureA = texture;
         } else {
            preview.textureB = texture;
            texture.setOnFrameAvailableListener(preview, preview.executor);
         }
         return;
      }
      case 25: {
         SecondaryPreview preview = (SecondaryPreview)this.payload1;
         SurfaceSource provider = (SurfaceSource)this.payload2;
         Surface surface = provider.getSurface(preview.config, new SurfaceCallback(preview, provider, (byte)2));
         preview.textures.setSurface(surface);
         preview.surfaces.put(provider, surface);
         return;
      }
      case 26: {
         PlaybackEngine player = (PlaybackEngine)this.payload1;
         PlayerUpdate update = (PlayerUpdate)this.payload2;
         // pendingOps counts outstanding updates. For example, 3 with delta 1 leaves 2 and nothing
         // more happens, while a later delta of 2 reaches 0 and applies the state. A seek is
         // recorded even while the count stays above 0.
         int remaining = player.pendingOps -= update.delta;
         if (update.positionUpdated) {
            player.pendingSeek = update.seekPosition;
            player.needsSync = true;
         }

         if (remaining == 0) {
            Timeline2 timeline = ((PlayerState)update.state).timeline;
            // Going from a non-empty timeline to an empty one resets the pending window to -1 and
            // the pending position to 0.
            if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
               player.pendingWindow = -1;
               player.pendingPosition = 0L;
            }

            if (!timeline.isEmpty()) {
               List windows = Arrays.asList(((ListTimeline)timeline).windows);
               // Each window of the new timeline is assigned to the queue entry at the same index,
               // which is why the two counts must match.
               FlowUtils.check(windows.size() == player.queue.size());
               for (int index = 0; index < windows.size(); index++) {
                  ((Holder2)player.queue.get(index)).timeline = (Timeline2)windows.get(index);
               }
            }

            if (player.needsSync) {
               int bothEmpty = ((PlayerState)update.state).timeline.isEmpty() && player.playbackInfo.timeline.isEmpty() ? 1 : 0;
               boolean samePeriod = ((PlayerState)update.state).period.sameAs(player.playbackInfo.period);
               int samePosition = ((PlayerState)update.state).position == player.playbackInfo.playbackPosition ? 1 : 0;
               // The position counts as unchanged when both timelines are empty, or when both the
               // period and the position are the same.
               if (bothEmpty != 0 || samePeriod && samePosition != 0) {
                  positionChanged = false;
               }

               if (positionChanged) {
                  windowIndex = player.getCurrentWindowIndex();
                  if (!timeline.isEmpty() && !((PlayerState)update.state).period.isAd()) {
                     PlayerState state = (PlayerState)update.state;
                     PeriodKey period = state.period;
                     long position = state.position;
                     Object periodId = period.periodId;
                     PeriodInfo window = player.window;
                     // Fills the reused player.window with this period's data; for example,
                     // position 1,000,000 with positionInWindowUs 250,000 gives 1,250,000.
                     timeline.getPeriodByUid(periodId, window);
                     // Outside ads, the period position becomes a window position by adding the
                     // period's offset in its window.
                     positionUs = position + window.positionInWindowUs;
                  } else {
                     positionUs = ((PlayerState)update.state).position;
                  }
               }
            } else {
               // Without a pending sync, the window index, position and change flag fall back to
               // their defaults, so updatePlayback reports no position change.
               windowIndex = -1;
               positionUs = -9223372036854775807L;
               positionChanged = false;
            }

            // needsSync is cleared before the state is applied, and pendingSeek is passed on
            // unchanged.
            player.needsSync = false;
            player.updatePlayback((PlayerState)update.state, 1, positionChanged, player.pendingSeek, positionUs, windowIndex, false);
         }
         return;
      }
      case 27:
         ((ItemBinder)this.payload1).bind((ItemHolder)this.payload2);
         return;
      case 28: {
         IdRegistry registry = (IdRegistry)this.payload1;
         String id = (String)this.payload2;
         // Requires an active registry; the id is removed in any case, and refresh runs only when
         // a listener is set.
         FlowUtils.check(registry.active);
         registry.ids.remove(id);
         if (registry.listener != null) {
            registry.refresh(-9223372036854775807L);
         }
         return;
      }
      default: {
         SyncTask task = (SyncTask)this.payload1;
         SyncRequest request = (SyncRequest)this.payload2;
         TypedWrapper wrapper = task.wrapper;
         Uri uri = request.uri;
         // Looks up the entry for the request's uri; an unknown uri is ignored, and a found entry
         // is notified with true.
         SyncEntry entry = (SyncEntry)((Registry)wrapper.value).table.map.get(uri);
         if (entry != null) {
            entry.notifyResult(true, uri);
         }
         return;
      }
      }
   }
}
