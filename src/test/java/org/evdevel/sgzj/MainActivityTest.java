/*
 * Builds MainActivity under Robolectric and checks what it sets up. The checks cover the
 * application class, GameManager's listener, the screen size, the embedded server over the shipped
 * database, queries on the asset database, the database copy helper, the saved login, payment and
 * the pause dialog. Native loading is switched off before each build. After each test,
 * GameInterface's static paid flag is reset.
 */
package org.evdevel.sgzj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.lsxx.R;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.SoundPool;
import org.evdevel.sgzj.network.ClientNetService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** MainActivity in its host under Robolectric (no GL surface, so the render loop never runs). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void start() {
		// Set before the activity is built, so its setup does not load libGDX's native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		// The flag is static, so without this reset a paid setting would carry into later tests.
		GameInterface.setPaidForTest(false);
	}

	@Test
	public void startsTheGameWithItsServerOnTheShippedDatabase() throws Exception {
		assertTrue(activity.getApplication() instanceof GameApp);
		GameManager game = GameManager.getIntance();
		assertTrue(game.getListener() == activity);
		assertTrue(BaseConstant.SCREEN_WIDTH > 0);
		// The listener queues every message, not only replies, so the first one polled must be the
		// login answer.
		final BlockingQueue<JSONObject> replies = new ArrayBlockingQueue<JSONObject>(5);
		// A new service built from GameManager's driver, URL and class set reaches the server over
		// the database the game itself uses.
		ClientNetService controller = new ClientNetService(game.getSqliteDriver(), game.getSqliteUrl(), game.getClassSet()) {
			@Override
			public void messageReceived(com.evdevel.net.IoSession session, Object message) throws Exception {
				replies.add(new JSONObject(message.toString()));
			}
		};
		assertTrue(controller.connect(""));
		controller.send("login", new JSONObject().put("user_loginname", "admin").put("user_password", "admin"));
		JSONObject reply = replies.poll(20, TimeUnit.SECONDS);
		assertEquals("login", reply.getString("do"));
		assertEquals(0, reply.getJSONObject("param").getInt("code"));
	}

	@Test
	public void gameDataComesFromTheAssetDatabase() throws Exception {
		// initDatabase must run before getJson can query; an empty query returns null.
		activity.initDatabase();
		JSONArray rows = activity.getJson("select * from checkpoint where id = 101");
		assertEquals(1, rows.size());
		assertTrue(rows.getJSONObject(0).getString("design").startsWith("z"));
		assertEquals("50,200", rows.getJSONObject(0).getString("reward"));
		assertNull(activity.getJson(""));
	}

	@Test
	public void aDatabaseCopyThatFailsLeavesNoFileSoTheNextStartCopiesAgain() {
		// A copy from an asset that does not exist must leave no file behind, so a later call with
		// a real asset still copies and yields a non-empty file.
		File db = new File(SqliteManager.getDataBasePath(activity, "org.evdevel.sgzj", "copy.db", "no_such.db"));
		assertFalse(db.exists());
		SqliteManager.getDataBasePath(activity, "org.evdevel.sgzj", "copy.db", "zieckey.db");
		assertTrue(db.length() > 0);
	}

	@Test
	public void savedLoginIsKeptTrimmed() {
		// Nothing has been saved yet, so the result is null. The name is stored trimmed, and the
		// one-argument setInfo replaces only the second value.
		assertNull(activity.getInfo());
		activity.setInfo(" tom ", "secret");
		assertArrayEquals(new String[] { "tom", "secret" }, (String[]) activity.getInfo());
		activity.setInfo("other");
		assertArrayEquals(new String[] { "tom", "other" }, (String[]) activity.getInfo());
	}

	@Test
	public void payAnswersUnpaidUnlessATestSaysPaid() {
		final int[] paid = new int[1];
		BridgeListener.PayBack back = new BridgeListener.PayBack() {
			@Override
			public void payBack() {
				paid[0]++;
			}
		};
		// While unpaid, the callback is not run, and the failure toast is posted to the main
		// looper, which is idled before the toast is read.
		activity.pay("001", back);
		ShadowLooper.idleMainLooper();
		assertEquals(0, paid[0]);
		assertEquals("充值失败,请重试", ShadowToast.getTextOfLatestToast());
		// Once the flag says paid, pay runs the callback at once, without idling the looper.
		GameInterface.setPaidForTest(true);
		activity.pay("001", back);
		assertEquals(1, paid[0]);
	}

	@Test
	public void pauseDialogShowsAndItsButtonClosesIt() {
		// The game's first asset load (create(), which needs GL) makes the sound pool.
		LoadPubAssets.soundPool = new SoundPool(null);
		// The dialog is only shown once the main looper has been idled.
		activity.showPause();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.pause.isShow);
		TextView next = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.next_imgbtn);
		// Clicking the next button must close the dialog.
		next.performClick();
		assertFalse(activity.pause.isShow);
	}
}
