package com.gs.android.weblib.recaptcha;

/**
 * The human-check page in a middle window.
 */
public class RecaptchaActivityMiddle extends RecaptchaActivity {

    @Override
    int widthDp() {
        return 360;
    }

    @Override
    int heightDp() {
        return 420;
    }
}
