/*
 * Three Robolectric tests share the JSON store page_watches.json in the files directory and the
 * job id JOB_ID. The first drives the browser menu on a MockWebServer page and checks what is
 * stored and scheduled. The second and third start the job service directly over watches written
 * by hand, passing JobParameters built by reflection instead of going through JobScheduler.
 * Screens.await polls until a condition holds, because storing, scheduling and notifying finish
 * asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.monitor.PageWatchJobService;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;

/**
 * Watching a page: the browser menu's Watch page (the presenter's watchPage) stores the watch and
 * schedules the hourly job; the job service checks the page (served by MockWebServer) and names
 * what changed in a notification; the settings section lists the watch and stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageWatchTest {
    static {
        // Runs once, when the class loads, before any test builds an app object.
        AndroidKeyStoreProvider.install();
    }

    /**
     * The id that the pending-job lookups use, and the value jobParameters places in the
     * constructor's int slot at position 2.
     */
    private static final int JOB_ID = 2002875491;

    @Test
    public void watchPageStoresTheWatchAndSchedulesTheJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            String url = server.url("/prices.html").toString();
            // Opening with ACTION_VIEW on the server URL makes the first tab load that page.
            DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url), app, DefaultBrowserActivity.class)).setup().get();
            Screens.await("first tab", () -> FirstTab.findWebView(activity.getWindow().getDecorView()) != null);
            AutomationViewModel presenter = activity.getPresenter();
            Screens.await("the tab shows the page", () -> presenter.getCurrentTab() != null && url.equals(presenter.getCurrentTab().getUrl()));

            // The menu's "Watch page": every 60 minutes, the checker's period.
            WebView webView = FirstTab.findWebView(activity.getWindow().getDecorView());
            // The client is called by hand through the shadow, so the start of a page load is
            // reported and windowState holds a page before the menu is used.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            Screens.await("the page", () -> activity.windowState.hasPage());
            Screens.menu(activity.getWindow().getDecorView(), "Watch page");
            File watches = new File(app.getFilesDir(), "page_watches.json");
            Screens.await("stored", () -> Screens.read(watches).contains(url));
            // The stored interval is in minutes; the job's interval below is the same 60 minutes
            // in milliseconds (60 × 60 × 1000 = 3600000).
            assertTrue(Screens.read(watches).contains("\"interval\":60"));

            JobScheduler jobs = app.getSystemService(JobScheduler.class);
            Screens.await("scheduled", () -> jobs.getPendingJob(JOB_ID) != null);
            JobInfo job = jobs.getPendingJob(JOB_ID);
            assertTrue(job.isPeriodic());
            assertEquals(3600000L, job.getIntervalMillis());
            // The job is expected to persist and to run on any network type.
            assertTrue(job.isPersisted());
            assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
            // API 33+: the notifications the checker posts need the user's consent, which is asked for.
            Screens.await("permission asked", () -> shadowOf(activity).getLastRequestedPermission() != null);
            // The last request must name exactly one permission.
            assertEquals(java.util.Collections.singletonList(android.Manifest.permission.POST_NOTIFICATIONS),
                    java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    @Test
    public void theJobNamesWhatChangedAndTheSettingsStopTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            // The served page has two paragraphs, "Shoes" and "Price 12". The watch written below
            // stores "Shoes\nPrice 10" and has no checkedAt, so it is due. Only the second line
            // differs, so the notification is expected to name "Price 12" and leave out the
            // unchanged "Shoes".
            server.enqueue(new MockResponse().setBody("<html><body><p>Shoes</p><p>Price 12</p></body></html>"));
            String url = server.url("/prices.html").toString();
            // A watch checked long ago, when the page said "Price 10".
            Files.write(new File(app.getFilesDir(), "page_watches.json").toPath(),
                    ("[{\"key\":\"" + url + "\",\"title\":\"Prices\",\"interval\":60,\"text\":\"Shoes\\nPrice 10\"}]")
                            .getBytes(StandardCharsets.UTF_8));

            PageWatchJobService service = Robolectric.buildService(PageWatchJobService.class).create().get();
            // A true return, following JobService's rule, means the work goes on after onStartJob
            // returns, which is why the notification is awaited rather than checked at once.
            assertTrue(service.onStartJob(jobParameters()));
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            Screens.await("notified", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
            Notification posted = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("page_watch", posted.getChannelId());
            String text = String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertTrue(text, text.contains("Price 12"));
            assertTrue(text, !text.contains("Shoes"));
            File watches = new File(app.getFilesDir(), "page_watches.json");
            // After the check, the store is expected to record one change for the watch.
            Screens.await("stored text", () -> Screens.read(watches).contains("\"changes\":1"));
        }

        // Settings, PAGE_WATCH: the watch is listed; stopping it removes it and the job.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PageWatchSettings section = settings.viewModel.pageWatchSettings;
        // entries is a suspend call that yields the section's rows; one watch gives one row,
        // titled with the stored title.
        List<?> rows = (List<?>) Screens.run((scope, cont) -> section.entries((Continuation) cont));
        assertEquals(1, rows.size());
        SettingsItem row = (SettingsItem) rows.get(0);
        assertEquals("Prices", row.title);
        // Scheduling first means a job is pending, so the null lookup after stopping shows that
        // stopping cancelled it.
        Screens.run((scope, cont) -> section.scheduler.invoke((Continuation) cont));
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(JOB_ID));
        // The row's action is a ConfirmAction. Its confirm function, the work that runs once the
        // user agrees, is invoked here directly with the continuation.
        Function1 stop = (Function1) ((ConfirmAction) row.action).confirm;
        Screens.run((scope, cont) -> stop.invoke(cont));
        assertTrue(((List<?>) Screens.run((scope, cont) -> section.entries((Continuation) cont))).isEmpty());
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(JOB_ID));
    }

    @Test
    public void theCheckSkipsPagesNotDueAndKeepsUnreachableOnesForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                    // Only /same.html answers, with the same text its watch stores; every other
                    // path gets 503.
                    return request.getPath().equals("/same.html")
                            ? new MockResponse().setBody("<p>Same</p>") : new MockResponse().setResponseCode(503);
                }
            });
            // A checkedAt of 0 makes a watch due; a checkedAt of now makes it recent.
            String watch = "{\"key\":\"%s\",\"title\":\"%s\",\"interval\":60,\"text\":\"%s\",\"checkedAt\":%d}";
            long now = System.currentTimeMillis();
            File watches = new File(app.getFilesDir(), "page_watches.json");
            // Down and Same are due (checkedAt 0) and Recent is not; Down will meet a 503, and
            // Same will meet unchanged text.
            Files.write(watches.toPath(), ("[" + String.format(watch, server.url("/down.html"), "Down", "Was", 0L) + ","
                    + String.format(watch, server.url("/recent.html"), "Recent", "Old", now) + ","
                    + String.format(watch, server.url("/same.html"), "Same", "Same", 0L) + "]").getBytes(StandardCharsets.UTF_8));

            PageWatchJobService service = Robolectric.buildService(PageWatchJobService.class).create().get();
            service.onStartJob(jobParameters());
            // Waits until the service reports its job finished, so the request count and the store
            // below are final.
            Screens.await("job finished", () -> shadowOf(service).getIsJobFinished());
            // Checked last an hour ago or more: the unreachable page and the unchanged one, not the recent one.
            assertEquals(2, server.getRequestCount());
            // Neither a failed fetch nor unchanged text may post a notification.
            assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
            String stored = Screens.read(watches);
            // The unreachable watch keeps its text and its old check time, written as 0 or left
            // out, so the next run finds it due again.
            assertTrue(stored, stored.contains("\"text\":\"Was\",\"checkedAt\":0") || stored.contains("\"text\":\"Was\"}"));
            // The unchanged watch may no longer end just after its text: checking it wrote a field
            // after text, such as a new check time.
            assertTrue(stored, !stored.contains("\"title\":\"Same\",\"interval\":60,\"text\":\"Same\"}"));
        }
    }

    /** The parameters JobScheduler hands its service (its constructor is hidden: defaults for all). */
    private static JobParameters jobParameters() throws Exception {
        // Takes the first declared constructor with more than one parameter: an int at position 2
        // receives JOB_ID, every other int 0, each boolean false, and every other type stays null.
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length > 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == int.class) {
                        args[i] = i == 2 ? JOB_ID : 0;
                    } else if (types[i] == boolean.class) {
                        args[i] = false;
                    }
                }
                // The constructor is hidden, so access is opened before it is called.
                constructor.setAccessible(true);
                return (JobParameters) constructor.newInstance(args);
            }
        }
        // Reached only if no declared constructor has two or more parameters.
        throw new AssertionError("no JobParameters constructor");
    }
}
