package com.platform.appshell;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as Android does it: the system asks the activity to finish through its own finish(), so a
 * screen that overrides finish() (BaseActivity's passive-kill flag) sees it. Robolectric's own
 * shadow marks the activity finished without calling the override.
 */
@Implements(Activity.class)
public class BackPressShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}
