/*
 * Checks the chat's location sharing. After login, the kit's location provider is asked to start,
 * and the provider records a start of SOSOLocationActivity. The test waits for that page to show
 * the located address, taps the toolbar's right button, and checks that one LocationMessage with
 * the fix's latitude, longitude and address reached the callback. The page must then be finishing.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.activity.SOSOLocationActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationShareTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The location button's page: it shows the current fix and sends it to the kit's callback. */
    @Test
    public void thePickedLocationGoesBackToTheConversation() throws Exception {
        ChatTests.login(backend, 101);
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        final List<LocationMessage> sent = new ArrayList<>();
        // The provider starts the location page from the given activity, and the callback collects
        // whatever that page sends back. Failures are ignored, so a failed fix shows up as an
        // empty list.
        RongContext.getInstance().getLocationProvider().onStartLocation(conversation, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sent.add(message);
            }

            @Override
            public void onFailure(String msg) {
            }
        });

        // The started intent is consumed here and used to build the page.
        Intent intent = shadowOf(conversation).getNextStartedActivity();
        SOSOLocationActivity page = Robolectric.buildActivity(SOSOLocationActivity.class, intent).setup().get();
        TextView address = (TextView) page.findViewById(R.id.tv_location_address);
        // The address appears only after the location answer reaches the main looper, so the code
        // polls it.
        AppDriver.await("the located address", () -> "广东省广州市".equals(address.getText().toString()));
        // The toolbar's right button sends the current fix and closes the page.
        page.findViewById(R.id.tv_toolbar_right).performClick();

        // Exactly one message is expected. Coordinates are compared within 1e-6, and the
        // point-of-interest field carries the shown address.
        assertEquals(1, sent.size());
        assertEquals(23.1291, sent.get(0).getLat(), 1e-6);
        assertEquals(113.2644, sent.get(0).getLng(), 1e-6);
        assertEquals("广东省广州市", sent.get(0).getPoi());
        assertTrue(page.isFinishing());
    }
}
