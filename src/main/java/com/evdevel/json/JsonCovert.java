/*
 * Reads one named value from a JSONObject and converts it to a requested Java type. Primitive and
 * boxed int, long, boolean, double and float, and String, each use a typed getter; any other type
 * gets the raw stored value.
 */
package com.evdevel.json;

import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Type;

/**
 * 从请求参数中按名称读出一个值，转换成方法参数的类型
 */
public class JsonCovert {

	public static Object covert(Type type, Object params, String name) throws Exception {
		// params must be a JSONObject; any other object fails here with ClassCastException.
		JSONObject json = (JSONObject) params;
		if (type == int.class || type == Integer.class) {
			return json.getInt(name);
		} else if (type == long.class || type == Long.class) {
			return json.getLong(name);
		} else if (type == boolean.class || type == Boolean.class) {
			return json.getBoolean(name);
		} else if (type == double.class || type == Double.class) {
			return json.getDouble(name);
		} else if (type == float.class || type == Float.class) {
			// There is no float getter, so a double is read and then narrowed to float.
			return (float) json.getDouble(name);
		} else if (type == String.class) {
			return json.getString(name);
		}
		return json.get(name);
	}
}
