package com.gs.android.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.config.GameModel;
import com.gs.android.pay.PayFixture;
import com.gs.sdkserver.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoge.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentVerificationLoginTest {
    private final PayFixture app = new PayFixture();

    @After
    public void tearDown() {
        SdkServer.putConfig("config_payment_verification_google", "0");
        app.stop();
    }

    @Test
    public void withPaymentVerificationOnTheLicenceServerRefusesTheLogin() throws Exception {
        SdkServer.putConfig("config_payment_verification_google", "1");
        app.start();
        assertTrue(GameModel.sdkConfig.getConfigEnablePaymentVerification());

        app.call("login", "{}");

        // the login stops at the refused licence: no login screen, no signature, nothing for the game
        assertTrue(app.driver.front() instanceof MainActivity);
        assertNull(GameModel.getSignData());
        assertNull(app.last("login"));
    }
}
