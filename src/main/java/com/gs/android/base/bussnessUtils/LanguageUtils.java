package com.gs.android.base.bussnessUtils;

import android.content.Context;

import com.gs.android.base.config.GameModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    /**
     * The e-mail suffixes ("@gmail.com", ...) offered before the server config has its own list:
     * the string-array resource gs_default_email_list.
     */
    public static List<String> getDefaultEmailList(Context context) {
        int id = context.getResources().getIdentifier("gs_default_email_list", "array", context.getPackageName());
        if (id == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(id)));
    }

    /**
     * Sets GameModel's lang from the device language: the language code ("en", "ja"), with the
     * region for Chinese ("zh-TW", "zh-CN").
     */
    public static void translateLang(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String lang = locale.getLanguage();
        if ("zh".equals(lang) && locale.getCountry().length() > 0) {
            lang = lang + "-" + locale.getCountry();
        }
        GameModel.setLang(lang);
    }
}
