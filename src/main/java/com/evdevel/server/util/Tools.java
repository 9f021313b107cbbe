/*
 * Reflection and JSON helpers. getObjectByMap builds a bean from a JSONObject by matching each key
 * to a public field and calling its set-prefixed setter, with a value that get converts to the
 * field's type. getJsonObject does the reverse for chosen keys by calling their getters. initcap
 * supplies the capitalised accessor names, and the class also holds a shared yyyy-MM-dd formatter
 * and a column list for user queries.
 */
package com.evdevel.server.util;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class Tools {

	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	public static int[] exp = new int[] { 100, 140, 198, 278, 383, 520, 694,
			912, 1185, 1522, 1936, 2444, 3062, 3815, 4728, 5833, 7170, 8784,
			10730, 13077, 15902, 19302, 23393, 28311, 34224, 41328, 49864,
			60117, 72430, 87216, 104969, 126283, 151870, 182584, 219451,
			263701, 316811, 380553, 457054, 548864, 659047, 791277, 949962,
			1140394, 1368923, 1643168, 1972271, 2367206, 2841137,
			3409864 };

	// 数据库表字段
	public static String userSql = "user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy " +
			",user_exp,user_level,user_profession";
	
	
	/**
	 * SimpleDateFormat is not thread-safe, so access goes through this synchronized method; using
	 * format directly bypasses the lock.
	 */
	public static synchronized String getDateFormat(Date date) {
		return format.format(date);
	}

	/**
	 * 首字母大写
	 */
	public static String initcap(String name) {
		// Returns null for null or empty input. Otherwise, for example, "nickname" becomes
		// "Nickname", so the accessor looked up is setNickname or getNickname.
		String s = null;
		if (name != null && !"".equals(name)) {
			String first = name.substring(0, 1);
			s = name.replaceFirst(first, first.toUpperCase());
		}
		return s;
	}

	/**
	 * 将json对象转换成类对象
	 */
	public static Object getObjectByMap(JSONObject obj, Class clazz) {
		// The "type" key is skipped. Every other key needs a public field and a matching public
		// setter, or the exception is printed and the partly filled object is returned (null if
		// instantiation itself failed).
		Iterator it = obj.keys();
		Object result = null;
		try {
			result = clazz.newInstance();
			String key;
			while (it.hasNext()) {
				key = (String) it.next();
				if (!key.equals("type")) {
					Class type = clazz.getField(key).getType();
					Method m = clazz.getMethod("set" + initcap(key), type);
					Object value = get(obj, key, type);
					// A null from get leaves the field at its default value.
					if (value != null) {
						m.invoke(result, value);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 按指定类型读取json对象中的字段值
	 */
	private static Object get(JSONObject src, String key, Class cls)
			throws Exception {
		if (cls == null || src == null || key == null) {
			throw new Exception();
		} else {
			Object value;
			// A blank or JSON-null value yields Integer 0 for Integer, int, long and float
			// targets, and null for every other type.
			if (src.isNull(key) || src.getString(key).trim().equals("")) {
				if (cls.equals(Integer.class) || cls.equals(Integer.TYPE) || cls.equals(Long.TYPE) || cls.equals(Float.TYPE)) {
					value = Integer.valueOf(0);
				} else {
					// String及0不能赋给的类型（boolean、Long、Timestamp等）不设置该属性
					value = null;
				}
			} else {
				value = null;
				try {
					// Picks the conversion by target class: a value 12 for an int field becomes
					// Integer 12 through getInt, and a char field takes the string's first
					// character. Any unlisted type, or a value that fails to convert, yields null
					// because the exception is swallowed.
					value = cls.equals(String.class) ? src.getString(key)
							: (cls.equals(Float.class) || cls.equals(Float.TYPE) ? Float
									.valueOf((float) src.getDouble(key))
									: (cls.equals(Long.class)
											|| cls.equals(Long.TYPE) ? Long
											.valueOf(src.getLong(key))
											: (cls.equals(Integer.class)
													|| cls.equals(Integer.TYPE) ? Integer
													.valueOf(src.getInt(key))
													: (cls.equals(Boolean.class)
															|| cls.equals(Boolean.TYPE) ? Boolean
															.valueOf(src
																	.getBoolean(key))
															: (cls.equals(Byte.class)
																	|| cls.equals(Byte.TYPE) ? Byte
																	.valueOf((byte) src
																			.getInt(key))
																	: (cls.equals(Character.TYPE)
																			|| cls.equals(Character.class) ? Character
																					.valueOf(src
																							.getString(key)
																							.charAt(0))
																					: (cls.equals(BigDecimal.class) ? new BigDecimal(
																							src.getString(key))
																							: (cls.equals(BigInteger.class) ? new BigInteger(
																									src.getString(key))
																									: (cls.equals(Timestamp.class) ? Timestamp
																											.valueOf(src
																													.getString(key))
																											: null)))))))));
				} catch (Exception e) {
				}
			}
			return value;
		}
	}

	/**
	 * 将类的部分字段封装成json对象
	 */
	public static JSONObject getJsonObject(Object obj,String... keys) {
		// Each key needs a public field and a public no-arg getter. The first failure stops the
		// loop, prints the exception and returns the keys gathered so far.
		JSONObject json = new JSONObject();
		Class clazz = obj.getClass();
		try {
			for (String key : keys) {
				Field field = clazz.getField(key);
				if (field != null) {
					Method method = clazz.getMethod("get" + initcap(key));
					json.put(key, method.invoke(obj));
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
