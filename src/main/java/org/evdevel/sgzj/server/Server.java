/*
 * In-process request server that passes JSON messages from a paired session to annotated service
 * methods. The constructor builds a connection pool and injects it into service fields marked
 * @Init. connect closes any earlier pair, calling each @SessionClose method with the old
 * server-side session. It then builds two sessions over crossed lists and starts a thread running
 * run. run reads one message at a time, looks up the handler named by "do", builds its arguments
 * with getParams from "param" and the parameter annotations, and invokes it. The loop ends on a
 * null message, on stop, or when a newer thread replaces it.
 */
package org.evdevel.sgzj.server;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SessionClose;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;
import com.evdevel.refect.ServiceRefect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 *         服务器
 */
public class Server implements Runnable {
	private boolean activity = false;

	/**
	 * Identity of the one reader thread. run loops only while it equals the running thread, so
	 * replacing or clearing it retires an older reader.
	 */
	private volatile Thread currentThread;
	private IoSession clientSession;
	private IoSession session;
	/**
	 * Serializes connect so two callers cannot interleave closing and replacing the sessions.
	 */
	private final Object lock = new Object();

	private ServiceRefect controller;
	private ConnectionPool connectionPool;

	public Server(String driver, String dburl, Set<Class<?>> serviceClasses) {
		connectionPool = new ConnectionPool(driver, dburl, "", "");
		try {
			// A failed pool creation is only printed; the pool object is still injected into the
			// services.
			connectionPool.createPool();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		init(serviceClasses);
	}

	/**
	 * 初始化注解类
	 * @param serviceClasses
	 */
	private void init(Set<Class<?>> serviceClasses) {
		try {
			controller = new ServiceRefect(serviceClasses);
			initFeild();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化注解类带@Init的属性
	 */
	private void initFeild(){
		try {
			List<Object> services = controller.getServices();
			for (Object s : services) {
				// getDeclaredFields sees only fields declared on the service class itself, not
				// inherited ones. Only fields whose type is exactly ConnectionPool are set.
				Field[] fields = s.getClass().getDeclaredFields();
				for (Field f : fields) {
					Init init = f.getAnnotation(Init.class);
					if (init != null) {
						if (f.getType().equals(ConnectionPool.class)) {
							// Accessibility is restored after the write, so private fields can be
							// filled without being left open.
							boolean access = f.isAccessible();
							f.setAccessible(true);
							f.set(s, connectionPool);
							f.setAccessible(access);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void start() {
		if (currentThread != null) {
			// currentThread is cleared before the interrupt, so the old loop fails its identity
			// check even if the interrupt is swallowed.
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
		currentThread = new Thread(this);
		currentThread.start();
	}

	public void run() {
		// 只有当前线程读取，且只读取它开始时的会话；connect()换掉线程并关闭旧会话后旧线程即结束
		IoSession session = this.session;
		activity = true;
		while (activity && currentThread == Thread.currentThread()) {
			try {
				// Anything nextMessage throws is swallowed by the outer catch and the loop
				// condition is checked again; a null return ends the loop.
				String message = session.nextMessage();
				if (message == null) {
					break;
				}
				try {
					JSONObject data = new JSONObject(message);
					String name = data.getString("do");
					Object param = data.get("param");
					// A message with an id has it copied into the request. Otherwise both branches
					// do the same lookup and call, and an unknown name is ignored.
					if (data.has("id")) {
						try {
							HRequset requset = new HRequset(session);
							requset.setId(data.getString("id"));
							MethodInstance instance = controller
									.getHandler(name);
							if (instance != null) {
								instance.invoke(getParams(requset, param,
										instance.getMethod()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						HRequset requset = new HRequset(session);
						MethodInstance instance = controller.getHandler(name);
						if (instance != null) {
							instance.invoke(getParams(requset, param,
									instance.getMethod()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
		}
		System.out.println("server stoped");
	}

	public void stop() {
		// Cleared first, so a thread that survives the interrupt still leaves its loop; run sets
		// it back to true when a new thread starts.
		activity = false;
		if (currentThread != null) {
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
	}

	public IoSession connect() {
		synchronized (lock) {
			if (clientSession != null) {
				clientSession.close();
				clientSession = null;
			}
			if (this.session != null) {
				sessionClose(this.session);
				this.session.close();
				this.session = null;
			}
			try {
				List<String> send = new ArrayList<String>();
				List<String> recv = new ArrayList<String>();
				// The lists are crossed: what the client session sends lands in the server
				// session's receive list, and the reverse. The client end is returned, or null if
				// building fails.
				clientSession = new IoSession(send, recv);
				this.session = new IoSession(recv, send);
				start();
			} catch (Exception e) {
				return null;
			}

			return clientSession;
		}
	}

	/**
	 * 会话关闭时调用各服务的@SessionClose方法
	 */
	private void sessionClose(IoSession closed) {
		// Each declared method marked @SessionClose is called with one HRequset wrapping the
		// closed session. An exception from one is printed and the rest still run.
		for (Object s : controller.getServices()) {
			for (Method m : s.getClass().getDeclaredMethods()) {
				if (m.getAnnotation(SessionClose.class) != null) {
					try {
						m.invoke(s, new HRequset(closed));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 参数注解
	 * 
	 * @param requset
	 * @param params
	 * @param method
	 * @return
	 */
	private Object[] getParams(HRequset requset, Object params, Method method) {
		// Only the first annotation on each parameter is read. @Param converts the named value out
		// of params to the parameter's class, @HReq passes the request, @SrcParam passes params
		// unchanged, and any other parameter gets null. An exception stops the loop and leaves
		// later slots null. For foo(@HReq HRequset r, @SrcParam Object p) the result is {requset,
		// params}.
		Annotation[][] mAnnotations = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		Class<?>[] cl = method.getParameterTypes();
		try {
			for (int j = 0; j < cl.length; j++) {
				Annotation[] annotations = mAnnotations[j];
				if (annotations.length > 0) {
					if (annotations[0] instanceof Param) {
						Param param = (Param) annotations[0];
						String name = param.value();
						Type type = cl[j];
						args[j] = JsonCovert.covert(type, params, name);
					} else if (annotations[0] instanceof HReq) {
						args[j] = requset;
					} else if (annotations[0] instanceof SrcParam) {
						args[j] = params;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return args;
	}
}
