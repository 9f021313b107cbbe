/*
 * End-to-end and unit tests for the client request layer. They cover GameClient post and send
 * round trips through the echo request, dispatch to annotated handler objects registered on the
 * controller, and shutdown of sessions and server threads. They also cover the helpers
 * LimitInputStream, JsonCovert, both Tools.getObjectByMap variants and ClassFind. Handlers hand
 * results back through a blocking queue, so the test thread can wait for work done on another
 * thread.
 */
package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.json.JsonCovert;
import com.evdevel.net.IoSession;
import com.evdevel.net.LimitInputStream;
import com.evdevel.refect.utils.ClassFind;
import com.evdevel.server.service.BaseService;
import com.evdevel.server.service.EchoService;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.sgzj.GameClient;
import org.evdevel.sgzj.server.Server;
import org.evdevel.sgzj.utils.Tools;
import org.junit.Test;

public class RequestFrameworkTest {

	public static class Receiver {
		/**
		 * add throws IllegalStateException once ten entries are waiting; each test here delivers
		 * at most one.
		 */
		final BlockingQueue<Object[]> got = new ArrayBlockingQueue<Object[]>(10);

		@Request("echo")
		public void echo(@Param("n") int n, @SrcParam JSONObject src) {
			// n arrives converted to int by the @Param binding, while src is the whole incoming
			// JSON message.
			got.add(new Object[] { n, src });
		}
	}

	@Test
	public void postGetsItsReplyAndSendReachesTheRegisteredHandler() throws Exception {
		GameClient client = new GameClient();
		JSONObject reply = client.post("echo", new JSONObject().put("n", 7));
		assertEquals(7, reply.getInt("n"));

		Receiver receiver = new Receiver();
		client.controller.regist(receiver);
		// "12" is sent as a string to check that the handler still receives the int 12, and "s" is
		// extra data reachable only through the source object.
		client.controller.send("echo", new JSONObject().put("n", "12").put("s", "x"));
		// poll waits up to ten seconds and returns null on timeout, which fails the next line.
		Object[] args = receiver.got.poll(10, TimeUnit.SECONDS);
		assertEquals(12, args[0]);
		assertEquals("x", ((JSONObject) args[1]).getString("s"));
	}

	@Test(timeout = 60000)
	public void postsFromSeveralThreadsEachGetTheirOwnReply() throws Exception {
		final GameClient client = new GameClient();
		final List<String> wrong = new ArrayList<String>();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// Each thread posts its own range, e.g. thread 2 sends 2000 to 2999, so a reply routed
			// to the wrong thread shows up as a mismatch.
			final int base = t * 1000;
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int n = base; n < base + 1000; n++)
							if (client.post("echo", new JSONObject().put("n", n)).getInt("n") != n)
								wrong.add("reply to " + n);
					} catch (Exception e) {
						wrong.add(e.toString());
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads)
			thread.join();
		// Comparing with an empty list makes the failure message list every bad reply or
		// exception.
		assertEquals(new ArrayList<String>(), wrong);
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared by exactly that class, so callers pass the
		// declaring class rather than the owner's runtime class.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test(timeout = 30000)
	public void closingEndsTheThreadsThatWaitOnIt() throws Exception {
		final IoSession session = new IoSession(new ArrayList<String>(), new ArrayList<String>());
		// Starts as "none" so that a reader still blocked after the join can be told apart from
		// one that received null.
		final Object[] read = { "none" };
		Thread reader = new Thread() {
			public void run() {
				read[0] = session.nextMessage();
			}
		};
		reader.start();
		// Gives the reader time to block inside nextMessage before the session closes.
		Thread.sleep(200);
		session.close();
		reader.join(5000);
		assertNull(read[0]);

		GameClient broken = new GameClient();
		((IoSession) field(broken.controller, BaseClient.class, "session")).close();
		assertNull(broken.controller.post("echo", new JSONObject()));
		assertFalse(broken.controller.send("echo", new JSONObject()));

		Server server = new Server("org.sqlite.JDBC", "jdbc:sqlite:" + GameClient.freshDatabase(),
				ClassFind.getClasses("com.evdevel.server.service"));
		server.connect();
		// The thread started by the first connect must end once a second connect replaces it.
		Thread first = (Thread) field(server, Server.class, "currentThread");
		server.connect();
		first.join(5000);
		assertFalse(first.isAlive());
	}

	@Test
	public void limitedStreamEndsAtItsLimit() throws Exception {
		// A limit of 1 over three bytes: the first read gives 1 and the next reports end of
		// stream.
		LimitInputStream in = new LimitInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), 1);
		assertEquals(1, in.read());
		assertEquals(-1, in.read());
	}

	public static class Row {
		/**
		 * Defaults to true so the test can see that an empty "flag" value leaves it untouched.
		 */
		public boolean flag = true;
		public int a, b, c, d;

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

		public void setA(int a) {
			this.a = a;
		}

		public void setB(int b) {
			this.b = b;
		}

		public void setC(int c) {
			this.c = c;
		}

		public void setD(int d) {
			this.d = d;
		}
	}

	@Test
	public void anEmptyValueLeavesTheOtherFieldsFilled() throws Exception {
		// Both the client and the server Tools are checked; a + b + c + d must be 1+2+3+4 = 10
		// despite the empty flag.
		JSONObject json = new JSONObject().put("flag", "").put("a", 1).put("b", 2).put("c", 3).put("d", 4);
		for (Object o : new Object[] { Tools.getObjectByMap(json, Row.class),
				com.evdevel.server.util.Tools.getObjectByMap(json, Row.class) }) {
			Row row = (Row) o;
			assertEquals(10, row.a + row.b + row.c + row.d);
			assertTrue(row.flag);
		}
	}

	@Test
	public void unknownRequestIsIgnored() throws Exception {
		GameClient client = new GameClient();
		// An unknown request name must not break the session: the echo that follows still gets its
		// reply, and the client's pushed collection stays empty.
		client.controller.send("no_such_request", new JSONObject());
		assertEquals(1, client.post("echo", new JSONObject().put("n", 1)).getInt("n"));
		assertTrue(client.pushed.isEmpty());
	}

	@Test
	public void jsonCovertReadsTheNamedValueAsTheParameterType() throws Exception {
		// 1234567890123 is beyond the int range, so a truncating long conversion would fail the
		// check.
		JSONObject json = new JSONObject().put("i", "42").put("b", true).put("l", 1234567890123L).put("s", "text");
		assertEquals(42, JsonCovert.covert(int.class, json, "i"));
		assertEquals(Integer.valueOf(42), JsonCovert.covert(Integer.class, json, "i"));
		assertEquals(true, JsonCovert.covert(boolean.class, json, "b"));
		assertEquals(1234567890123L, JsonCovert.covert(long.class, json, "l"));
		// Converting to String gives the stored text unchanged.
		assertEquals("42", JsonCovert.covert(String.class, json, "i"));
	}

	@Test
	public void classFindScansFoldersAndJars() {
		Set<Class<?>> folder = ClassFind.getClasses("com.evdevel.server.service");
		assertTrue(folder.contains(BaseService.class));
		assertTrue(folder.contains(EchoService.class));
		// One package from this project and one from the JSON library are scanned.
		Set<Class<?>> jar = ClassFind.getClasses("atg.taglib.json.util");
		assertTrue(jar.contains(JSONObject.class));
		// Every class found must sit directly in the requested package, with nothing from other
		// packages.
		for (Class<?> c : jar)
			assertEquals("atg.taglib.json.util", c.getPackage().getName());
	}
}
