/*
 * Checks what a new tab shows. The window fetches the home config from a mock server set as the
 * app's API base and caches it in home_config.json, and the generated homepage.html carries its
 * links. Picking a wallpaper through the overflow menu refuses a non-picture, scales a picture,
 * stores it as home/wallpaper.jpg, and the page then loaded refers to it. NATIVE graphics mode
 * makes Robolectric really encode and decode the bitmaps, so the saved picture's width can be
 * measured. A counter on the config endpoint shows a second window reuses the cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AndroidKeyStoreProvider;

/** The home page of a new tab: the links of the server's home config, and the user's wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void newTabShowsTheServersHomeLinksAndTheWallpaper() throws Exception {
        BrowserApp app = BrowserWindow.app();
        // Counts config requests from every window in this test; the last assertion expects one.
        AtomicInteger configRequests = new AtomicInteger();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Only the config path is answered; anything else gets 404.
                    if (request.getPath().equals("/v1/config")) {
                        configRequests.incrementAndGet();
                        return new MockResponse().setBody("{\"config\":{\"home\":{\"links\":[{\"title\":\"Mock news\",\"url\":\"https://news.test/\"}]}}}");
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            // The app's server is a setting.
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();

            // The window refreshes the home config when it starts.
            DefaultBrowserActivity activity = BrowserWindow.open(server.url("/page.html").toString());
            // The file appears once the start-up fetch has been stored; commit() above wrote the
            // base URL synchronously, so that fetch went to the mock server.
            File cached = new File(app.getFilesDir(), "home_config.json");
            BrowserWindow.await(cached::exists);
            AutomationViewModel presenter = activity.getPresenter();

            // The start page is about:home: a new tab shows homepage.html with the config's links.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.NEW_TAB, (Continuation) cont));
            // The shadow records what the WebView was asked to load; the new tab's page is a local
            // file ending in homepage.html, read as text next.
            BrowserWindow.await(() -> String.valueOf(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).endsWith("homepage.html"));
            String home = shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl();
            String page = read(home);
            // The WebView tells the tab's client it shows the home page.
            WebView view = presenter.getCurrentTab().getWebView();
            // Calls the client as the WebView would, so the tab's reported URL becomes the home
            // page, which the wait below checks.
            shadowOf(view).getWebViewClient().onPageStarted(view, home, null);
            BrowserWindow.await(() -> home.equals(presenter.getCurrentTab().getUrl()));
            assertTrue(page.contains("href=\"https://news.test/\""));
            assertTrue(page.contains("Mock news"));

            // The menu's wallpaper entry asks for a picture: one that is not a picture is refused with a
            // message; a picture is halved while a halved side would still be 1440 pixels or more, and the page shows it.
            View window = activity.getWindow().getDecorView();
            File text = new File(app.getCacheDir(), "picked.txt");
            // Picked as if it were a picture: it cannot be decoded, so the presenter sets an
            // ephemeral message instead of a wallpaper.
            Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
            pickWallpaper(activity, window, Uri.fromFile(text));
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().ephemeral != null);
            assertEquals("Could not set the wallpaper", presenter.getStateFlow().getValue().ephemeral.getMessage());
            File picture = new File(app.getCacheDir(), "picked.png");
            // 3000×600: halving once gives 1500×300; halving again would give 750, below 1440, so
            // it stops at width 1500, which the bounds check confirms.
            Bitmap big = Bitmap.createBitmap(3000, 600, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                big.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pickWallpaper(activity, window, Uri.fromFile(picture));
            File wallpaper = new File(app.getFilesDir(), "home/wallpaper.jpg");
            BrowserWindow.await(wallpaper::exists);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Fills only outWidth and outHeight, without decoding pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(wallpaper.getPath(), bounds);
            assertEquals(1500, bounds.outWidth);
            // Retries while the loaded URL is not a readable file or the page lacks the picture;
            // any exception counts as not yet.
            BrowserWindow.await(() -> {
                try {
                    return read(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).contains("wallpaper.jpg");
                } catch (Exception e) {
                    return false;
                }
            });

            // Another window within the hour asks the server nothing.
            BrowserWindow.open(server.url("/other.html").toString());
            assertEquals(1, configRequests.get());
        }
    }

    /**
     * Taps the menu entry, takes the picker intent the activity started for a result, checks it
     * asks for images, then hands back picked as the chosen data, as the system picker would.
     */
    private static void pickWallpaper(DefaultBrowserActivity activity, View window, Uri picked) throws InterruptedException {
        Screens.menu(window, "Home page wallpaper");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Turns a file: URL into a path and reads the whole file as UTF-8.
     */
    private static String read(String fileUrl) throws Exception {
        return new String(Files.readAllBytes(new File(URI.create(fileUrl)).toPath()), StandardCharsets.UTF_8);
    }
}
