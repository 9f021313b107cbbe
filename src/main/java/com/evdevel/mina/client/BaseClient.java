/*
 * Carries JSON messages over a session that a Server provides. connect starts a reader thread
 * (run) and a SendThread. post tags a message with a fresh id, opens a null slot in postMap and
 * polls until messageReceived fills it; send writes with no id. Messages that arrive without an id
 * go to the handlers from findMethodInstance, with arguments built by getParams. close clears the
 * flag that both loops test.
 */
package com.evdevel.mina.client;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SrcParam;
import com.evdevel.json.JsonCovert;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.evdevel.sgzj.server.Server;

public abstract class BaseClient implements Runnable {
	private static Long postid = 0l;
	/**
	 * Reply slots keyed by post id, where a null value means the reply has not arrived. The map is
	 * synchronized because the reader thread fills slots while posting threads poll them.
	 */
	private static Map<Long, Object> postMap = Collections.synchronizedMap(new HashMap<Long, Object>());
	private Thread cuThread; // 读取线程
	private IoSession session;
	/**
	 * volatile so that every thread's loop sees a change made by close() or by the reader.
	 */
	private volatile boolean connect = false;
	private Server server;
	private SendThread sendThread;

	public BaseClient(String driver, String dburl, Set<Class<?>> serviceClasses) {
		server = new Server(driver, dburl, serviceClasses);
		System.out.println(driver+"\n"+dburl);

	}

	/**
	 * Calling again while connected starts no threads and returns true. If server.connect() gives
	 * null, nothing starts and false is returned.
	 */
	public boolean connect(Object host) {
		if (!connect) {

			session = server.connect();
			if (session != null) {
				connect = true;
				cuThread = new Thread(this);
				cuThread.start();//开启服务
				sendThread = new SendThread();//开启发送对象
				sendThread.start();
			}

		}
		return connect;
	}

	/**
	 * Returns null when disconnected, or when building or writing the message fails. Otherwise it
	 * blocks, spinning without sleep, until the reply arrives.
	 */
	public Object post(String url, Object param) throws TimeroutException {
		if (!connect) {
			return null;
		}
		long id = 0;
		// postid++ replaces the Long, so the lock is the class, which never changes.
		synchronized (BaseClient.class) {
			postid++;
			id = postid;
		}
		boolean post = false;
		// 发送一次后等待回复，连接断开时不再等待
		while (connect) {
			if (!post) {
				post = true;

				JSONObject json = new JSONObject();
				try {
					json.put("do", url);
					json.put("param", param);
					json.put("id", id);
					// The slot has to exist before the write, because messageReceived stores a
					// reply only for an id that is already a key. A reply that came back before
					// this put would be lost.
					postMap.put(id, null);
					session.write(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

			}
			// A reply whose param is null cannot be told apart from no reply, so the wait lasts
			// until the connection closes.
			if (postMap.get(id) != null) {
				return postMap.remove(id);
			}
		}

		return null;
	}

	/**
	 * Writes without an id, so no reply is matched to it. Returns false when disconnected or when
	 * a JSONException occurs.
	 */
	public boolean send(String url, Object param) {
		if (!connect) {
			return false;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("do", url);
			json.put("param", param);

			session.write(json.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void messageReceived(IoSession session, Object message)
			throws Exception {
		try {
			JSONObject serv = new JSONObject(message.toString());
			String type = serv.getString("do");
			Object params = serv.get("param");

			if (serv.has("id")) {
				// Replies for ids that post never opened, or has already removed, are dropped.
				Long id = serv.getLong("id");
				if (postMap.containsKey(id)) {
					postMap.put(id, params);
				}
			} else {
				List<MethodInstance> list = findMethodInstance(type);
				if (list != null) {
					// Handlers run from the last list entry to the first, on the reader thread.
					for (int i = list.size() - 1; i > -1; i--) {
						final MethodInstance instance = list.get(i);
						instance.invoke(getParams(params,instance.getMethod()));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	private Object[] getParams(Object params, Method method) {
		@SuppressWarnings("rawtypes")
		Annotation[][] mAnnotations = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		@SuppressWarnings("rawtypes")
		Class[] cl = method.getParameterTypes();
		try{
			for (int j = 0; j < cl.length; j++) {
				@SuppressWarnings("rawtypes")
				Annotation[] a = mAnnotations[j];
				if (a.length > 0) {
					if (a[0] instanceof Param) {
						Param param = (Param) a[0];
						String name = param.value();
						Type type = cl[j];
						args[j] = JsonCovert.covert(type,params, name);
						continue;
					} else if(a[0] instanceof SrcParam){
						args[j] = params;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return args;
	}

	@Override
	public void run() {
		// Reads messages until close() clears connect or the session is closed; a closed session
		// clears connect, so post and send report the disconnect. Dispatch errors are printed and
		// the loop keeps going.
		while (connect) {
			try {
				Object message = session.nextMessage();
				if (message == null) {
					connect = false;
					break;
				}
				messageReceived(session, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public abstract List<MethodInstance> findMethodInstance(String url);

   /**
    * send appends a message and wakes run, which writes one queued message per pass while still
    * holding the msgs lock.
    */
   class SendThread extends Thread {
		private List<String> msgs = new ArrayList<String>();

		public void send(String msg) {

			synchronized (msgs) {
				msgs.add(msg);
				msgs.notify();
			}
		}

		public void run() {
			while (connect) {
				String msg = null;
				synchronized (msgs) {
					if (msgs.isEmpty()) {
						try {
							msgs.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						msg = msgs.remove(0);
						try {
							session.write(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Requires an earlier successful connect, because session and sendThread are null until then.
	 * Any post still waiting sees connect cleared and returns null.
	 */
	public boolean close() {
		session.close();
		connect = false;
		// 唤醒等待中的发送线程，让它看到connect已清除而结束
		synchronized (sendThread.msgs) {
			sendThread.msgs.notify();
		}
		session = null;
		return true;
	}

}
