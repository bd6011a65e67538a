package com.gs.android.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void passiveKillOnlyWhenTheSystemDestroysTheScreen() {
        ActivityController<BaseActivity> killed = Robolectric.buildActivity(BaseActivity.class).setup();
        killed.pause().stop().destroy();
        assertTrue(killed.get().isPassiveKill);

        ActivityController<BaseActivity> closed = Robolectric.buildActivity(BaseActivity.class).setup();
        closed.get().finish();
        closed.pause().stop().destroy();
        assertFalse(closed.get().isPassiveKill);
    }

    @Test
    public void finishAllClosesEverySdkScreenAndNothingElse() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();

        second.get().finishAll();

        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        assertFalse(game.get().isFinishing());
        first.pause().stop().destroy();
        assertFalse(first.get().isPassiveKill);
    }
}
