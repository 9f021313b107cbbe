/*
 * Desktop implementation of the game's platform bridge: main sizes the screen, wires a new
 * DesktopMain into GameManager and starts an LWJGL window. Login details persist in the "userinfo"
 * libGDX preferences, and queries run over JDBC against a local SQLite file once initDatabase has
 * opened it. Payment shows only a failure toast, and progress, more-games and pause do nothing.
 */
package org.evdevel.sgzj;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Toast;

/**
 * 桌面版入口：GameManager用它的默认设置（工作目录中的sgzj_server.sqlite），
 * 平台功能用游戏自己的Toast、音效和libGDX的Preferences
 */
public class DesktopMain implements BridgeListener {
	/**
	 * JDBC connection to zieckey.db in the working directory; null until initDatabase runs.
	 */
	private Connection zieckey;

	public static void main(String[] args) {
		// Kept equal to the window size set on cfg below.
		BaseConstant.SCREEN_WIDTH = 960;
		BaseConstant.SCREEN_HEIGHT = 540;
		GameManager game = new GameManager(null);
		game.setListener(new DesktopMain());
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "三国战记";
		cfg.width = 960;
		cfg.height = 540;
		cfg.useGL20 = false;
		new LwjglApplication(game, cfg);
	}

	@Override
	public void showToast(final String str) {
		// postRunnable defers the toast to the render thread, so callers on other threads never
		// touch the stage directly.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameManager.getIntance().getBaseScreen().getGameStage(), str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private Preferences preferences() {
		return Gdx.app.getPreferences("userinfo");
	}

	@Override
	public void setInfo(String username, String password) {
		Preferences sp = preferences();
		// Clearing first drops any stored key not rewritten here.
		sp.clear();
		put(sp, "username", username);
		put(sp, "password", password);
		sp.flush();
	}

	@Override
	public void setInfo(String password) {
		Preferences sp = preferences();
		// Only the password changes; the stored user name is kept.
		put(sp, "password", password);
		sp.flush();
	}

	/**
	 * 与安卓的SharedPreferences相同，值为null时删除该项
	 */
	private static void put(Preferences sp, String key, String value) {
		if (value == null)
			sp.remove(key);
		else
			sp.putString(key, value);
	}

	@Override
	public Object getInfo() {
		Preferences sp = preferences();
		// Both keys must exist, otherwise null; values come back trimmed, e.g. " tom " gives
		// "tom".
		return sp.contains("username") && sp.contains("password")
				? new String[] { sp.getString("username").trim(), sp.getString("password").trim() } : null;
	}

	@Override
	public void initDatabase() {
		try {
			// Loading the driver class registers it with DriverManager before the URL is resolved;
			// any failure is rethrown unchecked.
			Class.forName("org.sqlite.JDBC");
			zieckey = DriverManager.getConnection("jdbc:sqlite:zieckey.db");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 与Dao相同：每行一个JSONObject，列名为键，值为字符串；sql为空时返回null
	 */
	@Override
	public JSONArray getJson(String sql) {
		if (sql == null || "".equals(sql))
			return null;
		JSONArray ja = new JSONArray();
		try {
			// If initDatabase has not run, zieckey is null; the resulting exception is caught
			// below and an empty array is returned.
			Statement stat = zieckey.createStatement();
			ResultSet rs = stat.executeQuery(sql);
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				// JDBC columns count from 1, and getColumnLabel gives an AS alias when present,
				// e.g. "select 1 as n" yields [{"n":"1"}].
				for (int i = 1; i <= data.getColumnCount(); i++)
					obj.put(data.getColumnLabel(i), rs.getString(i));
				ja.put(obj);
			}
			stat.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ja;
	}

	/**
	 * 桌面版没有支付服务：总是未付款，与安卓上支付失败时相同
	 */
	@Override
	public void pay(String productId, PayBack payBack) {
		showToast("充值失败,请重试");
	}

	@Override
	public boolean isMusicEnabled() {
		// Music is always reported as enabled.
		return true;
	}

	@Override
	public void playSound(String name) {
		LoadPubAssets.soundPool.playEx(name);
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hiddenProgress() {
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void exitGame() {
		// Tells the server the player is going offline before the application closes.
		GameManager.getIntance().controller.send("offline", new JSONObject(), false);
		Gdx.app.exit();
	}

	@Override
	public void showPause() {
	}
}
