package com.gs.android.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gs.android.base.config.SDKLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenseServiceTest {

    @Test
    public void theLicenceCheckIsWantedAndTheServerRefuses() {
        SDKLoader.applicationContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();

        assertTrue(LicenseService.INSTANCE.shouldCheckLicense());
        LicenseService.INSTANCE.doCheck(activity, new ILicenseCheckerCallback() {
            @Override
            public void allow(int policyReason, String signatureData) {
                answers.add("allow");
            }

            @Override
            public void dontAllow(int policyReason) {
                answers.add("dontAllow");
            }

            @Override
            public void applicationError(int errorCode) {
                answers.add("applicationError");
            }
        });
        // the answer comes later, like a server's
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("dontAllow"), answers);
        LicenseService.INSTANCE.onDestroy();
    }
}
