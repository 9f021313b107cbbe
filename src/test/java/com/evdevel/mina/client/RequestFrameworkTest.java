package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.json.JsonCovert;
import com.evdevel.refect.utils.ClassFind;
import com.evdevel.server.service.BaseService;
import com.evdevel.server.service.EchoService;

import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.sgzj.GameClient;
import org.junit.Test;

public class RequestFrameworkTest {

	public static class Receiver {
		final BlockingQueue<Object[]> got = new ArrayBlockingQueue<Object[]>(10);

		@Request("echo")
		public void echo(@Param("n") int n, @SrcParam JSONObject src) {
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
		client.controller.send("echo", new JSONObject().put("n", "12").put("s", "x"));
		Object[] args = receiver.got.poll(10, TimeUnit.SECONDS);
		assertEquals(12, args[0]);
		assertEquals("x", ((JSONObject) args[1]).getString("s"));
	}

	@Test
	public void unknownRequestIsIgnored() throws Exception {
		GameClient client = new GameClient();
		client.controller.send("no_such_request", new JSONObject());
		assertEquals(1, client.post("echo", new JSONObject().put("n", 1)).getInt("n"));
		assertTrue(client.pushed.isEmpty());
	}

	@Test
	public void jsonCovertReadsTheNamedValueAsTheParameterType() throws Exception {
		JSONObject json = new JSONObject().put("i", "42").put("b", true).put("l", 1234567890123L).put("s", "text");
		assertEquals(42, JsonCovert.covert(int.class, json, "i"));
		assertEquals(Integer.valueOf(42), JsonCovert.covert(Integer.class, json, "i"));
		assertEquals(true, JsonCovert.covert(boolean.class, json, "b"));
		assertEquals(1234567890123L, JsonCovert.covert(long.class, json, "l"));
		assertEquals("42", JsonCovert.covert(String.class, json, "i"));
	}

	@Test
	public void classFindScansFoldersAndJars() {
		Set<Class<?>> folder = ClassFind.getClasses("com.evdevel.server.service");
		assertTrue(folder.contains(BaseService.class));
		assertTrue(folder.contains(EchoService.class));
		Set<Class<?>> jar = ClassFind.getClasses("atg.taglib.json.util");
		assertTrue(jar.contains(JSONObject.class));
		for (Class<?> c : jar)
			assertEquals("atg.taglib.json.util", c.getPackage().getName());
	}
}
