package com.base.router.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.router.facade.template.IProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public interface ICounter extends IProvider {
    }

    public static class CounterImpl implements ICounter {
        static int inits;

        @Override
        public void init(Context context) {
            inits++;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Router.getInstance().loadModule("routerTest");
    }

    @Test
    public void pathOpensItsScreenWithTheExtras() {
        Bundle payInfo = new Bundle();
        payInfo.putString("product", "p1");
        Router.getInstance().build("/routerTest/Screen")
                .withBoolean("from_pay", true).withString("access_key", "k").withInt("login_type", 2)
                .withLong("remain_days", 7L).withBundle("payInfo", payInfo)
                .navigation();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_pay", false));
        assertEquals("k", intent.getStringExtra("access_key"));
        assertEquals(2, intent.getIntExtra("login_type", 0));
        assertEquals(7L, intent.getLongExtra("remain_days", 0));
        assertEquals("p1", intent.getBundleExtra("payInfo").getString("product"));
    }

    @Test
    public void requestCodeStartsForResultFromTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/routerTest/Screen").withString("tel", "123").navigation(activity, 7);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("123", started.intent.getStringExtra("tel"));
    }

    @Test
    public void providerIsOneInstanceByPathAndByInterface() {
        CounterImpl.inits = 0;
        Object byPath = Router.getInstance().build("/routerTest/Counter").navigation();
        ICounter byInterface = Router.getInstance().navigation(ICounter.class);

        assertNotNull(byPath);
        assertSame(byPath, byInterface);
        assertEquals(1, CounterImpl.inits);
    }

    @Test
    public void absentPathOrClassGivesNull() {
        assertNull(Router.getInstance().build("/noSuchGroup/Nothing").navigation());
        // a real route whose screen class is not in the build
        assertNull(Router.getInstance().build("/routerTest/Absent").navigation());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
