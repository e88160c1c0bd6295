package unnamed

import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import com.zenveria.app.IncognitoBrowserActivity

/**
 * mode picks the branch, and target and value must have the types that branch casts to, or a
 * ClassCastException is thrown.
 */
class EffectRunner(private val target: Any?, private val mode: Byte) : StateCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                val host = target as CameraSettings
                // startStylusHandwriting needs API 34; on older devices this mode does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    host.inputMethodManager().startStylusHandwriting(host.target as View)
                }
            }
            1 -> (target as ImeController).refresh()
            2 -> {
                val event = value as SwipeEvent
                val touchState = target as TouchState
                // 0 maps to Left, 1 to Right, and any other value to None.
                val direction = when (event.direction) {
                    0 -> SwipeDirection.Left
                    1 -> SwipeDirection.Right
                    else -> SwipeDirection.None
                }
                val swipeState = SwipeState(event.x, event.y, event.progress, direction)
                touchState.state.value = swipeState
            }
            3 -> {
                val booleanValue = value as Boolean
                val activity = target as IncognitoBrowserActivity
                activity.pendingCleanup = booleanValue
                val window = activity.window
                // The flag is set on true and cleared on false, so the window follows the latest
                // value.
                if (booleanValue) {
                    window.addFlags(8192)
                } else {
                    window.clearFlags(8192)
                }
            }
            4 -> {
                val event = value as MenuEvent
                val handler = target as MenuActionHandler
                val events = handler.events
                // Shown and updated events are forwarded; a close only signals closeSignal, and
                // any other event is ignored.
                if (event is MenuShown) {
                    events.emit(event)
                } else if (event is MenuUpdated) {
                    events.emit(event)
                } else if (event is MenuClosed) {
                    handler.closeSignal.emit(Unit)
                }
            }
            5 -> {
                val info = value as CursorAnchorInfo
                val controller = (target as CursorAnchorMonitor).controller
                controller.inputMethodManager().updateCursorAnchorInfo(controller.view as View, info)
            }
            6 -> {
                val support = target as ScanSupport
                // Skips the refresh while the state is already active.
                if (support.stateSource.currentState() !is ActiveState) {
                    support.refresh(true)
                }
            }
            7 -> {
                val source = target as ScopeSource
                // A null value is sent as NullSentinel.VALUE so it still reaches the channel.
                source.channel.send(value ?: NullSentinel.VALUE)
            }
            8 -> {
                (target as SessionState).result = value
                // Stores the value first, then throws to stop collecting after this one value.
                throw CollectionAbortedException(this)
            }
            9 -> {
                val floatValue = (value as Number).toFloat()
                (target as ValueDispatcher).sink.update(floatValue)
            }
            10 -> {
                (target as Host).isWaiting.value = false
            }
            else -> {
                val state = value as ConnectionState
                val holder = target as ServiceHolder
                // The remote is stored and dispatched under one lock; a Connected binder is
                // wrapped before both.
                synchronized(holder.lock) {
                    if (state is Connected) {
                        val remote = RemoteValue(state.value as RemoteBinder)
                        holder.remote = remote
                        holder.dispatchState(Connected(remote))
                    } else {
                        holder.dispatchState(state)
                    }
                }
            }
        }
    }
}
