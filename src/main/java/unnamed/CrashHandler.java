package unnamed;

/**
 * The app's handler of uncaught exceptions: it queues the crash as a telemetry event (when the
 * reporter exists and recording is allowed) and hands the exception on to the handler that was
 * installed before it, which ends the process as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** Set by ProcessInitializer once the crash reporter of this process exists. */
    public static volatile CrashReporter reporter;

    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashReporter current = reporter;
        if (current != null) {
            try {
                current.record(CrashReports.fromThrowable(thread, error, System.currentTimeMillis()));
            } catch (Throwable recordingFailed) {
                // The crash must still reach the previous handler.
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
