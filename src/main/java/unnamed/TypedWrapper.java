/*
 * Wraps one value whose expected type is picked by a byte tag. Each method casts value to the type
 * it needs, so calling it on a wrapper holding another type throws ClassCastException. As a dagger
 * Provider, get() builds a handler chosen by the tag. The other methods work on the held value
 * directly: c shows or cancels a count notification, asking for the notification permission where
 * the platform requires it. f labels the current network, and q turns leftover crash tombstones
 * into reports and then deletes them.
 */
package unnamed;

import android.app.Application;
import android.content.ClipDescription;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.system.Os;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.js.FingerprintProtectionJs;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.permissionx.guolindev.PermissionMediator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import xcrash.TombstoneManager;
import xcrash.TombstoneParser;

public final class TypedWrapper
        implements
                dagger.internal.Provider {

    /**
     * Selects the branch in get(); the constructors set 13, 27 or a value the caller chooses.
     */
    public final byte tag;
    public Object value;

    public void c(int i) {
        NotificationHelper helper = (NotificationHelper) value;
        // A count of zero or less removes the notification with id 1 instead of showing one.
        if (i <= 0) {
            helper.notificationManager.cancel(1);
            return;
        }
        FragmentActivity activity = helper.activity;
        // Before API 33, posting needs no runtime permission, so the notification is shown
        // directly.
        if (Build.VERSION.SDK_INT < 33) {
            helper.showNotification(i);
            return;
        }
        // 0 is PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
            helper.showNotification(i);
        } else {
            // Ask for the notification permission first; the callback shows the notification.
            PermissionMediator bf = new PermissionMediator(activity);
            bf.permissions(xd3.H(Arrays.copyOf(new String[] {
                            "android.permission.POST_NOTIFICATIONS"
                    }, 1)))
                    .request(new NotificationPermissionCallback(helper, i));
        }
    }

    public final String f() {
        Application application = (Application) value;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) application
                    .getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not connected, reports none rather than
                // unknown.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    return "none";
                }
                int type = activeNetworkInfo.getType();
                // Type 0 is mobile, 1 is Wi-Fi and 9 is Ethernet; any other type falls through to
                // unknown.
                if (type != 0) {
                    if (type != 1) {
                        if (type == 9) {
                            return "ethernet";
                        }
                    } else {
                        return "wifi";
                    }
                } else {
                    // Mobile subtypes map to generations, e.g. 13 (LTE) gives 4g and 20 (NR) gives
                    // 5g; unlisted subtypes give unknown.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return "2g";
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return "3g";
                        case 13:
                        case 18:
                        case 19:
                            return "4g";
                        case 20:
                            return "5g";
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // Reached for a missing ConnectivityManager, an unmatched type or subtype, or any thrown
        // error.
        return "unknown";
    }

    @Override
    public final Object get() {
        // Tags 9 and 22 build handlers from the held source. Any other tag expects value to be a
        // Provider yielding a NotificationHelper, and wraps that helper in a new tag-27 wrapper.
        switch (this.tag) {
            case 9:
                return new FingerprintProtectionHandler(
                        ((FingerprintProtectionJs) ((ConfigHelper) value).get()));
            case 22:
                return new HistoryPageHandler(((SessionTabsManager) ((dagger.internal.Provider) value).get()));
            default:
                NotificationHelper helper = (NotificationHelper) ((dagger.internal.Provider) value).get();
                return new TypedWrapper(helper);
        }
    }

    public void q(EntryContext scope) {
        CrashReporter tracker = (CrashReporter) value;
        File[] allTombstones;
        try {
            allTombstones = TombstoneManager.getAllTombstones();
            // Without a tombstone list there is nothing to report.
            if (allTombstones == null) {
                return;
            }
        } catch (Throwable unused) {
            // A failure while listing tombstones ends the pass quietly.
            return;
        }
        for (File file : allTombstones) {
            try {
                String name = file.getName();
                // The kind comes from the file suffix: .anr.xcrash gives anr, .native.xcrash gives
                // native, and anything else gives java.
                String str = name.endsWith(".anr.xcrash") ? "anr"
                        : name.endsWith(".native.xcrash") ? "native" : "java";

                TelemetryEvent report = CrashReports.fromTombstone(
                        TombstoneParser.parse(
                                file.getAbsolutePath(),
                                null),
                        str,
                        null,
                        file.lastModified(),
                        null);

                // The report is built even when reporting is disabled, but it is only saved when
                // enabled.
                if (tracker.enabled) {
                    tracker.store.save(scope, report);
                }

                file.getName();
            } catch (Throwable th) {
                file.getName();
                th.toString();
            }
            // Runs after the try, so each tombstone is deleted whether it was saved, skipped or
            // failed to parse, and is not processed again.
            TombstoneManager.deleteTombstone(file);
        }
    }

    /**
     * Tag 13 marks a wrapper holding a CrashReporter, the type q casts value to.
     */
    public TypedWrapper(CrashReporter tracker, SecureEditorHelper editorHelper) {
        this.tag = (byte) 13;
        this.value = tracker;
    }

    /**
     * The caller picks the tag, so value must match what get() casts for that tag.
     */
    public TypedWrapper(Object obj, byte b) {
        this.tag = b;
        this.value = obj;
    }

    public TypedWrapper(NotificationHelper helper) {
        this.tag = (byte) 27;
        // getClass() throws NullPointerException on a null helper before it is stored.
        helper.getClass();
        this.value = helper;
    }
}
