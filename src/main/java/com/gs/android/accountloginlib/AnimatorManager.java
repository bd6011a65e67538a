package com.gs.android.accountloginlib;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Switches the v2 login's account field between its e-mail look (the e-mail icon) and its phone
 * look (the country code in front of the number).
 */
public class AnimatorManager {
    private static final long DURATION = 200;

    private final LinearLayout telPrefix;
    private final ImageView emailIcon;
    private final EditText username;

    public AnimatorManager(LinearLayout telPrefix, ImageView emailIcon, EditText username) {
        this.telPrefix = telPrefix;
        this.emailIcon = emailIcon;
        this.username = username;
    }

    /** From e-mail to phone: the country code fades in where the e-mail icon was. */
    public void telAnimation(Context context) {
        swap(emailIcon, telPrefix, true);
    }

    /** From phone to e-mail: the e-mail icon fades in where the country code was. */
    public void emailAnimation(Context context) {
        swap(telPrefix, emailIcon, true);
    }

    /**
     * The end of the switch away from e-mail, without animating: the phone look, for a screen that
     * reopens on the phone number used last time.
     */
    public void emailAnimationCompleteImmediately(Context context) {
        swap(emailIcon, telPrefix, false);
    }

    private void swap(View out, View in, boolean animate) {
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
        if (animate) {
            ObjectAnimator.ofFloat(in, "alpha", 0f, 1f).setDuration(DURATION).start();
        } else {
            in.setAlpha(1f);
        }
        username.setSelection(username.getText().length());
    }
}
