/*
 * Keeps a registry of handler methods for BaseClient dispatch. regist scans an object's declared
 * methods for @Request and files each one as a MethodInstance under its url. unregist takes those
 * instances out again, and findMethodInstance returns the list for a url. The same instances sit
 * in two maps, one keyed by target and one by url.
 */
package com.evdevel.mina.client;

import com.evdevel.anotation.Request;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Client extends BaseClient {

	/**
	 * For each registered object, its url-to-handler map, so that unregist knows what to remove.
	 */
	private final Map<Object, Map<String, MethodInstance>> mapMap = new HashMap<Object, Map<String, MethodInstance>>();
	/**
	 * For each url, every handler across all objects in the order they were added; dispatch walks
	 * this list.
	 */
	private final Map<String, List<MethodInstance>> urlMap = new HashMap<String, List<MethodInstance>>();

	public Client(String driver, String dburl, Set<Class<?>> serviceClasses) {
		super(driver, dburl, serviceClasses);
	}

	@Override
	public List<MethodInstance> findMethodInstance(String url) {
		return urlMap.get(url);
	}

	public void unregist(Object target) {
		Map<String, MethodInstance> map = mapMap.remove(target);
		if (map != null) {
			for (Map.Entry<String, MethodInstance> en : map.entrySet()) {
				String url = en.getKey();
				MethodInstance v = en.getValue();
				List<MethodInstance> list = urlMap.get(url);
				if (list != null) {
					list.remove(v);
				}
			}
		}
	}

	public void regist(Object target) {
		Class<?> clazz = target.getClass();

		Map<String, MethodInstance> map = new HashMap<String, MethodInstance>();
		for (Method method : clazz.getDeclaredMethods()) {
			Request request = method
					.getAnnotation(Request.class);
			if (request != null) {
				String url = request.value();
				MethodInstance ins = map.get(url);
				// A second method with the same url on one object prints an error and returns
				// before mapMap.put, while methods added earlier stay in urlMap.
				if (ins != null) {
					System.err.println("request '" + url + "' define at "
							+ ins.getTarget().getClass() + " has defined");
					return;
				}
				MethodInstance instance = new MethodInstance(method, target);
				map.put(url, instance);

				List<MethodInstance> list = urlMap.get(url);
				if (list == null) {
					list = new ArrayList<MethodInstance>();
					urlMap.put(url, list);
				}
				list.add(instance);
			}
		}
		mapMap.put(target, map);
	}
}
