/*
 * Reflection helpers that work over an object's own declared fields. checkIntegrity validates
 * fields marked with NeedField. catRequestParams and params2BodyMap call the public getters of
 * fields marked with RequestParamsField and build either a URL-encoded query string or a map.
 * copyParentObject copies values from getters to setters between two objects, and readAssets reads
 * an asset. Accessor names are "get"/"set" plus the field name with its first letter upper-cased.
 * A failure on one field is printed and that field is skipped, so the remaining fields are still
 * processed.
 */
package com.gs.android.dc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.dc.domain.interfaces.NeedField;
import com.gs.android.dc.domain.interfaces.RequestParamsField;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class CommonTools {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private volatile static CommonTools instance = null;

    private CommonTools() {

    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static CommonTools getInstance() {
        if (instance == null) {
            synchronized (CommonTools.class) {
                if (instance == null) {
                    instance = new CommonTools();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a message for the first NeedField field that fails, or an empty string when all
     * pass. isNeed 1 requires a non-null value, and 2 also requires a non-empty toString(); any
     * other value adds no check. getDeclaredFields returns fields in no guaranteed order, so when
     * several fields fail, which one is reported can vary.
     */
    public String checkIntegrity(Object obj) {
        Objects.requireNonNull(obj, "The passed object is null");
        StringBuilder builder = new StringBuilder();
        Class clazz = obj.getClass();
        //校验对象完整性
        //遍历对象中的所有字段,检查是否缺少某个字段值
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // Needed so that private fields can be read by field.get below.
            field.setAccessible(true);
            if (!field.isAnnotationPresent(NeedField.class)) {
                continue;
            }
            Annotation annotation = field.getAnnotation(NeedField.class);
            try {
                // The annotation value is read reflectively. An exception here or in field.get is
                // caught below, and the field is then treated as passing.
                Method method = NeedField.class.getMethod("isNeed");
                int isNeed = (int) method.invoke(annotation);
                if (isNeed == 1) {
                    if (field.get(obj) == null) {
                        builder.append(String.format("%s field cannot be null", field.getName()));
                        // Returning at once means the builder only ever holds a single message.
                        return builder.toString();
                    }
                } else if (isNeed == 2) {
                    if (field.get(obj) == null) {
                        builder.append(String.format("%s field cannot be null", field.getName()));
                        return builder.toString();
                    }
                    if (TextUtils.isEmpty(field.get(obj).toString())) {
                        builder.append(String.format("%s field cannot be empty", field.getName()));
                        return builder.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 拼接数据提交参数
     */
    public String catRequestParams(Object obj) {
        // Joins name=value pairs with '&' for each RequestParamsField field whose isParams is
        // true, taking each value from its public getter and URL-encoding it. For fields a=1 and
        // b="x y" the result is "a=1&b=x+y". A null getter result throws inside the try, so that
        // field is left out. If no field matches, the result is an empty string.
        StringBuilder builder = new StringBuilder();
        Objects.requireNonNull(obj, "The passed object is null");
        Class aClass = obj.getClass();
        //遍历对象中的所有字段,检查是否用isParams字段
        Field[] fields = aClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (!field.isAnnotationPresent(RequestParamsField.class)) {
                continue;
            }
            Annotation annotation = field.getAnnotation(RequestParamsField.class);
            try {
                Method method = RequestParamsField.class.getMethod("isParams");
                boolean isParams = (boolean) method.invoke(annotation);
                if (isParams) {
                    String fieldName = field.getName();
                    // A field named "userId" maps to "getUserId". Locale.ROOT keeps the
                    // upper-casing the same regardless of the device locale.
                    String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT) + fieldName.substring(1);
                    Method declaredMethod = obj.getClass().getMethod(getMethodName);
                    Object value = declaredMethod.invoke(obj);
                    builder.append(fieldName).append('=').append(URLEncoder.encode(value.toString())).append('&');
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing '&' left after the last pair. The step is skipped when nothing was
        // appended.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * 标记参数为形参的成员变量转换成|Map|
     */
    public Map<String, String> params2BodyMap(Object obj) {
        // Selects fields and looks up getters the same way as catRequestParams, but stores raw,
        // unencoded values in a HashMap keyed by field name, so insertion order is not kept. A
        // null getter result becomes the string "null" through String.valueOf rather than leaving
        // the field out.
        Objects.requireNonNull(obj, "The passed object is null");
        Map<String, String> paramsMap = new HashMap<>();
        Class aClass = obj.getClass();
        //遍历对象中的所有字段,检查是否用isParams字段
        Field[] fields = aClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (!field.isAnnotationPresent(RequestParamsField.class)) {
                continue;
            }
            Annotation annotation = field.getAnnotation(RequestParamsField.class);
            try {
                Method method = RequestParamsField.class.getMethod("isParams");
                boolean isParams = (boolean) method.invoke(annotation);
                if (isParams) {
                    String fieldName = field.getName();
                    String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT) + fieldName.substring(1);
                    Method declaredMethod = obj.getClass().getMethod(getMethodName);
                    Object value = declaredMethod.invoke(obj);
                    paramsMap.put(fieldName, String.valueOf(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paramsMap;
    }

    /**
     * Copies each field declared directly in the source class (not inherited ones) by calling the
     * source's public getter and passing the result to the target's public setter that takes
     * exactly the field's type. A field missing either accessor is skipped after its error is
     * printed. Throws NullPointerException if either argument is null.
     */
    public void copyParentObject(Object targetObjs, Object sourceObjs) {
        if (targetObjs == null || sourceObjs == null) {
            throw new NullPointerException("The parameter cannot be empty");
        }
        Class sourceClazz = sourceObjs.getClass();
        Field[] fields = sourceClazz.getDeclaredFields();
        for (Field field : fields) {
            // Synthetic fields, such as the hidden reference an inner class keeps to its outer
            // instance, have no accessors and are skipped.
            if (field.isSynthetic()) {
                continue;
            }
            String fieldName = field.getName();
            String fieldNameFirstInitial = fieldName.substring(0, 1).toUpperCase(Locale.ROOT);
            String getMethodName = "get" + fieldNameFirstInitial + fieldName.substring(1);
            String setMethodName = "set" + fieldNameFirstInitial + fieldName.substring(1);
            try {
                Method getMethod = sourceObjs.getClass().getMethod(getMethodName);
                Object obj = getMethod.invoke(sourceObjs);
                Method setMethod = targetObjs.getClass().getMethod(setMethodName, field.getType());
                setMethod.invoke(targetObjs, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns only the first line of the named asset, decoded with the platform default charset.
     * It returns an empty string if the asset is empty or cannot be opened or read, and errors are
     * printed rather than thrown. Closing the reader also closes the underlying asset stream.
     */
    public String readAssets(Context context, String fileName) {
        String encryptStr = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is, Charset.defaultCharset());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            if (line != null) {
                encryptStr += line;
            }
            inputStreamReader.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return encryptStr;
    }
}
