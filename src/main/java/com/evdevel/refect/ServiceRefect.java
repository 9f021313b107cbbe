/*
 * Builds a name-to-handler registry from a set of classes. Each class carrying the Service
 * annotation is created with its no-arg constructor, and that instance is handed to
 * RequestAnnotationParse, which fills the shared map. post then looks up a name and invokes the
 * matching handler with the given arguments.
 */
package com.evdevel.refect;

import com.evdevel.anotation.Service;
import com.evdevel.anotation.parse.RequestAnnotationParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceRefect {
	private Map<String, MethodInstance> map;
	private List<Object> services;
	public ServiceRefect(Set<Class<?>> classes) throws Exception {
		map = new HashMap<String, MethodInstance>();
		services = new ArrayList<Object>();
		System.out.println(classes.size());
		for (Class<?> d : classes) {
			Service service = d.getAnnotation(Service.class);
			if (service != null) {
				Object target = d.newInstance();
				RequestAnnotationParse requestAnnotation = new RequestAnnotationParse();
				requestAnnotation.parseMethod(d, target, map);
				services.add(target);
			}
		}
	}
	
	public List<Object> getServices() {
		return services;
	}

	public MethodInstance getHandler(String name) {
		return map.get(name);
	}

	/**
	 * Errors never reach the caller: an unknown name prints a message to standard error, and any
	 * exception from the invocation is printed and swallowed.
	 */
	public void post(String name, Object... args) {
		try {
			MethodInstance instance = map.get(name);
			if (instance == null) {
				System.err.println("not request regist by name :" + name);
			} else {
				instance.invoke(args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
