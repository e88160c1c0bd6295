/*
 * Provides one dependency per instance, chosen by caseIndex at construction. Almost every case
 * asks upstream for its input. It then returns either something read from the Application (its
 * application context, a system service, its primary locale) or a new wrapper object around that
 * input. Instances made with the no-argument constructor use case 13, which only forwards to an
 * upstream supplied later through setUpstream.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;

import com.zenveria.app.js.AutomationJs;
import com.zenveria.app.js.UserScripts;

import java.util.Locale;
import java.util.Objects;

import dagger.internal.Provider;

import okhttp3.CacheControl;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class SystemServiceFactory implements Provider {
    /**
     * Selects the branch of get(); values outside 0 to 17 fall to the default branch, which builds
     * a UserScriptBridge.
     */
    public final byte caseIndex;
    /**
     * Source of this provider's input; the no-argument constructor leaves it null until
     * setUpstream fills it.
     */
    public Provider upstream;

    /**
     * Assigns upstream only when it is still null; a second call goes to Failures.fail() and does
     * not replace the existing provider.
     */
    public static void setUpstream(SystemServiceFactory service, Provider upstream) {
        if (service.upstream == null) {
            service.upstream = upstream;
        } else {
            Failures.fail();
        }
    }
    public SystemServiceFactory(Provider upstream, byte caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.upstream = upstream;
    }

    public SystemServiceFactory(ConfigHelper configHelper, Provider upstream, byte caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.upstream = upstream;
    }

    /**
     * Delegating form: caseIndex 13 and no upstream, so get() reaches Failures.fail() until
     * setUpstream has run.
     */
    public SystemServiceFactory() {
        super();
        this.caseIndex = (byte) 13;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0 -> {
                SettingsSource source = (SettingsSource) this.upstream.get();
                return new ReaderRepository(source);
            }
            case 1 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Context ctx = app.getApplicationContext();
                Objects.requireNonNull(ctx);
                return ctx;
            }
            case 2 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(ActivityManager.class);
                Objects.requireNonNull(service);
                return (ActivityManager) service;
            }
            case 3 -> {
                AppDispatchers source = (AppDispatchers) this.upstream.get();
                Objects.requireNonNull(source);
                // Builds a scope on the background dispatcher with a SupervisorJob, so one failed
                // child coroutine does not cancel the others.
                return new ScopeWrapper(CoroutineScopeKt.CoroutineScope(
                        source.getBackground().plus(SupervisorKt.SupervisorJob(null))));
            }
            case 4 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(ClipboardManager.class);
                Objects.requireNonNull(service);
                return (ClipboardManager) service;
            }
            case 5 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(ConnectivityManager.class);
                Objects.requireNonNull(service);
                return (ConnectivityManager) service;
            }
            case 6 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(DownloadManager.class);
                Objects.requireNonNull(service);
                return (DownloadManager) service;
            }
            case 7 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                // Only the first entry of the configuration's locale list, the primary locale, is
                // returned.
                Locale locale = app.getResources().getConfiguration().getLocales().get(0);
                Objects.requireNonNull(locale);
                return locale;
            }
            case 8 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(NotificationManager.class);
                Objects.requireNonNull(service);
                return (NotificationManager) service;
            }
            case 9 -> {
                Application app = (Application) this.upstream.get();
                Objects.requireNonNull(app);
                Object service = app.getSystemService(ShortcutManager.class);
                Objects.requireNonNull((ShortcutManager) service);
                return (ShortcutManager) service;
            }
            case 10 -> {
                // Here upstream yields an OkHttp CacheControl, which is null-checked and wrapped
                // in a ConfigRepository.
                CacheControl source = (CacheControl) this.upstream.get();
                Objects.requireNonNull(source);
                return new ConfigRepository(source);
            }
            case 11 -> {
                // Cases 0, 11, 12, 14 to 17 and the default pass the upstream value straight into
                // a new object without a null check.
                Locale locale = (Locale) this.upstream.get();
                return new LocaleRepository(locale);
            }
            case 12 -> {
                Application app = (Application) this.upstream.get();
                return new ResourceProvider(app);
            }
            case 13 -> {
                // Returns exactly what upstream gives; with no upstream set, it calls
                // Failures.fail() and returns null if that call comes back.
                if (upstream != null) {
                    return upstream.get();
                } else {
                    Failures.fail();
                    return null;
                }
            }
            case 14 -> {
                Application app = (Application) this.upstream.get();
                return new PreferenceStore(app);
            }
            case 15 -> {
                AutomationJs js = (AutomationJs) this.upstream.get();
                return new MacroRecorder(js);
            }
            case 16 -> {
                BrowserSettings component = (BrowserSettings) this.upstream.get();
                return new Dispatcher(component);
            }
            case 17 -> {
                Application app = (Application) this.upstream.get();
                // A new SecureEditorHelper is created on each call and handed to SyncSettings
                // together with the application.
                SecureEditorHelper helper = new SecureEditorHelper((byte) 9);
                return new SyncSettings(app, helper);
            }
            default -> {
                UserScripts scripts = (UserScripts) this.upstream.get();
                return new UserScriptBridge(scripts);
            }
        }
    }
}
