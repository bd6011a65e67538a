package com.gs.android.base.utils;

import android.content.Context;

import com.game.sdk.utils.UniResourceUtils;

/**
 * Resource look-ups by name in the context's own package; 0 means the name is absent. The
 * look-ups are those of UniResourceUtils, which the shell uses too.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return UniResourceUtils.getId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return UniResourceUtils.getStringId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return UniResourceUtils.getLayoutId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return UniResourceUtils.getDrawableId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return UniResourceUtils.getColorId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return UniResourceUtils.getStyleId(context, name);
    }

    /**
     * Throws Resources.NotFoundException for an absent name.
     */
    public static String getString(Context context, String name) {
        return UniResourceUtils.getString(context, name);
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
