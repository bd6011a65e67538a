package com.gs.android.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.base.router.launcher.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceWithoutProviderTest {

    @Before
    public void loadRoutes() {
        Router.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noBillingProviderMeansGooglePlayCannotPay() {
        GooglePayService.INSTANCE.start(RuntimeEnvironment.getApplication());

        assertFalse(GooglePayService.INSTANCE.canPay());
    }

    @Test
    public void noCustomerServiceProviderStillAnswersTheUnreadCount() {
        final List<Integer> counts = new ArrayList<>();

        GarriMexService.INSTANCE.fetchUnreadMessageCount(new MessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int messageCount) {
                counts.add(messageCount);
            }
        });

        assertEquals(1, counts.size());
        assertEquals(0, (int) counts.get(0));
    }
}
