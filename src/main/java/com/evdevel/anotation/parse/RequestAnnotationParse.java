/*
 * Builds a name-to-handler table: each public method of a class that carries @Request is bound to
 * a given target object and stored under the annotation's value.
 */
package com.evdevel.anotation.parse;

import com.evdevel.anotation.Request;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.Map;

public class RequestAnnotationParse {

	/**
	 * 把服务类的每个@Request方法按请求名放入map
	 */
	public void parseMethod(Class<?> clazz, Object target, Map<String, MethodInstance> map) {
		// getMethods returns only public methods, inherited ones included; a repeated request name
		// overwrites the earlier entry.
		for (Method method : clazz.getMethods()) {
			Request request = method.getAnnotation(Request.class);
			if (request != null) {
				map.put(request.value(), new MethodInstance(method, target));
			}
		}
	}
}
