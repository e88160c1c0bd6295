package unnamed;

import android.util.Log;

import com.zenveria.app.BrowserApp;

import java.io.File;

import xcrash.XCrash;

/**
 * Crash reporting of a new process, run by BrowserApp.onCreate after CrashHandler is installed.
 * xCrash records native crashes and ANRs as tombstone files (Java crashes are CrashHandler's);
 * where its native library cannot load, init reports the failure and the app goes on without it.
 * In the normal process the crash reporter is made, tombstones left by earlier runs are parsed and
 * queued, and queued reports are sent; the incognito process reports nothing.
 */
public final class ProcessInitializer {
    private ProcessInitializer() {
    }

    public static void initProcess(BrowserApp app, boolean isIncognitoProcess) {
        CrashReporter reporter = null;
        if (!isIncognitoProcess) {
            EntryLog log = new EntryLog(new File(app.getFilesDir(), "telemetry/events.log"), new SecureEditorHelper((byte) 9));
            reporter = new CrashReporter(app, log, new UserScriptUtils(app));
            CrashHandler.reporter = reporter;
        }
        XCrash.InitParameters parameters = new XCrash.InitParameters()
                .disableJavaCrashHandler()
                .setLogDir(new File(app.getFilesDir(), "tombstones").getPath());
        if (reporter != null) {
            parameters.setNativeCallback(new DataHolder("native", reporter, null, (byte) 0))
                    .setAnrCallback(new DataHolder("anr", reporter, null, (byte) 0));
        }
        int result = XCrash.init(app, parameters);
        if (result != 0) {
            Log.w("ProcessInitializer", "xCrash init failed: " + result);
        }
        if (reporter != null) {
            final CrashReporter tombstones = reporter;
            reporter.schedule(() -> {
                new TypedWrapper(tombstones, new SecureEditorHelper((byte) 9)).q(tombstones.currentSession());
                new CrashUploadTask(tombstones, 0).run();
            });
        }
    }
}
