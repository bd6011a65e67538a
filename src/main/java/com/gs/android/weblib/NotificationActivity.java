package com.gs.android.weblib;

/**
 * A notice page: shows the page given under "url".
 */
public class NotificationActivity extends WebPageActivity {

    @Override
    String pageUrl() {
        return getIntent().getStringExtra("url");
    }
}
