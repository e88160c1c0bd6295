/*
 * Builds a telemetry event far over the size limit, with 60 properties of 1000 characters and a
 * 100000-character stack. It checks that constructing a SizeLimitedEntry shortens the event's own
 * fields in place and records the resulting JSON byte length.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeLimitedEntryTest {
    /**
     * Makes an n-char array of NUL characters and replaces each one with c, giving c repeated n
     * times.
     */
    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void oversizedCrashIsCutToTheLimitStackFirstThenLastProperties() {
        Map props = new LinkedHashMap();
        for (int i = 0; i < 60; i++) {
            props.put("p" + i, repeat('v', 1000));
        }
        CrashInfo crash = new CrashInfo("java", "java.lang.IllegalStateException", repeat('m', 5000),
                repeat('s', 100_000), repeat('t', 300));
        TelemetryEvent event = new TelemetryEvent(repeat('n', 100), "browser", props, crash, 1L);

        SizeLimitedEntry entry = new SizeLimitedEntry(7L, "ctx", event);

        assertEquals(64, event.name.length());
        assertEquals(1024, crash.tertiary.length());
        assertEquals(128, crash.quinary.length());
        // The stack goes first, then properties from the last one; the first ones and the
        // message stay.
        assertEquals("", crash.quaternary);
        // Sixty 1000-character values alone come to about 60000 bytes, above the 49152 limit, so
        // some properties must be dropped while most of them stay.
        assertTrue(event.props.size() < 60 && event.props.size() > 40);
        assertTrue(event.props.containsKey("p0") && !event.props.containsKey("p59"));
        assertTrue(entry.truncatedLength <= 49152);
        assertEquals(entry.truncatedLength, TelemetryJson.toJsonString(event.toMap()).getBytes(TelemetryEvent.UTF_8).length);
    }
}
