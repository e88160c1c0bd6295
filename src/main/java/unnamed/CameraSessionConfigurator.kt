/*
 * Checks whether the camera device can support a session built from a request, and returns the
 * answer as a SessionResult code. createSession turns each requested output into an
 * OutputConfiguration and wraps them in a SessionConfiguration. If the camera device is open, it
 * builds a capture request there and attaches it as session parameters. It then asks the device
 * setup from cameraSource to check support. Failures while creating the capture request go to the
 * device handle's error handler rather than being thrown, except for exception types not listed.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Build

class CameraSessionConfigurator(
    private val cameraHost: CameraHost,
    private val cameraSource: CameraSource,
    private val errorCallback: CameraErrorCallback,
    private val sessionRunner: SessionRunner,
    private val stateTracker: StateTracker,
    context: Context
) {
    private val lock = Any()
    private val sessions: MutableSet<Any> = LinkedHashSet()

    /**
     * Returns 0 whenever the check cannot run: on API levels below 35, for session type 2, or when
     * there is no device setup for the camera id. Otherwise it returns the code from checkSupport.
     */
    public final suspend fun createSession(request: SessionRequest): SessionResult {
        // Only checked from API 35 on
        if (Build.VERSION.SDK_INT < 35) {
            return SessionResult(0)
        }

        val sourceId = request.cameraId
        val deviceSetup: DeviceSetup? = cameraSource.getDeviceSetup(sourceId)
        // Types 0 and 1 pass through unchanged, type 2 ends the check early with result 0, and any
        // other value goes to SessionConfigFactory as it is.
        val sessionType = when (val rawSession = request.sessionType) {
            0 -> 0
            1 -> 1
            2 -> {
                SessionTypeNames.of(rawSession)
                return SessionResult(0)
            }
            else -> rawSession
        }

        // The LinkedHashSet keeps outputs in request order and drops any configuration equal to
        // one already added.
        val outputConfigs: MutableSet<OutputConfiguration> = LinkedHashSet()
        for (group in request.outputGroups) {
            for (surfaceInfo in group.outputs) {
                val requestedSurfaceId = surfaceInfo.surfaceId
                val physicalCameraId = surfaceInfo.physicalCameraId
                // The physical camera id is passed only when it differs from the logical id, so an
                // output on the logical camera itself gets null. Outputs whose metadata is null or
                // does not unwrap as an OutputConfiguration are skipped.
                val metadata: OutputConfigMetadata? = ConfigHelper.createOutputConfiguration(
                    null, requestedSurfaceId, OutputConfigDefaults.surfaceType,
                    surfaceInfo.size, surfaceInfo.mirrorMode, surfaceInfo.dynamicRangeProfile,
                    surfaceInfo.streamUseCase, surfaceInfo.configId, false,
                    0, if (physicalCameraId != sourceId) physicalCameraId else null
                )

                if (metadata != null) {
                    val sharedSurface = metadata.unwrapAs(OutputConfiguration::class)
                    if (sharedSurface != null) {
                        outputConfigs.add(sharedSurface)
                    }
                }
            }
        }

        val sessionConfig: SessionConfiguration =
            SessionConfigFactory.create(sessionType, outputConfigs.toList())
        val hostConfig: CameraDeviceHandle? = cameraSource.getCameraDevice(sourceId)
        // With no device handle for this id, no capture request is built and the session is
        // checked without session parameters.
        val builder: CaptureRequest.Builder? = if (hostConfig != null) {
            val template = request.template
            val cameraId = hostConfig.cameraId
            val errorHandler = hostConfig.errorHandler
            try {
                hostConfig.device.createCaptureRequest(template)
            } catch (e: Exception) {
                // CameraAccessException reasons are mapped to the handler's codes and reported
                // with true. For example, reason 2 is reported as code 6 and an unlisted reason as
                // 11.
                when (e) {
                    is CameraAccessException -> {
                        e.message
                        errorHandler.onError(
                            when (e.reason) {
                                1 -> 3
                                2 -> 6
                                3 -> 0
                                4 -> 1
                                5 -> 2
                                else -> {
                                    e.toString()
                                    11
                                }
                            },
                            cameraId, true
                        )
                    }
                    is IllegalArgumentException, is SecurityException, is UnsupportedOperationException, is NullPointerException -> {
                        e.message
                        // Each of these exception types is reported with code 9 and false.
                        errorHandler.onError(9, cameraId, false)
                    }
                    is IllegalStateException -> {
                    }
                    else -> throw e
                }
                // IllegalStateException is swallowed without a report. Every handled case leaves
                // the builder null, so no session parameters are attached.
                null
            }
        } else {
            null
        }

        if (builder != null) {
            // Only entries whose key is a CaptureRequest.Key are copied; other keys are ignored
            // without error.
            for ((k, v) in request.parameters) {
                @Suppress("UNCHECKED_CAST")
                val captureKey = k as? CaptureRequest.Key<Any?>
                if (captureKey != null) {
                    builder.set(captureKey, v)
                }
            }

            val built = builder.build()
            // The parameters are attached before checkSupport, so the device judges the session
            // together with them.
            sessionConfig.setSessionParameters(built)
        }

        // With no device setup for the id, the result falls back to 0, the same value used by the
        // early exits.
        val supportCode: Int? = if (deviceSetup != null) deviceSetup.checkSupport(sessionConfig).code else null
        return if (supportCode != null) {
            SessionResult(supportCode)
        } else {
            SessionResult(0)
        }
    }
}
