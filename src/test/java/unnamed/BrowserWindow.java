package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the browser window as the launcher does (AppStartTest) and runs the window's actions on its
 * main thread as its Compose controls do, idling the main looper while background work finishes.
 */
final class BrowserWindow {
    private BrowserWindow() {
    }

    static BrowserApp app() {
        return (BrowserApp) RuntimeEnvironment.getApplication();
    }

    /** The launcher activity opened on url, once its first tab shows. */
    static DefaultBrowserActivity open(String url) throws InterruptedException {
        StartedApp.awaitProxy();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), app(), DefaultBrowserActivity.class);
        DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
        await(() -> webView(activity) != null);
        await(() -> activity.getPresenter().getCurrentTab() != null);
        return activity;
    }

    static WebView webView(DefaultBrowserActivity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /** Runs block in the activity's scope on the main thread (as a tap does) and waits for it. */
    static void onMain(androidx.lifecycle.LifecycleOwner activity, Function2 block) throws InterruptedException {
        Job job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        await(job::isCompleted);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
