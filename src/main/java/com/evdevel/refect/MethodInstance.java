package com.evdevel.refect;

import java.lang.reflect.Method;

/**
 * A handler method bound to the object it is called on.
 */
public class MethodInstance {
	private Method method;
	private Object target;

	public MethodInstance(Method method, Object target) {
		this.method = method;
		this.target = target;
	}

	public Object invoke(Object... args) throws Exception {
		// Exceptions thrown by the handler arrive wrapped in InvocationTargetException.
		return method.invoke(target, args);
	}

	public Method getMethod() {
		return method;
	}

	public Object getTarget() {
		return target;
	}
}
