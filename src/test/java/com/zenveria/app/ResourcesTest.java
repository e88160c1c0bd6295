/*
 * Checks under Robolectric that the privacy policy string, read through the generated R class,
 * resolves to the text "Privacy policy".
 */
package com.zenveria.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void stringThatTheCodeUsesResolvesThroughR() {
        assertEquals("Privacy policy", RuntimeEnvironment.getApplication().getString(R.string.privacy_policy));
    }
}
