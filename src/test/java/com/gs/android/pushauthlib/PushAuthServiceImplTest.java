package com.gs.android.pushauthlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.base.router.launcher.Router;
import com.gs.android.base.config.CommonSdkConfig;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.IPushAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAuthServiceImplTest {

    private String startPush() {
        IPushAuthService service = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
        service.startPushDefault();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void notificationsOffAskTheSystemOnceThenPromptAsOftenAsConfigured() {
        Application app = RuntimeEnvironment.getApplication();
        GameModel.setApplicationContext(app);
        Router.init(app);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        GameModel.commonSdkConfig = new CommonSdkConfig(app);
        GameModel.commonSdkConfig.pushTotalCount = "1";
        GameModel.commonSdkConfig.pushDayInterval = "0";

        assertEquals(PushPermissionActivity.class.getName(), startPush());
        assertEquals("com.gs.android.pushauthlib.PushAuthActivity", startPush());
        assertNull(startPush());
    }
}
