package com.gs.android.weblib.recaptcha;

/**
 * The human-check page filling the screen.
 */
public class RecaptchaActivityMax extends RecaptchaActivity {

    @Override
    int widthDp() {
        return 0;
    }

    @Override
    int heightDp() {
        return 0;
    }
}
