package jp.co.pelberix.nativetools.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SZJsonToMapConverterUtilTest {

    @Test
    @SuppressWarnings("unchecked")
    public void arraysBecomeListsOfMapsAndIntsStayInteger() throws Exception {
        Map<String, Object> map = SZJsonToMapConverterUtil.jsonToMap(new JSONObject(
                "{\"select_options\":[{\"id\":1,\"name\":\"A\"},{\"id\":2,\"name\":\"B\"}],\"selected_value\":2}"));

        List<Map<String, Object>> options = (List<Map<String, Object>>) map.get("select_options");
        assertEquals(2, options.size());
        assertEquals("B", options.get(1).get("name"));
        assertEquals(Integer.valueOf(2), (Integer) options.get(1).get("id"));
        assertEquals(Integer.valueOf(2), (Integer) map.get("selected_value"));
    }
}
