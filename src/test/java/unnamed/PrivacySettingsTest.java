/*
 * Checks privacy settings through the app's own objects, built on the Robolectric application.
 * Each test builds a TouchState from a ResourceProvider and the BrowserSettings of the app
 * component. It then runs suspend invokers to their end with runBlocking and compares their
 * results as stored preferences or device state change. Usage statistics are checked against the
 * stored consent, the incognito lock against a secure screen lock, and the proxy rows against an
 * out-of-range port.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.KeyguardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {
    /**
     * Runs a suspend lambda to its end on the calling thread and gives its result as Object.
     * Function2 is used raw, so each lambda casts its continuation, and callers compare the result
     * with boxed Boolean constants or cast it.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void usageStatisticsAreOnOnlyWithConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The settings object comes from the app component's bookmarkProvider, so the invokers
        // read and write the store the app itself uses.
        TouchState privacy = new TouchState(new ResourceProvider(app), (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get(), new Object(), app);
        PrivacySummaryLoader usageStats = new PrivacySummaryLoader(privacy, null, (byte) 3);

        // With no consent record stored yet, the loader reports false.
        assertSame(Boolean.FALSE, run((scope, cont) -> usageStats.invoke((Continuation) cont)));
        // commit writes synchronously, so the next invoke already sees consent version 1 marked as
        // agreed.
        app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
        assertSame(Boolean.TRUE, run((scope, cont) -> usageStats.invoke((Continuation) cont)));
        // Consent stays stored, yet turning the usage_stats enabled flag off makes the result
        // false again, so the result is true only while both hold.
        app.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", false).commit();
        assertSame(Boolean.FALSE, run((scope, cont) -> usageStats.invoke((Continuation) cont)));
    }

    @Test
    public void incognitoLockNeedsAScreenLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        TouchState privacy = new TouchState(new ResourceProvider(app), settings, new Object(), app);
        // Robolectric's KeyguardManager starts with the device not secure, which is the case
        // tested first.
        IncognitoLockCheck lock = new IncognitoLockCheck(privacy, 2);

        // Turning the lock on while no screen lock exists is refused with a Message.
        Message refused = (Message) run((scope, cont) -> lock.invoke(true, (Continuation) cont));
        assertEquals(app.getString(com.zenveria.app.R.string.incognito_lock_no_screen_lock), refused.getText());
        // The refusal leaves the stored incognitoLock setting false.
        assertSame(Boolean.FALSE, run((scope, cont) -> settings.getIncognitoLock().get((Continuation) cont)));

        // The shadow now reports a secure device, so the same request is let through.
        Shadows.shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // A null result means no message: the request was accepted, and the setting reads true
        // below.
        assertNull(run((scope, cont) -> lock.invoke(true, (Continuation) cont)));
        assertSame(Boolean.TRUE, run((scope, cont) -> settings.getIncognitoLock().get((Continuation) cont)));
    }

    @Test
    public void proxyRowsShowAnInvalidPortAsNotSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        // The last three constructor arguments are plain Objects here, unlike the other tests,
        // which pass the application as the last one.
        TouchState proxy = new TouchState(new ResourceProvider(app), settings, new Object(), new Object(), new Object());

        // 70000 is above 65535, the largest TCP port, so it is an invalid port.
        run((scope, cont) -> settings.getProxyPort().set(70000, (Continuation) cont));
        // The status then shows the proxy_not_set string instead of the number.
        assertEquals(app.getString(com.zenveria.app.R.string.proxy_not_set), run((scope, cont) -> new ProxyStatusFetcher(proxy, (byte) 0).invoke((Continuation) cont)));
        // The port preference gives an empty value rather than 70000.
        assertEquals("", ((Preference) run((scope, cont) -> new ProxySettingsCoroutine(proxy, (byte) 0).invoke((Continuation) cont))).getValue());

        // A valid port, 8080, is shown as its digits.
        run((scope, cont) -> settings.getProxyPort().set(8080, (Continuation) cont));
        assertEquals("8080", run((scope, cont) -> new ProxyStatusFetcher(proxy, (byte) 0).invoke((Continuation) cont)));
    }
}
