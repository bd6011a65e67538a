package jp.co.pelberix.nativetools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SZJsonToMapConverterUtil {

	/**
	 * Converts a JSON object to a map: nested objects become maps, arrays become lists (an array
	 * of objects a list of maps), numbers keep the type org.json parsed (an int stays Integer).
	 */
	public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, convert(json.get(key)));
		}
		return map;
	}

	private static List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(convert(array.get(i)));
		}
		return list;
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return jsonToMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return toList((JSONArray) value);
		}
		if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}
}
