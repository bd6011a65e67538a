package com.gs.android.weblib.recaptcha;

/**
 * The human-check page in a small window.
 */
public class RecaptchaActivitySmall extends RecaptchaActivity {

    @Override
    int widthDp() {
        return 300;
    }

    @Override
    int heightDp() {
        return 260;
    }
}
