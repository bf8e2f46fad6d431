/*
 * Checks that AppConfig.load fills its static fields from key=value text and refuses incomplete or
 * malformed input. The first test reads the config resource packaged with the app; the second
 * feeds hand-built streams and also checks that a refusal surfaces as IllegalArgumentException.
 */
package com.braledex.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @Test
    public void shippedConfigLoadsAndPointsAtThisMachine() {
        Context context = RuntimeEnvironment.getApplication();
        // The resource is looked up by name at run time; getIdentifier returns 0 if there is none,
        // and opening id 0 then throws.
        int id = context.getResources().getIdentifier("config", "raw", context.getPackageName());
        AppConfig.load(context.getResources().openRawResource(id));

        // The shipped URLs must point at the local machine; the URL is the assertion message, so a
        // failure shows what was loaded.
        assertTrue(AppConfig.requestUrl, AppConfig.requestUrl.startsWith("http://127.0.0.1:"));
        assertTrue(AppConfig.requestWebUrl, AppConfig.requestWebUrl.startsWith("http://127.0.0.1:"));
        assertTrue(AppConfig.number > 0);
        assertTrue(AppConfig.httpTimeout > 0);
        assertFalse(AppConfig.isDemo);
    }

    @Test
    public void missingOrMalformedKeyAbortsTheLoad() {
        // Every key the loader needs, one per line; TRUE reads as true and no reads as false
        // rather than being refused.
        String complete = "REQUEST_URL=a\nREQUEST_WEB_URL=b\nHTTP_TIMEOUT=1\nUPGRADE_URL=c\nNUMBER=2\nisDemo=TRUE\nisDebug=no\n";
        AppConfig.load(stream(complete));
        assertTrue(AppConfig.isDemo);
        assertFalse(AppConfig.isDebug);
        assertEquals(2, AppConfig.number);

        // Dropping one required key, or giving a numeric key text, must throw.
        expectRefused(complete.replace("NUMBER=2\n", ""));
        expectRefused(complete.replace("HTTP_TIMEOUT=1", "HTTP_TIMEOUT=soon"));
    }

    private static void expectRefused(String config) {
        try {
            AppConfig.load(stream(config));
            // fail throws AssertionError, which is not an IllegalArgumentException, so it escapes
            // the catch below and fails the test.
            fail("accepted: " + config);
        } catch (IllegalArgumentException expected) {
            // NumberFormatException is an IllegalArgumentException too
        }
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
