/*
 * Opens a camera by racing four child tasks in the given scope and returning the first non-null
 * CameraOpenResult any of them produces. On first entry it launches a camera task and a params
 * task as deferred values, plus a delay job and a camera-watching job, each held in its own
 * ValueRef. Each pass of the loop builds a select over whichever refs still hold a task, saves its
 * locals into fields, and awaits. When the select suspends, the next resume re-enters
 * invokeSuspend, which rebuilds its locals from those fields. Once a result is chosen, every task
 * still held is cancelled.
 */
package unnamed

import android.util.Log
import java.util.Objects

/** Opens a camera, racing the open attempt against its watchers until one yields a result. */
class CameraOpenLambda(
    @JvmField val camera: CameraHandle,
    @JvmField val cameraId: String,
    @JvmField val params: CameraParams,
    completion: CoroutineContinuation?,
) : SuspendLambda2(2, completion), SuspendFunction2 {

    /**
     * These refs carry the child tasks across suspension; they are lateinit because they are read
     * only on resume, after being assigned just before the select awaits.
     */
    lateinit var sessionRef: ValueRef
    lateinit var previewRef: ValueRef
    lateinit var deviceRef: ValueRef
    lateinit var captureRef: ValueRef

    /** Set once the select has been issued. */
    @JvmField
    var started = false

    /**
     * Holds the TaskScope given to create; on resume the scope is read back from here rather than
     * from the call.
     */
    @JvmField
    var scope: Any? = null

    /**
     * Builds a fresh instance bound to the scope and runs it immediately with a unit value, so
     * every invocation gets its own state.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as TaskScope?
        return (create(o1 as CoroutineContinuation?, scope) as CameraOpenLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Copies the constructor values into a new instance and keeps the passed value as its scope;
     * started stays false, so the new instance launches its own tasks.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val lambda = CameraOpenLambda(camera, cameraId, params, completion)
        lambda.scope = value
        return lambda
    }

    override fun invokeSuspend(o: Any?): Any? {
        val emptyResult = SelectSymbols.EMPTY_RESULT
        val noParam = SelectMarker.PARAM_NONE
        // False on first entry; true on re-entry after awaitSelection suspended, when o carries
        // the value of the clause that won.
        val resumed = started
        val cameraId = this.cameraId
        val params = this.params
        val sessionRef: ValueRef
        val previewRef: ValueRef
        val deviceRef: ValueRef
        val captureRef: ValueRef
        val scope: TaskScope?
        var result: CameraOpenResult? = null
        if (resumed) {
            captureRef = this.captureRef
            deviceRef = this.deviceRef
            previewRef = this.previewRef
            sessionRef = this.sessionRef
            scope = this.scope as TaskScope?
            try {
                // A resume carrying a failure is rethrown here, after being logged.
                ResultChecks.throwOnFailure(o)
                result = o as CameraOpenResult?
            } catch (e: Throwable) {
                Log.e("CXCP", "Unexpected throwable during camera opening!", e)
                throw e
            }
        } else {
            ResultChecks.throwOnFailure(o)
            scope = this.scope as TaskScope?
            val camera = this.camera
            sessionRef = ValueRef()
            // The tasks are launched only on first entry; the resume path restores the same refs
            // instead of starting new tasks.
            sessionRef.value = CoroutineBuilders.startDeferred(scope, null, CameraTaskLambda(camera, cameraId, params, null, 13), 3)
            previewRef = ValueRef()
            previewRef.value = CoroutineBuilders.startDeferred(scope, null, ParamsTaskLambda(params, null, 10), 3)
            deviceRef = ValueRef()
            deviceRef.value = CoroutineBuilders.startJob(scope, null, null, CameraDelayLambda(2, null), 3)
            captureRef = ValueRef()
            captureRef.value = CoroutineBuilders.startJob(scope, null, null, CameraWatchLambda(camera, null, 0), 3)
        }
        // A null result from the winning clause means nothing was decided yet, so another select
        // runs over the refs as they now stand.
        while (result == null) {
            // When the scope is no longer active, a result built with ErrorCode(12) is returned
            // instead of selecting again.
            if (!ScopeChecks.isActive(scope)) {
                return CameraOpenResult(null, ErrorCode(12), 1)
            }
            val selected: Any? = try {
                val select = SelectBuilder(Objects.requireNonNull(savedContext))
                val session = sessionRef.value as DeferredTask?
                if (session != null) {
                    select.onClause(session.awaitClause(), OpenResultLambda(sessionRef, cameraId, null, 0))
                }
                val preview = previewRef.value as DeferredTask?
                if (preview != null) {
                    select.onClause(preview.awaitClause(), OpenResultLambda(previewRef, cameraId, null, 1))
                }
                val device = deviceRef.value as TaskJob?
                if (device != null) {
                    // Jobs join through their join clause, wrapped in a SelectClause with the
                    // no-param marker and the empty result.
                    val clause = device.joinClause()
                    val block = RefResultLambda(deviceRef, sessionRef, params, null, 3)
                    select.register(
                        SelectClause(
                            select,
                            clause.registerFunction as BaseJob?,
                            clause.processFunction as ClauseProcessor?,
                            noParam,
                            emptyResult,
                            block,
                            null,
                        ),
                        false,
                    )
                }
                val capture = captureRef.value as TaskJob?
                if (capture != null) {
                    val clause = capture.joinClause()
                    val block = RefLambda(captureRef, null, 2)
                    select.register(
                        SelectClause(
                            select,
                            clause.registerFunction as BaseJob?,
                            clause.processFunction as ClauseProcessor?,
                            noParam,
                            emptyResult,
                            block,
                            null,
                        ),
                        false,
                    )
                }
                // State must be stored and started set before awaiting, because a resume re-enters
                // from the top and takes the resumed branch that reads these fields.
                this.scope = scope
                this.sessionRef = sessionRef
                this.previewRef = previewRef
                this.deviceRef = deviceRef
                this.captureRef = captureRef
                started = true
                SelectBuilder.awaitSelection(select, this)
            } catch (e: Throwable) {
                Log.e("CXCP", "Unexpected throwable during camera opening!", e)
                throw e
            }
            // The suspension marker is passed up unchanged; the chosen value then arrives later as
            // o.
            if (selected === CoroutineState.COROUTINE_SUSPENDED) {
                return selected
            }
            result = try {
                selected as CameraOpenResult?
            } catch (e: Throwable) {
                Log.e("CXCP", "Unexpected throwable during camera opening!", e)
                throw e
            }
        }
        // Every task still held, including any that did not win, is cancelled before the chosen
        // result is returned.
        try {
            // Cancel every remaining task once a result is chosen.
            val session = sessionRef.value as DeferredTask?
            if (session != null) {
                (session as BaseJob).cancel(null)
            }
            val preview = previewRef.value as DeferredTask?
            if (preview != null) {
                (preview as BaseJob).cancel(null)
            }
            val device = deviceRef.value as TaskJob?
            if (device != null) {
                device.cancel(null)
            }
            val capture = captureRef.value as TaskJob?
            if (capture != null) {
                capture.cancel(null)
            }
            return result
        } catch (e: Throwable) {
            Log.e("CXCP", "Unexpected throwable during camera opening!", e)
            throw e
        }
    }
}
