package copy.google.json;

/**
 * A JSON object built property by property; {@link #toString()} gives its JSON text.
 */
public final class JsonObject {

    private final com.google.gson.JsonObject object = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        object.addProperty(property, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
