package copy.google.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;

import copy.google.json.annotations.SerializedName;

import java.io.Reader;
import java.lang.reflect.Field;

/**
 * The JSON mapper, over Gson: a field takes the key of its {@link SerializedName}, else its own
 * name; transient and static fields are left out.
 */
public class JSON {

    private static final FieldNamingStrategy SERIALIZED_NAME = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : f.getName();
        }
    };

    private final Gson gson;

    public JSON() {
        this(new com.google.gson.GsonBuilder());
    }

    JSON(com.google.gson.GsonBuilder builder) {
        gson = builder.setFieldNamingStrategy(SERIALIZED_NAME).create();
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
