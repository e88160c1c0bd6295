package unnamed

/**
 * The consented check-in with the app's server: one signed post that carries the device record
 * (TelemetryClient adds it to every request).
 */
class TelemetrySync(private val client: TelemetryClient) {
    suspend operator fun invoke() {
        client.postWithRetry("/v1/device/sync", emptyMap())
    }
}
