package com.base.cachelib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable into a Base64 string of its Java serialized form and back, so it can be
 * kept as a SharedPreferences string.
 */
public class ConvertUtils {

    /**
     * A null entity or a failure gives "".
     */
    public static String serializableToString(Serializable entity) {
        if (entity == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(entity);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null or empty string, an unreadable one, or an object of another class gives null.
     */
    public static <T> T stringToSerializable(String value, Class<T> clazz) {
        if (TextUtils.isEmpty(value) || clazz == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                Object object = in.readObject();
                return clazz.isInstance(object) ? clazz.cast(object) : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
