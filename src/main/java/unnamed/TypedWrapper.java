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
import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.js.FingerprintProtectionJs;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import xcrash.TombstoneManager;
import xcrash.TombstoneParser;

/**
 * One class serves many interfaces. The tag and the runtime type of value decide which methods
 * apply, and each method casts value, so calling one on an instance holding another type throws
 * ClassCastException.
 */
public final class TypedWrapper
        implements
                i4,
                dagger.internal.Provider,
                fr2,
                jo0,
                kr2,
                bi4,
                gu,
                yc6,
                jn5 {

    public final byte tag;
    public Object value;

    /**
     * Only tags 5 and 17 get a value here; any other tag leaves value null.
     */
    public TypedWrapper(byte tag) {
        this.tag = tag;
        switch (tag) {
            case 5:
                this.value = o64.e;
                break;
            case 17:
                this.value = new v20(5, 1.0f, false, (byte) 1);
                break;
        }
    }

    @Override
    public boolean a(View view) {
        DrawerLayout layout = (DrawerLayout) value;
        // Declines, returning false, when DrawerLayout.i rejects the view or f returns 2; only
        // otherwise is b called with true.
        if (!DrawerLayout.i(view) || layout.f(view) == 2) {
            return false;
        }
        layout.b(view, true);
        return true;
    }

    @Override
    public Object apply_2(Object obj) {
        // The cast only accepts null or a Void, so any other argument throws ClassCastException.
        Void ignored = (Void) obj;

        pe3 owner = (pe3) value;
        xo2 host = owner.u0;
        // Prefers the host's e0.i0 while u0 is set and falls back to G() otherwise.
        if (host != null) {
            return host.e0.i0;
        }
        return owner.G().i0;
    }

    @Override
    public void c(int i) {
        NotificationHelper helper = (NotificationHelper) value;
        // A zero or negative count cancels notification id 1 instead of showing one.
        if (i <= 0) {
            helper.notificationManager.cancel(1);
            return;
        }
        FragmentActivity activity = helper.activity;
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions show the
        // notification directly.
        if (Build.VERSION.SDK_INT < 33) {
            helper.showNotification(i);
            return;
        }
        if (vw3.h(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
            helper.showNotification(i);
        } else {
            // Ask for the notification permission first; the callback shows the notification.
            bf3 bf = new bf3();
            bf.X = activity;
            bf.A(xd3.H(Arrays.copyOf(new String[] {
                            "android.permission.POST_NOTIFICATIONS"
                    }, 1)))
                    .e(new NotificationPermissionCallback(helper, i));
        }
    }

    public void d(s12 source) {
    }

    @Override
    public void e(kn5 loader) {
        py2 period = (py2) value;
        period.q0.e(period);
    }

    /**
     * Returns "none", "wifi", "ethernet", "2g" to "5g" or "unknown". Types 0, 1 and 9 are the
     * ConnectivityManager mobile, Wi-Fi and Ethernet types, and the mobile cases are
     * TelephonyManager network subtypes.
     */
    public final String f() {
        Application application = (Application) value;

        // Any failure, such as a missing network-state permission or a null service, yields
        // "unknown" rather than an exception.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) application
                    .getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    return "none";
                }
                int type = activeNetworkInfo.getType();
                if (type != 0) {
                    if (type != 1) {
                        if (type == 9) {
                            return "ethernet";
                        }
                    } else {
                        return "wifi";
                    }
                } else {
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
                        // Unlisted subtypes, like types other than 0, 1 and 9, end in "unknown".
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return "unknown";
    }

    public dq2 g() {
        return null;
    }

    @Override
    public final Object get() {
        // The tag selects which provider value holds; every tag other than 9 and 22 must hold a
        // NotificationHelperProvider, and the result is a tag-27 wrapper.
        switch (this.tag) {
            case 9:
                return new FingerprintProtectionHandler(
                        ((FingerprintProtectionJs) ((ConfigHelper) value).get()));
            case 22:
                return new HistoryRepository(((SessionTabsManager) ((SessionTabsManagerProvider) value).get()));
            default:
                NotificationHelper helper = (NotificationHelper) ((NotificationHelperProvider) value).get();
                return new TypedWrapper(helper);
        }
    }

    public q12 h() {
        return (q12) value;
    }

    @Override
    public final void i(Object obj) {
        switch (this.tag) {
            // A throwing a() is routed into c(th), so the completer sees the failure instead of
            // the caller.
            case 20:
                io0 completer = (io0) value;
                try {
                    completer.a(obj);
                    return;
                } catch (Throwable th) {
                    completer.c(th);
                    return;
                }
            case 25:
                Void ignored = (Void) obj;
                return;
            // Other tags only check that obj is Void.
            default:
                Void ignoredValue = (Void) obj;
                return;
        }
    }

    public UUID j() {
        return fn0.a;
    }

    public final int k() {
        return 1;
    }

    public void l() {
        ((xo2) value).d0.Q();
    }

    public void m(PendingEntry entry) {
        if (!entry.retained) {
            SectionParser parser = (SectionParser) value;
            ArrayList entries = (ArrayList) parser.entries;
            synchronized (entries) {
                ((ArrayList) parser.entries).remove(entry);
            }
        }
    }

    @Override
    public final Object n(io0 completer) {
        lr2 chain = (lr2) value;
        // A completer may be attached only once; a second call fails this check because Y is
        // already set.
        nx2.v("The result can only set once!", chain.Y == null);
        chain.Y = completer;
        return "FutureChain[" + chain + "]";
    }

    public void o() {
        py2 period = (py2) value;
        // r0 counts children still preparing; only the call that brings it to zero or below builds
        // the groups.
        int remaining = period.r0 - 1;
        period.r0 = remaining;
        if (remaining > 0) {
            return;
        }
        // Every child is prepared: collect all of their track groups into one array.
        uz2[] wrappers = period.t0;
        // The first pass sizes the array and the second fills it in t0 order. For example,
        // children with 2 and 3 groups give 5 slots, with the first child's groups at 0 and 1.
        int totalGroups = 0;
        for (uz2 wrapper : wrappers) {
            wrapper.x();
            totalGroups += wrapper.I0.a;
        }
        av6[] groups = new av6[totalGroups];
        uz2[] allWrappers = period.t0;
        int index = 0;
        for (uz2 current : allWrappers) {
            current.x();
            int length = current.I0.a;
            for (int j = 0; j < length; j++) {
                current.x();
                groups[index] = current.I0.a(j);
                index++;
            }
        }
        period.s0 = new bv6(groups);
        // q0 is notified only after s0 is in place.
        period.q0.b(period);
    }

    public void p(s12 source) {
    }

    public void q(EntryContext scope) {
        CrashReporter tracker = (CrashReporter) value;
        File[] allTombstones;
        try {
            allTombstones = TombstoneManager.getAllTombstones();
            // A null list, or a throw while listing, means there is nothing to report.
            if (allTombstones == null) {
                return;
            }
        } catch (Throwable unused) {
            return;
        }
        for (File file : allTombstones) {
            try {
                String name = file.getName();
                // The kind comes from the file suffix; any name without the anr or native suffix
                // counts as "java".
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

                // When tracking is disabled the parsed report is dropped, but the file is still
                // deleted.
                if (tracker.enabled) {
                    tracker.store.save(scope, report);
                }

                file.getName();
            } catch (Throwable th) {
                file.getName();
                th.toString();
            }
            // Deletion sits outside the try, so a file that fails to parse is removed and not
            // retried; a throw from deleteTombstone ends the loop.
            TombstoneManager.deleteTombstone(file);
        }
    }

    @Override
    public final void r(Throwable th) {
        try {
            // Tag 20 passes the failure to its completer; other tags close the held resource.
            switch (this.tag) {
                case 20:
                    ((io0) value).c(th);
                    return;
                case 25:
                    ((r63) value).close();
                    return;
                default:
                    ((p53) value).close();
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows unchecked, so a checked exception from close() escapes without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    public final void s(Runnable runnable, String str) {
        p62 candidate = p62.X;
        TimeUnit timeUnit = TimeUnit.DAYS;
        nr4 tracer = nr4.c;
        nw1 context = tracer.a;
        if (Boolean.FALSE) {
            u05 threads = tracer.b;
            Thread thread = Thread.currentThread();
            long id = thread.getId();
            hp6 track = threads.e0;
            hp6 previous = threads.f0;
            if (track == null || track.d0 != id) {
                if (previous != null && previous.d0 == id) {
                    track = previous;
                } else {
                    track = threads.e(id, Os.gettid(), thread.getName());
                    threads.f0 = threads.e0;
                    threads.e0 = track;
                }
            }
            track.Z.getClass();
            track.Z.getClass();
            vo2 owner = (vo2) value;
            owner.e0.getClass();
            int x0 = owner.x0;
            if (x0 != 0) {
                Integer.toHexString(x0);
            }
        }
        boolean interrupted = false;
        try {
            runnable.run();
        } catch (Throwable th) {
            try {
                str.concat(".exception");
                h72.T(tracer, th);
                throw null;
            } finally {
                if (!(candidate instanceof AutoCloseable)) {
                    if (!((Object) candidate instanceof ExecutorService)) {
                        pd5.d();
                        return;
                    }
                    ExecutorService executorService = (ExecutorService) (Object) candidate;
                    // The common pool is never shut down. Any other executor is shut down and
                    // awaited in one-day steps; the first interrupt escalates to shutdownNow, and
                    // the interrupt flag is restored afterwards.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, timeUnit);
                                } catch (InterruptedException unused) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        }
        if (!(candidate instanceof AutoCloseable)) {
            if (!((Object) candidate instanceof ExecutorService)) {
                pd5.d();
                return;
            }
            ExecutorService executorService = (ExecutorService) (Object) candidate;
            // Same shutdown rule as the failure path: spare the common pool, wait until
            // terminated, and restore any interrupt.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, timeUnit);
                        } catch (InterruptedException unused) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    public TypedWrapper(TextView textView) {
        this.tag = (byte) 4;
        this.value = new i62(textView);
    }

    @Override
    public cs3 apply(Object obj) {
        return xv.W(((fr2) value).apply_2(obj));
    }

    public TypedWrapper(EditText editText) {
        this.tag = (byte) 3;
        this.value = new bx0(editText);
    }

    public TypedWrapper(CrashReporter tracker, SecureEditorHelper editorHelper) {
        this.tag = (byte) 13;
        this.value = tracker;
    }

    /**
     * The caller must pair the tag with a value of the type the methods for that tag cast to.
     */
    public TypedWrapper(Object obj, byte b) {
        this.tag = b;
        this.value = obj;
    }

    @Override
    public xh7 y(View view, xh7 insets) {
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) value;
        // Insets are copied into the toolbar only when one of these four flags is set; they are
        // always returned unconsumed.
        if (floatingToolbarLayout.d0 || floatingToolbarLayout.f0 || floatingToolbarLayout.e0 || floatingToolbarLayout.g0) {
            nb3 bounds = insets.a.i(655);
            floatingToolbarLayout.i0 = bounds.d;
            floatingToolbarLayout.j0 = bounds.b;
            floatingToolbarLayout.l0 = bounds.c;
            floatingToolbarLayout.k0 = bounds.a;
            floatingToolbarLayout.a();
        }
        return insets;
    }

    public TypedWrapper(NotificationHelper helper) {
        this.tag = (byte) 27;
        // Fails with NullPointerException at construction when helper is null.
        helper.getClass();
        this.value = helper;
    }

    public TypedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.tag = (byte) 29;
        // From API 25 value is a bb3; below that it is a v32.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new bb3(uri, clipDescription, uri2);
        } else {
            this.value = new v32(uri, clipDescription, uri2, (byte) 13, false);
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime check stops the throwable. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
