package copy.google.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import copy.google.json.annotations.SerializedName;

import org.junit.Test;

public class JSONTest {

    static class Item {
        @SerializedName("u_name")
        String name;
        int level;
        transient String secret;
    }

    @Test
    public void serializedNameRoundTripsAndTransientIsLeftOut() {
        Item item = new Item();
        item.name = "ann";
        item.level = 3;
        item.secret = "s";

        String json = new JSON().toJson(item);
        assertTrue(json, json.contains("\"u_name\":\"ann\""));
        assertFalse(json, json.contains("secret"));

        Item back = new GsonBuilder().create().fromJson(json, Item.class);
        assertEquals("ann", back.name);
        assertEquals(3, back.level);
        assertNull(back.secret);
    }
}
