package unnamed

import java.io.IOException

/** Sends the reporter's queue; a network failure leaves the queue for the next try. */
class CrashUploadTask(private val reporter: CrashReporter, kind: Int) : Runnable {
    override fun run() {
        try {
            reporter.upload()
        } catch (e: IOException) {
            // The entries stay queued.
        }
    }
}
