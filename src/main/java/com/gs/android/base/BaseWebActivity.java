package com.gs.android.base;

import com.gs.android.base.config.GameModel;

/**
 * Base of the SDK screens that show a web page in the SDK's language.
 */
public class BaseWebActivity extends BaseActivity {

    /**
     * The lang parameter to append to url: "&lang=.." when url already has a query, else
     * "?lang=..".
     */
    public String getLangParams(String url) {
        return (url != null && url.contains("?") ? "&" : "?") + "lang=" + GameModel.getLang();
    }

    public String getUrlWithLangParams(String url) {
        return url + getLangParams(url);
    }
}
