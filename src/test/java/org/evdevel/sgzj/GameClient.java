package org.evdevel.sgzj;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.sgzj.network.ClientNetService;

/**
 * Test helper: a ClientNetService built and connected as GameManager.initFirstScreen does, over a
 * fresh copy of the built server database. Pushed messages are kept for the test to read.
 */
public class GameClient {
	public final ClientNetService controller;
	public final BlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<JSONObject>();

	public GameClient() throws Exception {
		final File db = File.createTempFile("sgzj_server", ".sqlite");
		Files.copy(new File("target/assets/sgzj_server.sqlite").toPath(), db.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		db.deleteOnExit();
		GameManager game = new GameManager(null) {
			@Override
			public String getSqliteUrl() {
				return "jdbc:sqlite:" + db.getPath();
			}
		};
		controller = new ClientNetService(game.getSqliteDriver(), game.getSqliteUrl(), game.getClassSet()) {
			@Override
			public void messageReceived(com.evdevel.net.IoSession session, Object message) throws Exception {
				super.messageReceived(session, message);
				JSONObject json = new JSONObject(message.toString());
				if (!json.has("id"))
					pushed.add(json);
			}
		};
		game.controller = controller;
		controller.connect("");
	}

	/** Posts and returns the reply as the callers cast it. */
	public JSONObject post(String url, Object param) throws Exception {
		return (JSONObject) controller.post(url, param);
	}

	public JSONArray postArray(String url, Object param) throws Exception {
		return (JSONArray) controller.post(url, param);
	}

	/** Sends and waits for the next message pushed under that name. */
	public JSONObject send(String url, Object param) throws Exception {
		controller.send(url, param);
		return next(url);
	}

	public JSONObject next(String url) throws Exception {
		while (true) {
			JSONObject json = pushed.poll(10, TimeUnit.SECONDS);
			if (json == null)
				throw new AssertionError("no reply named " + url);
			if (json.getString("do").equals(url))
				return json;
		}
	}
}
