/*
 * Pushes auto-exposure, autofocus, auto-white-balance and flash settings to a camera session and
 * returns a PendingResult for the change. update3AState applies them to the shared RequestBuilder
 * and submits the built request. When the session already has a capture result, it first registers
 * a StateListener on controllerScope, built from the requested mode values. Each new awaited
 * update cancels the one held in pendingUpdate and takes its place, and that swap happens under
 * the controller's monitor.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class Camera3AController {

  /**
   * Single-entry request map that sets CONTROL_AF_TRIGGER to 2, the Camera2 value for cancelling
   * an autofocus trigger.
   */
  public static final Map AF_CANCEL;

  /**
   * Result that is already finished, returned when an update has no capture result to wait on; all
   * such calls share this one instance.
   */
  public static final PendingResult COMPLETED;

  public static final List AE_STATES;

  public static final List AF_STATES;

  public static final List AWB_STATES;

  /**
   * Newest outstanding update, read and replaced under the controller's monitor in update3AState;
   * the one it replaces is cancelled.
   */
  public PendingResult pendingUpdate;

  public final CameraSession session;

  public final Scheduler scheduler;

  /**
   * Shared builder that each update call modifies before building and submitting a request from
   * it.
   */
  public final RequestBuilder requestBuilder;

  public final ResultDispatcher controllerScope;

  static {
    Integer zero = 0;
    Integer one = 1;
    Integer two = 2;
    Integer three = 3;
    Integer four = 4;
    Integer five = 5;
    Integer six = 6;
    CommonUtils.listOf(new Integer[] {two, four, three});
    CommonUtils.listOf(new Integer[] {two, three});
    CommonUtils.listOf(new Integer[] {two, six, four, five});
    CommonUtils.listOfOne(three);
    CommonUtils.listOfOne(three);
    CommonUtils.listOf(new Integer[] {four, five});
    CommonUtils.listOf(new Integer[] {two, four, three});
    CommonUtils.listOf(new Integer[] {two, three});
    CaptureRequest.Key<Integer> afTrigger = CaptureRequest.CONTROL_AF_TRIGGER;
    Collections.singletonMap(afTrigger, one);
    Map cancelAf = Collections.singletonMap(afTrigger, two);
    AF_CANCEL = cancelAf;
    CaptureRequest.Key<Integer> aeTrigger = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
    Collections.singletonMap(aeTrigger, one);
    MapUtils.mapOf(new Pair[] {new Pair(afTrigger, one), new Pair(aeTrigger, one)});
    COMPLETED = ResultFactory.completed(new UpdateResult(4, null));
    AE_STATES = CommonUtils.listOf(new Integer[] {zero, one, two, four});
    AF_STATES = CommonUtils.listOf(new Integer[] {zero, three, one, two, six});
    AWB_STATES = CommonUtils.listOf(new Integer[] {zero, one, two});
    CaptureRequest.Key<Boolean> aeLock = CaptureRequest.CONTROL_AE_LOCK;
    Boolean locked = Boolean.TRUE;
    Collections.singletonMap(aeLock, locked);
    MapUtils.mapOf(new Pair[] {new Pair(afTrigger, two), new Pair(aeLock, locked)});
    Collections.singletonMap(aeLock, Boolean.FALSE);
    Collections.singletonMap(aeTrigger, two);
    MapUtils.mapOf(new Pair[] {new Pair(afTrigger, two), new Pair(aeTrigger, two)});
    Map afStateMap = Collections.singletonMap(CaptureResult.CONTROL_AF_STATE, AF_STATES);
    new StateMatcher(afStateMap, (byte) 1);
  }

  public Camera3AController(CameraSession session, Scheduler scheduler, RequestBuilder requestBuilder, ResultDispatcher controllerScope) {
    this.session = session;
    this.scheduler = scheduler;
    this.requestBuilder = requestBuilder;
    this.controllerScope = controllerScope;
  }

  // Bits of mask mark the arguments that are left at their null default
  public static PendingResult update3AState(Camera3AController controller, AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode, List aeRegions, List afRegions, List awbRegions, int mask) {
    // Bit 2 clears afMode, 4 clears awbMode, 8 clears flashMode, 0x10 clears aeRegions, 0x20
    // clears afRegions and 0x40 clears awbRegions; aeMode has no bit and is always used as given.
    // Example: mask 0x0A drops afMode and flashMode but keeps AWB and all regions.
    AfMode af;
    if ((mask & 2) != 0) {
      af = null;
    } else {
      af = afMode;
    }
    AwbMode awb;
    if ((mask & 4) != 0) {
      awb = null;
    } else {
      awb = awbMode;
    }
    FlashMode flash;
    if ((mask & 8) != 0) {
      flash = null;
    } else {
      flash = flashMode;
    }
    List ae;
    if ((mask & 0x10) != 0) {
      ae = null;
    } else {
      ae = aeRegions;
    }
    List afList;
    if ((mask & 0x20) != 0) {
      afList = null;
    } else {
      afList = afRegions;
    }
    List awbList;
    if ((mask & 0x40) != 0) {
      awbList = null;
    } else {
      awbList = awbRegions;
    }
    // Without a current result there is nothing to wait for
    if (controller.session.results.latest() == null) {
      RequestBuilder.update(controller.requestBuilder, aeMode, af, awb, flash, ae, afList, awbList, null, null, null, 896);
      controller.session.submit(controller.requestBuilder.build());
      return Camera3AController.COMPLETED;
    }
    // Maps each result key to a single-value list, one entry per mode that was given; regions are
    // not included. LinkedHashMap keeps the AE, AF, AWB, flash insertion order.
    Map expected = new LinkedHashMap<>();
    if (aeMode != null) {
      int value = aeMode.value;
      CaptureResult.Key key = CaptureResult.CONTROL_AE_MODE;
      expected.put(key, CommonUtils.listOfOne(value));
    }
    if (af != null) {
      byte value = af.value;
      CaptureResult.Key key = CaptureResult.CONTROL_AF_MODE;
      expected.put(key, CommonUtils.listOfOne((int) value));
    }
    if (awb != null) {
      byte value = awb.value;
      CaptureResult.Key key = CaptureResult.CONTROL_AWB_MODE;
      expected.put(key, CommonUtils.listOfOne((int) value));
    }
    if (flash != null) {
      byte value = flash.value;
      CaptureResult.Key key = CaptureResult.FLASH_MODE;
      expected.put(key, CommonUtils.listOfOne((int) value));
    }
    Map readOnly = MapUtils.toReadOnlyMap(expected);
    // The listener is registered before the request is submitted, so results produced for that
    // request can already reach it; its result is what the caller receives.
    StateMatcher matcher = new StateMatcher(readOnly, (byte) 1);
    StateListener listener = new StateListener(matcher, null, null);
    ResultDispatcher dispatcher = controller.controllerScope;
    dispatcher.listeners.add(listener);
    RequestBuilder.update(controller.requestBuilder, aeMode, af, awb, flash, ae, afList, awbList, null, null, null, 896);
    controller.session.submit(controller.requestBuilder.build());
    PendingResult result = listener.result;
    // Under the controller's lock, the previous pending result, if any, is cancelled and this
    // call's result replaces it, so only the latest update stays pending.
    synchronized (controller) {
      Objects.toString(controller.pendingUpdate);
      CancellableJob previous = controller.pendingUpdate;
      if (previous != null) {
        CancellationException cancellation = new CancellationException("A newer call for 3A state update initiated.");
        cancellation.initCause(null);
        previous.cancel(cancellation);
      }
      controller.pendingUpdate = result;
    }
    return result;
  }
}
