package com.http.lib.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Delivers the response body parsed from JSON into T, the class a subclass names:
 * {@code new JsonCallback<Foo>() {...}}.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> clazz = (Class<T>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        return new Gson().fromJson(body.charStream(), clazz);
    }
}
