package copy.google.json;

/**
 * Builds a {@link JSON} mapper.
 */
public final class GsonBuilder {

    public JSON create() {
        return new JSON(new com.google.gson.GsonBuilder());
    }
}
