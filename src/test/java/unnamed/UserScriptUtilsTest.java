/*
 * Runs UserScriptUtils.parseUserScript on script sources and checks the fields it fills, and
 * checks how compareVersions orders version strings. These are plain JUnit tests without
 * Robolectric, so the parser and comparator run on ordinary Java objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UserScriptUtilsTest {
    @Test
    public void headerIsReadBetweenTheMarkers() {
        // The header starts on the second line and its opening marker is indented, so the parser
        // finds the header inside the source rather than requiring it at the top. The @name after
        // the closing marker must be ignored, which the "Demo" assertion confirms.
        UserScript script = UserScriptUtils.parseUserScript("'use strict';\n"
                + "  // ==UserScript==\n"
                + "// @name        Demo\n"
                + "// @name:de     Beispiel\n"
                + "// @namespace   zenveria/123\n"
                + "// @version     2\n"
                + "// @description Does things\n"
                + "// @match       https://*.example.com/*\n"
                + "// @include     *.google.tld/*\n"
                + "// @exclude     https://example.com/private/*\n"
                + "// @run-at      document-start\n"
                + "// @grant       GM_getValue\n"
                + "// @grant       GM_setValue\n"
                + "// @require     https://cdn.test/lib.js\n"
                + "// @homepageURL https://home.test/\n"
                + "// @updateURL   https://update.test/demo.meta.js\n"
                + "// @noframes\n"
                + "// ==/UserScript==\n"
                + "// @name After the header\n"
                + "console.log(1);\n");
        assertEquals("Demo", script.getName());
        // The localized @name:de is stored in metadata under the key "de", while getName keeps the
        // plain @name.
        assertEquals("Beispiel", script.metadata.get("de"));
        assertEquals("zenveria/123", script.namespace);
        assertEquals("2", script.version);
        // The @description without a locale is stored under the empty key of descriptions.
        assertEquals("Does things", script.descriptions.get(""));
        assertEquals(Collections.singletonList("https://*.example.com/*"), script.matches);
        assertEquals(Collections.singletonList("*.google.tld/*"), script.includes);
        assertEquals(Collections.singletonList("https://example.com/private/*"), script.excludes);
        assertEquals(RunAt.DOCUMENT_START, script.runAt);
        // Repeated @grant lines are collected in the order they appear.
        assertEquals(Arrays.asList("GM_getValue", "GM_setValue"), script.grants);
        assertEquals(Collections.singletonList("https://cdn.test/lib.js"), script.requireUrls);
        // Keys are case-insensitive: @homepageURL and @updateURL.
        assertEquals("https://home.test/", script.homepage);
        assertEquals("https://update.test/demo.meta.js", script.updateUrl);
        assertTrue(script.noFrames);

        // Without the header, or without a name, there is no script.
        assertNull(UserScriptUtils.parseUserScript("// @name Loose\nalert(1);\n"));
        // A complete header without @name also gives null.
        assertNull(UserScriptUtils.parseUserScript("// ==UserScript==\n// @version 1\n// ==/UserScript==\n"));
    }

    @Test
    public void versionsCompareAsNumbersWhenTheyAreNumbers() {
        // The separators the versions are split on are blank in the first commit, so each version
        // is compared whole: as a number when both are numbers, else as text.
        assertTrue(UserScriptUtils.compareVersions("10", "9") > 0);
        assertTrue(UserScriptUtils.compareVersions("9", "10") < 0);
        assertEquals(0, UserScriptUtils.compareVersions("2024", "2024"));
        // Non-numeric versions fall back to text order, so "beta" is greater than "alpha".
        assertTrue(UserScriptUtils.compareVersions("beta", "alpha") > 0);
    }
}
