/*
 * Looks up Android resource ids by name in the context's own package. Each method passes its
 * resource type name to Resources.getIdentifier. A null context short-circuits to 0, or to the
 * text "0" for getString. A separate reflective lookup reads declare-styleable int arrays from the
 * generated R$styleable class.
 */
package com.game.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 功能描述: 获取资源Id工具类
 */
public class UniResourceUtils {

    /**
     * Matches the 0 that getIdentifier returns for an unknown name, so 0 is the single not-found
     * marker for both a missing resource and a null context.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    public static int getLayoutId(Context context, String resourceName) {
        if (context != null) {
            // Only the context's own package name is searched, so resources that belong to other
            // packages are not found by these getters.
            return context.getResources().getIdentifier(resourceName, "layout", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStringId(Context context, String resourceName) {

        if (context != null) {
            return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static String getString(Context context, String resourceName) {
        //  允许外面使用Application Context
        if ( context != null) {
            // The id is resolved first. An unknown name yields id 0, which Resources.getString
            // rejects by throwing Resources.NotFoundException.
            return context.getResources().getString(getStringId(context,resourceName));
        }
        // Unlike the id getters, a null context returns the text "0" rather than an int.
        return "0";
    }

    public static int getDrawableId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "style", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleableId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "styleable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAnimId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "anim", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getColorId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "color", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getDimenId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "dimen", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAttrId(Context context, String resourceName) {
        if ( context != null) {
            return context.getResources().getIdentifier(resourceName, "attr", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 方法名：getResourceDeclareStyleableIntArray()
     * 功能描述: 通过反射从R$styleable中按名称获取declare-styleable对应的int[]
     * 输入参数: [context, name]
     * 返回值: int[]，找不到时返回null
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // Loads the nested styleable class of the generated R by its binary name. A null
            // context throws here and ends in the catch.
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$styleable");
            for (Field f : localClass.getFields()) {
                String resname = f.getName();
                if (resname.equals(name)) {
                    // The field is static, so get takes null. R$styleable also holds int index
                    // fields named like Widget_attr. If the name matches one of those, the int[]
                    // cast fails and the catch returns null.
                    return (int[]) f.get(null); // returns int[]
                }
            }
        } catch (Throwable t) {
        }
        // Reached when no field name matches or when anything above throws, including a missing
        // R$styleable class.
        return null;
    }
}
