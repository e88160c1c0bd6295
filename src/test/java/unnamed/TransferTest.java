/*
 * Drives the Wi-Fi transfer screen end to end under Robolectric. The browser's openTransfers call
 * yields the intent that starts TransferActivity. The test then picks files through a faked
 * document result, removes one, and talks to the activity's server over loopback with an OkHttp
 * client that bypasses the app's ProxySelector. Uploads posted to the server must appear in the
 * received list, and destroying the activity must close the server socket.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.transfer.TransferActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.net.SocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.AndroidKeyStoreProvider;

/**
 * Wi-Fi transfer as the browser opens it: the page keeps the screen on and serves on this machine's
 * loopback; offered files (one removed) are listed and downloaded with the key, an upload appears in
 * the received list and opens; a request without the key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    static {
        // Installed once when the class loads, before any test runs, so key store lookups find the
        // stub provider.
        AndroidKeyStoreProvider.install();
    }

    /** Sockets that connect directly: the app's ProxySelector (the JVM's default here) is not asked. */
    private static final class DirectSockets extends SocketFactory {
        @Override
        public Socket createSocket() {
            // A socket made with Proxy.NO_PROXY connects straight to its address without
            // consulting the default ProxySelector.
            return new Socket(Proxy.NO_PROXY);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            // Every overload resolves the host and ends in createSocket(InetAddress, int); the
            // local address and port arguments are not used.
            return createSocket(InetAddress.getByName(host), port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return createSocket(InetAddress.getByName(host), port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = createSocket();
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return createSocket(address, port);
        }
    }

    /**
     * Runs a blocking GET, asserts the status code with the URL as the message, and returns the
     * body. Try-with-resources closes the response so its connection is released.
     */
    private static String get(OkHttpClient client, String url, int code) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, code, response.code());
            return response.body().string();
        }
    }

    @Test
    public void offeredFilesAreServedWithTheKeyAndUploadsAreReceived() throws Exception {
        DefaultBrowserActivity browser = Screens.browser();
        browser.getPresenter().getHost().openTransfers();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class, intent).setup();
        TransferActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        PolymorphicHolder server = activity.transferServer;
        // The port comes from the live server socket, because both the URL check and the loopback
        // requests below need it.
        int port = server.serverSocket.getLocalPort();
        String url = (String) activity.serverUrl.getValue();
        List<String> texts = Screens.texts(activity);
        // serverUrl is null when no address is available, and then the screen must show the
        // no-address text instead of a URL.
        if (url != null) {
            // A shown URL must hold an IPv4 address, the server's port, and the key as the k query
            // parameter.
            assertTrue(url, url.matches("http://[0-9.]+:" + port + "/\\?k=" + server.key));
            assertTrue(texts.contains(url));
        } else {
            assertTrue(texts.contains(activity.getString(R.string.transfer_no_address)));
        }

        File dir = activity.getCacheDir();
        File extra = new File(dir, "extra.bin");
        File notes = new File(dir, "notes.txt");
        Files.write(extra.toPath(), new byte[] {1, 2, 3});
        Files.write(notes.toPath(), "hello transfer".getBytes(StandardCharsets.UTF_8));
        Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.transfer_add_files), false);
        // Tapping add files starts an activity for result, and its intent is taken from the shadow
        // so the test can answer it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("files", Uri.fromFile(extra));
        clip.addItem(new ClipData.Item(Uri.fromFile(notes)));
        picked.setClipData(clip);
        // The faked result carries both file URIs in ClipData, the multi-select form, and is
        // delivered back to the activity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(Screens.texts(activity).contains("notes.txt"));
        Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.transfer_remove), false);
        assertFalse(Screens.texts(activity).contains("extra.bin"));

        OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).socketFactory(new DirectSockets()).build();
        String base = "http://127.0.0.1:" + port;
        get(client, base + "/", 403);
        get(client, base + "/?k=wrong", 403);
        String page = get(client, base + "/?k=" + server.key, 200);
        assertTrue(page, page.contains(">notes.txt<"));
        assertFalse(page, page.contains("extra.bin"));
        // The download link is the href text from "/d/" up to the quote before the notes.txt
        // label.
        String link = page.substring(page.indexOf("/d/"), page.indexOf("\">notes.txt"));
        assertEquals("hello transfer", get(client, base + link, 200));

        RequestBody body = RequestBody.create("uploaded text", MediaType.get("text/plain"));
        try (Response response = client.newCall(new Request.Builder().url(base + "/u?k=" + server.key + "&name=up.txt").post(body).build()).execute()) {
            assertEquals(200, response.code());
        }
        Screens.await(() -> Screens.texts(activity).contains("up.txt"));
        // The single upload is the first entry of receivedFiles and is named from the name query
        // parameter.
        assertEquals("up.txt", ((TransferFile) activity.receivedFiles.get(0)).name);
        Screens.click(activity.getWindow().getDecorView(), "up.txt", false);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotEquals(null, open.getData());

        controller.pause().stop().destroy();
        // Destroying the activity must stop the server and drop its socket.
        assertTrue(server.serverSocket == null);
    }
}
