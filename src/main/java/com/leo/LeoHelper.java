/*
 * Wraps a string map into a one-entry map for sending, and unwraps a JSON response. encodeMap
 * turns the map into a JSON object string, passes it through Leo.ep and stores the output under
 * one fixed key. decodeResult reads another fixed key from a JSON response and passes its value
 * through Leo.dr. Failures are printed and swallowed, so callers get a partial or unchanged value
 * instead of an exception.
 */
package com.leo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LeoHelper {
	public static Map<String, String> encodeMap(Map<String, String> data) {
		// Null or empty input comes back as is, unwrapped, so callers can receive null here.
		if (data == null || data.isEmpty()) return data;
		String json = mapToJson(data);
		return encodeString(json);
	}

	public static Map<String, String> encodeString(String data) {
		Map<String, String> result = new HashMap<>();
		try {
			if (!TextUtils.isEmpty(data))
				data = Leo.ep(data);
			// If Leo.ep throws, the put is skipped and the returned map is empty, without the key.
			result.put("rOSwHu", data == null ? "" : data);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String decodeResult(String encodeResult) {
		try {
			// Text that contains the key but is not a JSON object throws and is returned
			// unchanged; if Leo.dr throws instead, the value read at the optString step is
			// returned.
			if (!TextUtils.isEmpty(encodeResult) && encodeResult.contains("RQXGIr")) {
				JSONObject jsonObject = new JSONObject(encodeResult);
				if (!jsonObject.has("RQXGIr")) {
					return encodeResult;
				}
				encodeResult = jsonObject.optString("RQXGIr");
				encodeResult = Leo.dr(encodeResult == null ? "" : encodeResult);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return encodeResult;
	}

	private static String mapToJson(Map<String, String> params) {
		JSONObject object = new JSONObject();

		if (params == null || params.isEmpty()) {
			return object.toString();
		}
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				// Null values become "" so each entry with a non-null key appears in the JSON;
				// null keys are dropped.
				String value = entry.getValue() == null ? "" : entry.getValue();

				if (key != null) {
					try {
						//多个元素放一个对象
						object.put(key, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object.toString();
	}
}
