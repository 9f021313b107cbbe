package org.evdevel.sgzj;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.net.IoSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.sgzj.network.ClientNetService;

/**
 * Test helper: a ClientNetService built and connected as GameManager.initFirstScreen builds it
 * (driver, URL, class set), over a fresh copy of the built server database. Messages that are
 * not post replies are kept for the test to read.
 */
public class GameClient {
	public final File db;
	public final ClientNetService controller;
	public final BlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<JSONObject>();

	/**
	 * Each client gets its own temporary copy, so the built file under target is never written;
	 * the copy is deleted when the JVM exits.
	 */
	public static File freshDatabase() throws Exception {
		File db = File.createTempFile("sgzj_server", ".sqlite");
		db.deleteOnExit();
		Files.copy(new File("target/assets/sgzj_server.sqlite").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return db;
	}

	public GameClient() throws Exception {
		this(freshDatabase());
	}

	/** A client on the given database, e.g. a second player beside another client. */
	public GameClient(final File db) throws Exception {
		this.db = db;
		// Only the SQLite URL is overridden, so the server opens this client's copy while the
		// driver and class set stay GameManager's own.
		GameManager game = new GameManager(null) {
			@Override
			public String getSqliteUrl() {
				return "jdbc:sqlite:" + db.getPath();
			}
		};
		controller = new ClientNetService(game.getSqliteDriver(), game.getSqliteUrl(), game.getClassSet()) {
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				// Messages carrying an "id" are post replies; everything else is queued for next.
				// Both kinds still go on to super.
				JSONObject json = new JSONObject(message.toString());
				if (!json.has("id"))
					pushed.add(json);
				super.messageReceived(session, message);
			}
		};
		// Set before connect, so the game holds the controller before any message can arrive.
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

	/** Sends and returns the param of the next message pushed under that name. */
	public Object send(String url, Object param) throws Exception {
		controller.send(url, param);
		// An earlier unread message under the same name would be returned before this send's
		// answer.
		return next(url);
	}

	public Object next(String url) throws Exception {
		while (true) {
			// Waits at most 10 seconds per message and throws once none arrives. Messages under
			// other names are dropped while searching, so a later next cannot see them.
			JSONObject json = pushed.poll(10, TimeUnit.SECONDS);
			if (json == null)
				throw new AssertionError("no message named " + url);
			if (json.getString("do").equals(url))
				return json.get("param");
		}
	}

	public JSONObject login(String name, String password) throws Exception {
		return (JSONObject) send("login", new JSONObject().put("user_loginname", name).put("user_password", password));
	}

	public JSONObject home() throws Exception {
		return post("updateHome", new JSONObject());
	}

	public JSONObject user() throws Exception {
		return home().getJSONObject("userInfo");
	}
}
