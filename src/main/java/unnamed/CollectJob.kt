package unnamed

import com.zenveria.app.R

/**
 * The variant selects the job. The secondary constructor leaves arg0 and arg1 null, so it only
 * suits variants 2 and 3, which read arg2 alone.
 */
class CollectJob(private var arg0: Any?, private var arg1: Any?, private val arg2: Any?, private val variant: Byte) {

    constructor(arg2: Any?, variant: Byte) : this(null, null, arg2, variant)

    suspend operator fun invoke(): Any? {
        when (variant.toInt()) {
            0 -> {
                val holder = arg0 as SwipeState
                val value = arg1
                // The target is set before the drag block runs, so the restartable inputs see the
                // new value.
                holder.targetState.value = value
                val cancelable = SwipeTargetInputs(holder, 3)
                val block = ScopedRunner(arg2 as DragBlock, holder, null, 4)
                Awaits.restartable(cancelable, block)
                return Unit
            }
            1 -> {
                val value = arg1
                val holder = arg0 as AnchorState
                holder.dragTarget.value = value
                val cancelable = AnchorTargetInputs(holder, 2)
                val discriminator2 = ScopedRunner(arg2 as DragBlock, holder, null, 5)
                AnimatorUtils.restartable(cancelable, discriminator2)
                // The snap happens only if the change is confirmed. When it isn't, dragTarget has
                // already changed, but currentState and settledState keep their old values.
                if (holder.confirmValueChange(value)) {
                    val c = holder.anchors().positionOf(value)
                    // The drag moves to the anchor position first, and only then are both states
                    // updated.
                    holder.dragScope.dragTo(c, holder.lastVelocity.current())
                    holder.currentState.value = value
                    holder.settledState.value = value
                }
                return Unit
            }
            2 -> {
                val settings = arg2 as DataSaverSettings
                val c = settings.resources
                val mode = settings.imageMode()
                return c.getString(
                    when (mode) {
                        DataSaverMode.ALWAYS -> R.string.data_saver_images_always
                        DataSaverMode.UNMETERED -> R.string.data_saver_images_unmetered
                        DataSaverMode.NEVER -> R.string.data_saver_images_never
                    }
                )
            }
            3 -> {
                val pa = arg2 as SyncTimeLabel
                val label = pa.resources.getString(R.string.sync_username)
                val username = pa.resources.getString(R.string.sync_username)
                val value = pa.syncStore.currentUsername()
                return PreferenceItem(label, null, 2, username, value)
            }
            4 -> {
                return (arg0 as CameraRequestControl).update(SettingsCopier.DEFAULT, arg1 as Map<*, *>, arg2 as CaptureTags)
            }
            else -> {
                val provider = arg0 as CameraRequestControl
                KeyCodes.trace("CXCP")
                val map = provider.requests
                val options = arg1 as RequestOptions
                val yp = RequestOptionsBuilder(0)
                yp.addAll(options)
                // The caller's map is copied, so later changes to it do not reach the stored
                // request.
                val map1 = LinkedHashMap(arg2 as Map<*, *>)
                val c = FrameTarget(yp, map1, null, 12)
                // This replaces any earlier entry under this key. All requests are then merged and
                // submitted as one.
                map.put(SettingsCopier.CAMERA2_CAMERA_CONTROL, c)
                val c1 = CameraRequestControl.merge(provider.requests)
                return provider.submit(c1, null)
            }
        }
    }
}
