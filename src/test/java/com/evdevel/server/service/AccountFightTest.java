/*
 * Server behaviour tests driven through GameClient requests, each client starting from a fresh
 * database. Helpers register named accounts, report fights with all xue and mo counts at zero, and
 * run raw SQL on the client's database file to set up dates, counters and progress before a login.
 * Most tests then log in as admin and compare the user record before and after a request. The
 * zieckey.db file under target/assets is read directly to check equipment codes.
 */
package com.evdevel.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.server.util.Constant;
import com.evdevel.server.util.Tools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.evdevel.sgzj.GameClient;
import org.junit.Test;

/** Accounts, home, rewards, fights, progress and tax, through ClientNetService and Server. */
public class AccountFightTest {

	/**
	 * Registers with the fixed password "pw" and quick registration off; the reply is the raw
	 * result of send, cast to a JSON object.
	 */
	static JSONObject regist(GameClient c, String name, String nick) throws Exception {
		return (JSONObject) c.send("regist", new JSONObject().put("user_loginname", name).put("user_nickname", nick)
				.put("user_password", "pw").put("isquickRegist", false));
	}

	static JSONObject fight(GameClient c, JSONObject param) throws Exception {
		// put mutates param and returns it, so the caller's object also gains the four counts, all
		// zero.
		return c.post("fightover", param.put("xue1", 0).put("xue2", 0).put("mo1", 0).put("mo2", 0));
	}

	static void sql(GameClient c, String sql) throws Exception {
		// A separate JDBC connection straight to the client's SQLite file, used to change rows
		// that no request reaches; each statement commits on its own.
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + c.db.getPath());
		conn.createStatement().execute(sql);
		conn.close();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		GameClient c = new GameClient();
		// Quick registration chooses the login name itself, so the name is read from the reply
		// before logging in with the quick-registration password.
		JSONObject quick = (JSONObject) c.send("regist", new JSONObject().put("isquickRegist", true));
		assertEquals(Constant.SUCCESS, quick.getInt("code"));
		assertEquals(0, c.login(quick.getString("user_loginname"), "QUICK_REGIST_PASSWORD").getInt("code"));

		assertEquals("tom", regist(c, "tom", "小汤").getString("user_loginname"));
		// The same login name twice fails with BACK_MSG_EXIST; a new login name with a taken
		// nickname fails with BACK_MSG_NICKNAME_EXIST.
		JSONObject taken = regist(c, "tom", "别名");
		assertEquals(Constant.FAIL, taken.getInt("code"));
		assertEquals(Constant.BACK_MSG_EXIST, taken.getString("info"));
		assertEquals(Constant.BACK_MSG_NICKNAME_EXIST, regist(c, "tom2", "小汤").getString("info"));

		// Login answers 0 on success, compared here as a literal rather than through
		// Constant.SUCCESS.
		assertEquals(0, c.login("tom", "pw").getInt("code"));
		JSONObject wrong = c.login("tom", "nope");
		assertEquals(Constant.FAIL, wrong.getInt("code"));
		assertEquals(Constant.BACK_MSG_CHECK, wrong.getString("info"));
	}

	@Test
	public void chosenProfessionGetsAFullKitThatZieckeyKnows() throws Exception {
		GameClient c = new GameClient();
		regist(c, "amy", "小艾");
		c.send("select_profession", new JSONObject().put("user_profession", 3));
		JSONObject home = c.home();
		assertEquals(3, home.getJSONObject("userInfo").getInt("user_profession"));
		// The home reply must not include the password.
		assertFalse(home.getJSONObject("userInfo").has("user_password"));
		JSONObject hero = home.getJSONObject("hero");
		String[] slots = { "weapon", "cap", "coat", "shoe", "glove", "peshi" };
		Connection conn = DriverManager.getConnection("jdbc:sqlite:target/assets/zieckey.db");
		// For each of the six slots, the issued equipment code must match exactly one row of
		// zieckey.db's equip table that map ties to role 3.
		for (String slot : slots) {
			ResultSet rs = conn.createStatement().executeQuery("select count(*) from map join equip on map.code=equip.code "
					+ "where map.role=3 and equip.code='" + hero.getString(slot) + "'");
			assertEquals(slot, 1, rs.getInt(1));
		}
		conn.close();
		// ji1 starts at 1 and danyao starts empty.
		assertEquals(1, hero.getInt("ji1"));
		assertEquals(0, home.getJSONArray("danyao").size());
	}

	@Test
	public void eachRewardPaysOnce() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		int mcoin = c.user().getInt("user_mcoin");
		// Types 0 and 1 pay once and then answer mess 1; type 2 is claimed only once here because
		// it has several tiers, as the next test shows, so the total paid is 3 × 1000.
		for (int type = 0; type < 3; type++) {
			JSONObject claim = new JSONObject().put("qian", 1000).put("type", type);
			assertEquals(0, c.post("lingQu", claim).getInt("mess"));
			if (type < 2)
				assertEquals(1, c.post("lingQu", claim).getInt("mess"));
		}
		JSONObject user = c.user();
		assertEquals(mcoin + 3000, user.getInt("user_mcoin"));
		// Claiming also sets the yaoqianshu and leiji_jiangli flags on the user row.
		assertEquals(1, user.getInt("yaoqianshu"));
		assertEquals(1, user.getInt("leiji_jiangli"));
	}

	@Test
	public void onlineRewardHasFiveTiers() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		JSONObject claim = new JSONObject().put("qian", 500).put("type", 2);
		// Type 2 pays five times, 500 each, and refuses the sixth with mess 1.
		for (int i = 0; i < 5; i++)
			assertEquals(0, c.post("lingQu", claim).getInt("mess"));
		assertEquals(1, c.post("lingQu", claim).getInt("mess"));
	}

	@Test
	public void firstLoginOfADayResetsDailyRewardsAndCountsConsecutiveDays() throws Exception {
		GameClient c = new GameClient();
		// A last_update exactly 24 hours back makes the next login the first one of a new day.
		long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
		sql(c, "update user set yaoqianshu=1,islianxu_denglu=1,lianxu_denglu=2,last_update=" + yesterday + " where user_id=1");
		sql(c, "update daily_task set book_number=1 where user_id=1");
		c.login("admin", "admin");
		JSONObject user = c.user();
		// That login resets the daily flags and the daily_task book_number to 0 and raises
		// lianxu_denglu from 2 to 3.
		assertEquals(0, user.getInt("yaoqianshu"));
		assertEquals(0, user.getInt("islianxu_denglu"));
		assertEquals(3, user.getInt("lianxu_denglu"));
		assertEquals(0, c.postArray("getTaskInfo", new JSONObject()).getJSONObject(0).getInt("book_number"));

		// A last login 48 hours back breaks the streak, so lianxu_denglu drops from 5 to 0.
		sql(c, "update user set lianxu_denglu=5,last_update=" + (yesterday - 24 * 3600 * 1000L) + " where user_id=1");
		c.login("admin", "admin");
		assertEquals(0, c.user().getInt("lianxu_denglu"));
	}

	@Test
	public void campaignWinMovesProgressPaysAndLevelsUp() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		JSONObject before = c.user();
		int level = before.getInt("user_level");
		JSONObject win = new JSONObject().put("fighttype", 1).put("tempProgress", 102).put("obtainGold", 300)
				.put("obtainExp", Tools.exp[level + 1] + 7);
		assertEquals(1, fight(c, win).getInt("isLev"));
		JSONObject after = c.user();
		assertEquals(102, after.getInt("user_progress"));
		assertEquals(before.getInt("user_mcoin") + 300, after.getInt("user_mcoin"));
		assertEquals(level + 1, after.getInt("user_level"));
		assertEquals(7, after.getInt("user_exp"));

		// A later fight with progress 0 must not lower the stored progress of 102, and 1 exp is
		// too little to level.
		JSONObject small = new JSONObject().put("fighttype", 1).put("tempProgress", 0).put("obtainGold", 0).put("obtainExp", 1);
		assertEquals(0, fight(c, small).getInt("isLev"));
		assertEquals(102, c.user().getInt("user_progress"));
	}

	@Test
	public void stageMilestonesAdvanceTasksAndUnlockGenerals() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		// Each row is {tempProgress, expected user_max_task, expected user_title_task and
		// user_unlock_role}; e.g. 107 changes nothing after 106, while 116 raises title and unlock
		// to 3 without moving max task.
		int[][] steps = { { 106, 1, 1 }, { 107, 1, 1 }, { 111, 2, 2 }, { 116, 2, 3 } };
		for (int[] step : steps) {
			fight(c, new JSONObject().put("fighttype", 1).put("tempProgress", step[0]).put("obtainGold", 0).put("obtainExp", 0));
			JSONObject user = c.user();
			assertEquals(step[1], user.getInt("user_max_task"));
			assertEquals(step[2], user.getInt("user_title_task"));
			assertEquals(step[2], user.getInt("user_unlock_role"));
		}
		JSONObject lock = ((atg.taglib.json.util.JSONArray) c.send("getLockRole", new JSONObject())).getJSONObject(0);
		// With unlock_role at 3, getLockRole reports lock_role3 as 1 and lock_role4 as 0.
		assertEquals(1, lock.getInt("lock_role3"));
		assertEquals(0, lock.getInt("lock_role4"));

		// Seven more milestones bring user_unlock_role from 3 to 10.
		for (int progress : new int[] { 206, 301, 306, 401, 406, 501, 506 })
			fight(c, new JSONObject().put("fighttype", 1).put("tempProgress", progress).put("obtainGold", 0).put("obtainExp", 0));
		assertEquals(10, c.user().getInt("user_unlock_role"));
		lock = ((atg.taglib.json.util.JSONArray) c.send("getLockRole", new JSONObject())).getJSONObject(0);
		assertEquals(1, lock.getInt("lock_role10"));
	}

	@Test
	public void potionsLeftAfterAFightAreWhatTheBagHolds() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		// xue1 2 and mo1 1 must leave two danyao entries in that order, with counts 2 and 1, the
		// first being DJ0101.
		c.post("fightover", new JSONObject().put("fighttype", 1).put("tempProgress", 0).put("obtainGold", 0)
				.put("obtainExp", 0).put("xue1", 2).put("xue2", 0).put("mo1", 1).put("mo2", 0));
		atg.taglib.json.util.JSONArray danyao = c.home().getJSONArray("danyao");
		assertEquals(2, danyao.size());
		assertEquals("DJ0101", danyao.getJSONObject(0).getString("equip"));
		assertEquals(2, danyao.getJSONObject(0).getInt("c"));
		assertEquals(1, danyao.getJSONObject(1).getInt("c"));
	}

	@Test
	public void pkResultsCountWinsLossesStreakAndLadderRank() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		// The same object is reused: each put replaces user_win, and fight writes the zero counts
		// again; friend_id 5 is the opponent.
		JSONObject pk = new JSONObject().put("fighttype", 2).put("friend_id", 5).put("obtainGold", 10).put("obtainExp", 0);
		fight(c, pk.put("user_win", true));
		fight(c, pk.put("user_win", true));
		JSONObject user = c.user();
		assertEquals(2, user.getInt("user_win"));
		assertEquals(2, user.getInt("user_last_win"));
		// Two wins make the win count and streak 2 and set user_runk and user_best_history to 4.
		assertEquals(4, user.getInt("user_runk"));
		assertEquals(4, user.getInt("user_best_history"));
		fight(c, pk.put("user_win", false));
		user = c.user();
		assertEquals(1, user.getInt("user_lose"));
		// A loss resets the streak and leaves the rank at 4.
		assertEquals(0, user.getInt("user_last_win"));
		assertEquals(4, user.getInt("user_runk"));
	}

	@Test
	public void ownTaxOncePerPeriodAndStealingIsLimited() throws Exception {
		GameClient c = new GameClient();
		// Admin's progress is raised to 201 before the login.
		sql(c, "update user set user_progress=201 where user_id=1");
		c.login("admin", "admin");
		int mcoin = c.user().getInt("user_mcoin");
		JSONObject own = new JSONObject().put("isSteal", false).put("qian", 588);
		// Own tax pays once per period: info 1 the first time and 0 on a repeat, after which
		// getProgress reports an end_time later than the service time.
		assertEquals(1, c.post("zhengShui", own).getInt("info"));
		assertEquals(0, c.post("zhengShui", own).getInt("info"));
		JSONObject progress = c.post("getProgress", new JSONObject().put("isTax", false));
		assertTrue(progress.getLong("end_time") > progress.getLong("service_time"));

		JSONObject steal = new JSONObject().put("isSteal", true).put("friend_id", 2).put("qian", 47);
		// Stealing 47 from user 2 pays once, marks isSteal for that friend and refuses a repeat,
		// so coins rise by 588 + 47 = 635 in all.
		assertEquals(1, c.post("zhengShui", steal).getInt("info"));
		assertTrue(c.post("getProgress", new JSONObject().put("isTax", true).put("friend_id", 2)).getBoolean("isSteal"));
		assertEquals(0, c.post("zhengShui", steal).getInt("info"));
		assertEquals(mcoin + 588 + 47, c.user().getInt("user_mcoin"));

		// A friend with steal_count 5 and a friend at progress 101 both refuse a steal with info
		// 0.
		sql(c, "update user set steal_count=5 where user_id=3");
		assertEquals(0, c.post("zhengShui", steal.put("friend_id", 3)).getInt("info"));
		sql(c, "update user set user_progress=101 where user_id=4");
		assertEquals(0, c.post("zhengShui", steal.put("friend_id", 4)).getInt("info"));
	}
}
