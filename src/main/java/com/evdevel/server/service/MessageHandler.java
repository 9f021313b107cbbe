/*
 * Serves the game's client requests. Each @Request method runs SQL through the shared connection
 * pool and answers with JSON under a request name. Login and registration store the user row as
 * the session attribute curuser and register the session in idHRequestMapping, which chat uses to
 * push to every online session. Most other handlers read the user id from that attribute, so they
 * need a prior login. Many updates put their rule in the WHERE clause and treat one affected row
 * as success.
 */
package com.evdevel.server.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.server.util.Constant;
import com.evdevel.server.util.Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;

/**
 * 游戏的全部请求。当前用户是会话的curuser属性。
 */
@Service
public class MessageHandler extends BaseService {
	/** 用户表中除密码外的字段 */
	private static final String USER = "u.user_id,u.user_loginname,u.user_nickname,u.user_win,u.user_lose,u.user_max_task,"
			+ "u.user_progress,u.user_mcoin,u.user_hcoin,u.user_isteach,u.user_energy,u.user_exp,u.user_level,u.user_profession,"
			+ "u.remain_times,u.user_role,u.user_unlock_role,u.user_best_history,u.user_last_win,u.user_title_task,u.user_runk,"
			+ "u.lianxu_denglu,u.islianxu_denglu,u.yaoqianshu,u.leiji_shijian,u.leiji_jiangli,u.last_update,u.end_time,u.steal_count";
	/**
	 * Hero equipment and skill columns, read through alias h.
	 */
	private static final String HERO = "h.weapon,h.cap,h.coat,h.shoe,h.glove,h.peshi,h.ji1,h.ji2,h.ji3,h.ji4";
	/**
	 * Ends with a space so callers can append a join or where clause; each row holds user fields
	 * plus the hero's gear and skill columns.
	 */
	private static final String PLAYERS = "select " + USER + "," + HERO + " from user u join hero h on h.user_id=u.user_id ";
	/** 强化装备时type对应的英雄装备栏：1-4武器,5帽,6衣,7鞋,8配饰,9手套 */
	private static final String[] SLOTS = { null, "weapon", "weapon", "weapon", "weapon", "cap", "coat", "shoe", "peshi", "glove" };
	/**
	 * Bag codes that fightover rewrites from the counts xue1, xue2, mo1 and mo2, in that order;
	 * onBuySuccess tallies the first two.
	 */
	private static final String[] POTIONS = { "DJ0101", "DJ0102", "DJ0203", "DJ0204" };
	/**
	 * Six hours in milliseconds: 6 * 3600 * 1000 = 21,600,000.
	 */
	private static final long TAX_PERIOD = 6 * 3600 * 1000L;
	/**
	 * A user's steal_count must stay below this for a friend's steal to succeed.
	 */
	private static final int STEAL_LIMIT = 5;
	/** 每日任务：0竞技场挑战,1强化装备,2升级技能,3飞鸽传书 */
	private static final int TASK_PK = 0, TASK_STRENGTHEN = 1, TASK_SKILL = 2, TASK_MAIL = 3;

	// ---------------- 账号 ----------------

	@Request("login")
	public void login(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		// No matching name and password gives an empty object, so a missing user_id means the
		// login failed.
		JSONObject user = row("select user_id,user_nickname from user where user_loginname=? and user_password=?",
				param.getString("user_loginname"), param.getString("user_password"));
		if (!user.has("user_id")) {
			requset.response("login", new JSONObject().put("code", Constant.FAIL).put("info", Constant.BACK_MSG_CHECK));
			return;
		}
		// logon also resets the daily state on the first login of a day.
		logon(requset, user);
		requset.response("login", new JSONObject().put("code", Constant.SUCCESS));
	}

	@Request("regist")
	public void regist(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		String name, nickname, password;
		if (param.getBoolean("isquickRegist")) {
			// A quick account's name comes from the next id and the last five digits of the clock:
			// id 42 at a time ending in 12345 gives quick42_12345.
			int next = Integer.parseInt(row("select ifnull(max(user_id),0)+1 n from user").getString("n"));
			name = "quick" + next + "_" + System.currentTimeMillis() % 100000;
			nickname = "游客" + next;
			password = "QUICK_REGIST_PASSWORD";
		} else {
			name = param.getString("user_loginname");
			nickname = param.getString("user_nickname");
			password = param.getString("user_password");
			// The login name is checked before the nickname; the first clash found decides the
			// message.
			String fail = row("select 1 from user where user_loginname=?", name).has("1") ? Constant.BACK_MSG_EXIST
					: row("select 1 from user where user_nickname=?", nickname).has("1") ? Constant.BACK_MSG_NICKNAME_EXIST : null;
			if (fail != null) {
				requset.response("regist", new JSONObject().put("code", Constant.FAIL).put("info", fail));
				return;
			}
		}
		long now = System.currentTimeMillis();
		// A new user's rank is one past the largest current rank, so they start last.
		update("insert into user (user_loginname,user_password,user_nickname,user_runk,last_update) "
				+ "values (?,?,?,(select ifnull(max(user_runk),0)+1 from user),?)", name, password, nickname, now);
		// Looks up the new row by login name to get the id the insert produced.
		JSONObject user = row("select user_id,user_nickname from user where user_loginname=?", name);
		int id = user.getInt("user_id");
		// Starting gear: the profession-0 weapon plus armor built from slot numbers; argument
		// order puts armor(9) in glove and armor(8) in peshi, matching SLOTS.
		update("insert into hero (user_id,weapon,cap,coat,shoe,glove,peshi) values (?,?,?,?,?,?,?)", id, weapon(0),
				armor(5), armor(6), armor(7), armor(9), armor(8));
		update("insert into lock_role (user_id) values (?)", id);
		// One daily_task row for each task index 0 to 3, matching the TASK_ constants.
		for (int i = 0; i < 4; i++)
			update("insert into daily_task (user_id,task_index) values (?,?)", id, i);
		logon(requset, user);
		requset.response("regist", new JSONObject().put("code", Constant.SUCCESS).put("user_loginname", name));
	}

	@Request("select_profession")
	public void select_profession(@HReq HRequset requset, @Param("user_profession") int profession) {
		int id = userId(requset);
		update("update user set user_profession=? where user_id=?", profession, id);
		// Changing profession also replaces the hero's weapon with that profession's starting
		// weapon.
		update("update hero set weapon=? where user_id=?", weapon(profession), id);
		requset.response("select_profession", new JSONObject());
	}

	/**
	 * 下线：记下在线时长，结束会话（客户端不等回复）
	 */
	@Request("offline")
	public void offline(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		// A session that never logged in, or has already gone offline, is ignored.
		if (requset.getAttribute("curuser") == null)
			return;
		if (param.has("leiji_shijian"))
			update("update user set leiji_shijian=? where user_id=?", param.getLong("leiji_shijian"), userId(requset));
		sessionClose(requset);
		// Clearing curuser makes a repeated offline stop at the null check above.
		requset.setAttribute("curuser", null);
	}

	@Request("updateTeach")
	public void updateTeach(@HReq HRequset requset) {
		update("update user set user_isteach=1 where user_id=?", userId(requset));
		requset.response("updateTeach", new JSONObject());
	}

	// ---------------- 主城 ----------------

	@Request("updateHome")
	public void updateHome(@HReq HRequset requset) throws JSONException {
		int id = userId(requset);
		JSONObject reply = new JSONObject();
		reply.put("userInfo", row("select " + USER + " from user u where u.user_id=?", id));
		reply.put("hero", row("select h.*,u.user_win,u.user_lose from hero h join user u on u.user_id=h.user_id where h.user_id=?", id));
		// One row per distinct code beginning with DJ plus its count: three DJ0101 rows give equip
		// DJ0101 with c 3.
		reply.put("danyao", query("select equip,count(*) c from bag where user_id=? and equip like 'DJ%' group by equip", id));
		requset.response("updateHome", reply);
	}

	/**
	 * 领取铜钱：0摇钱树、1十日礼包、2在线奖励，每种每天（在线奖励每档）只能领一次
	 */
	@Request("lingQu")
	public void lingQu(@HReq HRequset requset, @Param("qian") int qian, @Param("type") int type) throws JSONException {
		int id = userId(requset);
		// Each claim pairs the reward with a guard in the WHERE clause: the first two flip a 0
		// flag to 1, and the third allows up to 5 claims a day.
		String[] claims = { "yaoqianshu=1 where yaoqianshu=0", "islianxu_denglu=1 where islianxu_denglu=0",
				"leiji_jiangli=leiji_jiangli+1 where leiji_jiangli<5" };
		// A type outside 0 to 2 gives done 0; mess is 0 only when exactly one row changed, and 1
		// otherwise.
		int done = type >= 0 && type < 3
				? update("update user set user_mcoin=user_mcoin+?," + claims[type] + " and user_id=?", qian, id) : 0;
		requset.response("lingQu", new JSONObject().put("mess", done == 1 ? 0 : 1));
	}

	// ---------------- 战斗 ----------------

	@Request("fightover")
	public void fightover(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		JSONObject user = row("select user_level,user_exp,user_progress,user_title_task,user_runk from user where user_id=?", id);
		int level = user.getInt("user_level");
		int exp = user.getInt("user_exp") + param.getInt("obtainExp");
		int isLev = 0;
		// At most one level is gained per fight, capped at 48; the level's threshold is subtracted
		// from exp. Level 3 with exp 90 and a threshold of 80 becomes level 4 with 10 left.
		if (level < 48 && exp >= Tools.exp[level + 1]) {
			exp -= Tools.exp[level + 1];
			level++;
			isLev = 1;
		}
		update("update user set user_mcoin=user_mcoin+?,user_exp=?,user_level=? where user_id=?", param.getInt("obtainGold"),
				exp, level, id);
		String[] counts = { "xue1", "xue2", "mo1", "mo2" };
		// Potion stacks are replaced, not added to: each code's bag rows are deleted, then
		// reinserted as many times as the client's count.
		for (int i = 0; i < POTIONS.length; i++) {
			update("delete from bag where user_id=? and equip=?", id, POTIONS[i]);
			for (int n = param.getInt(counts[i]); n > 0; n--)
				update("insert into bag (user_id,equip) values (?,?)", id, POTIONS[i]);
		}
		if (param.getInt("fighttype") == 1) {
			int progress = param.getInt("tempProgress");
			// Map progress and titles change only when the new progress beats the stored one.
			if (progress > user.getInt("user_progress")) {
				int title = user.getInt("user_title_task");
				// Progress 106 or ending in 1 adds to user_max_task; those or progress ending in 6
				// also raise the title. 121 raises both, 126 only the title, and 123 neither.
				boolean main = progress == 106 || progress % 10 == 1;
				if (main || progress % 10 == 6)
					title++;
				update("update user set user_progress=?,user_max_task=user_max_task+?,user_title_task=?,user_unlock_role=? where user_id=?",
						progress, main ? 1 : 0, title, title, id);
				// The column lock_role1 to lock_role10 is set only when the title rose and is at
				// most 10.
				if (title != user.getInt("user_title_task") && title <= 10)
					update("update lock_role set lock_role" + title + "=1 where user_id=?", id);
			}
		} else if (param.getBoolean("user_win")) {
			update("update user set user_win=user_win+1,user_last_win=user_last_win+1 where user_id=?", id);
			int runk = user.getInt("user_runk");
			JSONObject rival = row("select user_runk from user where user_id=?", param.getInt("friend_id"));
			// Ranks swap only if the rival ranks better, that is, with a lower number;
			// user_best_history keeps the lowest rank held, where 0 means none yet.
			if (rival.has("user_runk") && rival.getInt("user_runk") < runk) {
				update("update user set user_runk=? where user_id=?", runk, param.getInt("friend_id"));
				update("update user set user_runk=?,user_best_history=case when user_best_history=0 or user_best_history>? "
						+ "then ? else user_best_history end where user_id=?", rival.getInt("user_runk"),
						rival.getInt("user_runk"), rival.getInt("user_runk"), id);
			}
			// Any non-map fight, won or lost, completes the arena daily task.
			finishTask(id, TASK_PK);
		} else {
			update("update user set user_lose=user_lose+1,user_last_win=0 where user_id=?", id);
			finishTask(id, TASK_PK);
		}
		requset.response("fightover", new JSONObject().put("isLev", isLev));
	}

	@Request("getProgress")
	public void getProgress(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		// When isTax is true, this reads a friend's tax timer instead of the caller's and reports
		// whether the caller already stole from that friend.
		boolean friend = param.getBoolean("isTax");
		int target = friend ? param.getInt("friend_id") : id;
		JSONObject reply = row("select end_time,steal_count,user_progress from user where user_id=?", target);
		// Server time lets the client compare end_time against the server clock rather than its
		// own.
		reply.put("service_time", System.currentTimeMillis());
		if (friend)
			reply.put("isSteal", row("select 1 from steal where user_id=? and friend_id=?", id, target).has("1"));
		requset.response("getProgress", reply);
	}

	/**
	 * 征税：自己每6小时一次；偷取好友的税每个周期一次，每人最多被偷STEAL_LIMIT次。需已通过第一张地图。
	 */
	@Request("zhengShui")
	public void zhengShui(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		long now = System.currentTimeMillis();
		int qian = param.getInt("qian");
		int info = 0;
		if (!param.getBoolean("isSteal")) {
			// The rule sits in the WHERE clause: the timer has expired and progress is at least
			// 200. One changed row means the tax was collected; the timer then restarts 6 hours
			// ahead and steal_count resets.
			if (update("update user set user_mcoin=user_mcoin+?,end_time=?,steal_count=0 where user_id=? and end_time<=? and user_progress>=200",
					qian, now + TAX_PERIOD, id, now) == 1) {
				// Forgets who stole from this user, so friends can steal again in the next cycle.
				update("delete from steal where friend_id=?", id);
				info = 1;
			}
		} else {
			int friend = param.getInt("friend_id");
			// One steal per friend per cycle: no steal row may exist yet, the friend's timer must
			// have expired with progress at least 200, and their steal_count must be under 5.
			if (!row("select 1 from steal where user_id=? and friend_id=?", id, friend).has("1")
					&& update("update user set steal_count=steal_count+1 where user_id=? and end_time<=? and user_progress>=200 and steal_count<?",
							friend, now, STEAL_LIMIT) == 1) {
				update("update user set user_mcoin=user_mcoin+? where user_id=?", qian, id);
				update("insert into steal (user_id,friend_id) values (?,?)", id, friend);
				info = 1;
			}
		}
		requset.response("zhengShui", new JSONObject().put("info", info));
	}

	// ---------------- 背包、装备、技能 ----------------

	@Request("getBag")
	public void getBag(@HReq HRequset requset) {
		requset.response("getBag", query("select id,equip from bag where user_id=?", userId(requset)));
	}

	@Request("deleteBagEquip")
	public void deleteBagEquip(@HReq HRequset requset, @Param("bagId") int bagId) throws JSONException {
		// user_id in the WHERE clause limits deletion to the caller's own bag; info is the number
		// of rows removed, 0 or 1.
		int done = update("delete from bag where id=? and user_id=?", bagId, userId(requset));
		requset.response("deleteBagEquip", new JSONObject().put("info", done));
	}

	/**
	 * 关闭背包时：穿上的装备(del)移出背包，换下的装备(add)放回背包，写回英雄的六个装备栏
	 */
	@Request("updatebag")
	public void updatebag(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		JSONObject bag = param.getJSONObject("bag");
		JSONArray del = bag.getJSONArray("del"), add = bag.getJSONArray("add");
		// Deletions run before insertions, then all six hero slots are overwritten with the
		// client's values.
		for (int i = 0; i < del.size(); i++)
			update("delete from bag where id=? and user_id=?", del.getInt(i), id);
		for (int i = 0; i < add.size(); i++)
			update("insert into bag (user_id,equip) values (?,?)", id, add.getString(i));
		JSONObject hero = param.getJSONObject("hero");
		update("update hero set weapon=?,coat=?,peshi=?,cap=?,glove=?,shoe=? where user_id=?", hero.getString("weapon"),
				hero.getString("coat"), hero.getString("peshi"), hero.getString("cap"), hero.getString("glove"),
				hero.getString("shoe"), id);
		requset.response("updatebag", new JSONObject().put("info", 1));
	}

	@Request("strengthenEquip")
	public void strengthenEquip(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		String code = param.getString("code");
		int done;
		// isEquip 1 upgrades the hero slot that SLOTS maps from type 1 to 9; otherwise it upgrades
		// the bag row given by id. Type 0 builds invalid SQL, so the update returns 0, and type 10
		// or more throws.
		if (param.getInt("isEquip") == 1)
			done = update("update hero set " + SLOTS[param.getInt("type")] + "=? where user_id=?", code, id);
		else
			done = update("update bag set equip=? where id=? and user_id=?", code, param.getInt("id"), id);
		if (done == 1) {
			// The coin balance is set to upMcoin as sent, not decremented, and only after the
			// upgrade changed one row.
			update("update user set user_mcoin=? where user_id=?", param.getInt("upMcoin"), id);
			finishTask(id, TASK_STRENGTHEN);
		}
		requset.response("strengthenEquip", new JSONObject().put("info", done));
	}

	@Request("upSkill")
	public void upSkill(@HReq HRequset requset, @Param("index") int index, @Param("mcoin") int mcoin) throws JSONException {
		int id = userId(requset);
		// index 1 to 4 picks ji1 to ji4; the WHERE clause caps a skill at 5, so a further upgrade
		// changes no row and info is 0.
		int done = index >= 1 && index <= 4
				? update("update hero set ji" + index + "=ji" + index + "+1 where user_id=? and ji" + index + "<5", id) : 0;
		if (done == 1) {
			update("update user set user_mcoin=? where user_id=?", mcoin, id);
			finishTask(id, TASK_SKILL);
		}
		requset.response("upSkill", new JSONObject().put("info", done));
	}

	// ---------------- 商城、充值 ----------------

	@Request("buyitem")
	public void buyitem(@HReq HRequset requset, @SrcParam JSONObject param) throws JSONException {
		int id = userId(requset);
		// If buy_hcoin is present, the hcoin currency is used; otherwise buy_mcoin must be
		// present.
		String coin = param.has("buy_hcoin") ? "user_hcoin" : "user_mcoin";
		int price = param.getInt(param.has("buy_hcoin") ? "buy_hcoin" : "buy_mcoin");
		JSONObject reply = new JSONObject();
		// The balance check and the deduction are one conditional update, so a price above the
		// balance changes no row and fails; a negative price is refused before it.
		if (price >= 0 && update("update user set " + coin + "=" + coin + "-? where user_id=? and " + coin + ">=?", price, id, price) == 1) {
			update("insert into bag (user_id,equip) values (?,?)", id, param.getString("code"));
			reply.put("code", Constant.SUCCESS).put("info", "购买成功!");
		} else {
			reply.put("code", Constant.FAIL).put("info", Constant.BACK_MSG_HANDLE_FAIL);
		}
		requset.response("buyitem", reply);
	}

	/**
	 * 支付成功后发放商品，以chongzhi推送结果：元宝直接加，礼包的物品放入背包
	 */
	@Request("onBuySuccess")
	public void onBuySuccess(@HReq HRequset requset, @Param("goods_id") String goodsId) throws JSONException {
		int id = userId(requset);
		// An unknown goods id gives an empty row whose type matches neither branch, so the fail
		// reply is sent.
		JSONObject goods = row("select type,val,content from goods where id=?", goodsId);
		JSONObject reply = new JSONObject().put("code", Constant.SUCCESS);
		JSONObject data = new JSONObject().put("type", goods.optString("type"));
		if ("hcoin".equals(goods.optString("type"))) {
			update("update user set user_hcoin=user_hcoin+? where user_id=?", goods.getInt("val"), id);
			data.put("val", goods.getInt("val"));
		} else if ("beibao".equals(goods.optString("type"))) {
			int xue1 = 0, xue2 = 0;
			// content is a comma-separated list of item codes; each becomes one bag row, and the
			// first two POTIONS codes are counted for the reply.
			for (String code : goods.getString("content").split(",")) {
				update("insert into bag (user_id,equip) values (?,?)", id, code);
				xue1 += code.equals(POTIONS[0]) ? 1 : 0;
				xue2 += code.equals(POTIONS[1]) ? 1 : 0;
			}
			data.put("xue1", xue1).put("xue2", xue2);
		} else {
			reply.put("code", Constant.FAIL).put("status", Constant.BACK_MSG_HANDLE_FAIL);
			data = new JSONObject();
		}
		// The reply is sent under chongzhi, not under this request's name.
		requset.response("chongzhi", reply.put("data", data));
	}

	// ---------------- 好友、邮件 ----------------

	@Request("friendlist")
	public void friendlist(@HReq HRequset requset) {
		requset.response("friendlist", query(PLAYERS + "join friend f on f.friend_id=u.user_id where f.user_id=?", userId(requset)));
	}

	@Request("recommendlist")
	public void recommendlist(@HReq HRequset requset) {
		int id = userId(requset);
		// Up to 10 players by level, excluding the caller and current friends.
		requset.response("recommendlist", query(PLAYERS + "where u.user_id<>? and u.user_id not in "
				+ "(select friend_id from friend where user_id=?) order by u.user_level desc limit 10", id, id));
	}

	@Request("searchlist")
	public void searchlist(@HReq HRequset requset, @Param("keyword") String keyword) {
		// The keyword is trimmed and wrapped in % for a substring match on nicknames.
		requset.response("searchlist", query(PLAYERS + "where u.user_id<>? and u.user_nickname like ?", userId(requset),
				"%" + keyword.trim() + "%"));
	}

	/**
	 * info：0加自己，1已是好友，2成功，3没有此人
	 */
	@Request("addfriend")
	public void addfriend(@HReq HRequset requset, @Param("data") int friend) throws JSONException {
		int id = userId(requset);
		int info;
		// Checks run in order: self, already a friend, unknown user; only when all pass is the
		// pair added.
		if (friend == id)
			info = 0;
		else if (row("select 1 from friend where user_id=? and friend_id=?", id, friend).has("1"))
			info = 1;
		else if (!row("select 1 from user where user_id=?", friend).has("1"))
			info = 3;
		else {
			// Friendship is stored in both directions; insert or ignore skips a pair that already
			// exists.
			update("insert or ignore into friend (user_id,friend_id) values (?,?)", id, friend);
			update("insert or ignore into friend (user_id,friend_id) values (?,?)", friend, id);
			info = 2;
		}
		requset.response("addfriend", new JSONObject().put("info", info));
	}

	@Request("deleteFriend")
	public void deleteFriend(@HReq HRequset requset, @Param("friend_id") int friend) throws JSONException {
		int id = userId(requset);
		// info reflects only the caller's side; the reverse row is removed either way.
		int done = update("delete from friend where user_id=? and friend_id=?", id, friend);
		update("delete from friend where user_id=? and friend_id=?", friend, id);
		requset.response("deleteFriend", new JSONObject().put("info", done));
	}

	@Request("maillist")
	public void maillist(@HReq HRequset requset) {
		requset.response("maillist", query("select e.email_id id,u.user_nickname,e.email_content message,e.email_time time,"
				+ "e.email_user_id_from user_id from email e join user u on u.user_id=e.email_user_id_from "
				+ "where e.email_user_id_to=? order by e.email_id desc", userId(requset)));
	}

	@Request("sendmail")
	public void sendmail(@HReq HRequset requset, @Param("user_id_to") int to, @Param("message") String message) throws JSONException {
		int id = userId(requset);
		update("insert into email (email_user_id_from,email_user_id_to,email_content,email_time) values (?,?,?,?)", id, to,
				message, Tools.getDateFormat(new Date()));
		finishTask(id, TASK_MAIL);
		requset.response("sendmail", new JSONObject().put("info", 1));
	}

	@Request("deleteEmail")
	public void deleteEmail(@HReq HRequset requset, @Param("email_id") int emailId) throws JSONException {
		// Only mail addressed to the caller can be deleted; info is 0 when nothing matched.
		int done = update("delete from email where email_id=? and email_user_id_to=?", emailId, userId(requset));
		requset.response("deleteEmail", new JSONObject().put("info", done));
	}

	// ---------------- 聊天 ----------------

	/**
	 * 发给所有在线用户（包括自己），并记入最近50条
	 */
	@Request("chat")
	public void chat(@HReq HRequset requset, @Param("message") String message) throws JSONException {
		ChatRoom chat = new ChatRoom();
		// The sender's name is the nickname stored at logon; without a logged-in user this throws
		// NullPointerException.
		chat.setName(((JSONObject) requset.getAttribute("curuser")).getString("user_nickname"));
		chat.setContent(message);
		chat.setTime(System.currentTimeMillis());
		// Uses the same lock as chatHistory's read of chatinfos.
		synchronized (chatinfos) {
			chatinfos.add(chat);
		}
		JSONObject push = new JSONObject().put("msg", chat.getContent()).put("author", chat.getName()).put("time", chat.getTime());
		// Copies the session map to an array, so the pushes run over a snapshot instead of the
		// live map.
		for (HRequset online : idHRequestMapping.values().toArray(new HRequset[0]))
			online.response("chat", push);
	}

	@Request("chatHistory")
	public void chatHistory(@HReq HRequset requset) {
		JSONArray array = new JSONArray();
		synchronized (chatinfos) {
			for (ChatRoom chat : chatinfos.getAllItems())
				array.add(Tools.getJsonObject(chat, "name", "content", "time"));
		}
		requset.response("chatHistory", array);
	}

	// ---------------- 排行、演武堂 ----------------

	@Request("ranklist")
	public void ranklist(@HReq HRequset requset) {
		// winning is the win percentage, 0 with no games: 3 wins and 1 loss give 75.
		requset.response("ranklist", query("select user_nickname,user_level,user_win,user_lose,"
				+ "case when user_win+user_lose=0 then 0 else user_win*100/(user_win+user_lose) end winning "
				+ "from user order by user_level desc,user_exp desc,user_id limit 50"));
	}

	/**
	 * 排名在自己前面的10人（自己在前10名时为第1到10名），按名次从前往后，最后一项是自己的名次
	 */
	@Request("getSelfRunk")
	public void getSelfRunk(@HReq HRequset requset) throws JSONException {
		int runk = row("select user_runk from user where user_id=?", userId(requset)).getInt("user_runk");
		// Rank 25 gives from 15 and lists ranks 15 to 24; rank 7 gives ranks 1 to 10, which
		// include the caller.
		int from = runk <= 10 ? 1 : runk - 10;
		JSONArray array = query(PLAYERS + "where u.user_runk>=? and u.user_runk<? order by u.user_runk", from, from + 10);
		array.add(new JSONObject().put("runk", runk));
		requset.response("getSelfRunk", array);
	}

	// ---------------- 任务、点将台 ----------------

	@Request("getTaskInfo")
	public void getTaskInfo(@HReq HRequset requset) {
		int id = userId(requset);
		// Four task rows in index order, followed by one object with the map progress and title
		// counts.
		JSONArray array = query("select day_integral,book_number from daily_task where user_id=? order by task_index", id);
		array.add(row("select user_max_task,user_title_task from user where user_id=?", id));
		requset.response("getTaskInfo", array);
	}

	@Request("getLockRole")
	public void getLockRole(@HReq HRequset requset) {
		requset.response("getLockRole", query("select * from lock_role where user_id=?", userId(requset)));
	}

	@Request("updateUserRole")
	public void updateUserRole(@HReq HRequset requset, @Param("user_role") int role) throws JSONException {
		int done = update("update user set user_role=? where user_id=?", role, userId(requset));
		requset.response("updateUserRole", new JSONObject().put("info", done));
	}

	// ---------------- 内部 ----------------

	private void logon(HRequset requset, JSONObject user) throws JSONException {
		int id = user.getInt("user_id");
		requset.setAttribute("curuser", user);
		// Registers this session under the user id, replacing any earlier session for the same id;
		// chat pushes go to these sessions.
		idHRequestMapping.put(id, requset);
		refreshDaily(id);
	}

	/**
	 * 每天第一次登录时重置每日奖励和任务；连续登录天数隔天登录则加一（最多9，即第十天），否则归零
	 */
	private void refreshDaily(int id) throws JSONException {
		long now = System.currentTimeMillis();
		JSONObject user = row("select last_update,lianxu_denglu from user where user_id=?", id);
		// Calendar days are compared as Tools.getDateFormat strings; on the same day nothing
		// changes.
		String last = Tools.getDateFormat(new Date(Long.parseLong(user.getString("last_update"))));
		if (last.equals(Tools.getDateFormat(new Date(now))))
			return;
		// A last login exactly one day earlier continues the streak: 3 becomes 4, capped at 9; a
		// longer gap resets it to 0.
		boolean yesterday = last.equals(Tools.getDateFormat(new Date(now - 24 * 3600 * 1000L)));
		int lianxu = yesterday ? Math.min(user.getInt("lianxu_denglu") + 1, 9) : 0;
		update("update user set lianxu_denglu=?,islianxu_denglu=0,yaoqianshu=0,leiji_jiangli=0,leiji_shijian=0,last_update=? "
				+ "where user_id=?", lianxu, now, id);
		update("update daily_task set day_integral=0,book_number=0 where user_id=?", id);
	}

	private void finishTask(int id, int task) {
		// Marks one of today's tasks done; calling it again the same day sets the same values.
		update("update daily_task set day_integral=1,book_number=1 where user_id=? and task_index=?", id, task);
	}

	private static String weapon(int profession) {
		// Profession 0 gives WQ01101, and profession 2 gives WQ03101.
		return "WQ0" + (profession + 1) + "101";
	}

	private static String armor(int type) {
		// Slot 5 gives ZB05101.
		return "ZB0" + type + "101";
	}

	private static int userId(HRequset requset) {
		try {
			// Before login the attribute is null and this throws NullPointerException; a JSON
			// error is rethrown unchecked, so handlers need not declare it.
			return ((JSONObject) requset.getAttribute("curuser")).getInt("user_id");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 带参数的查询，每行一个JSONObject，值都是字符串，NULL为"" */
	JSONArray query(String sql, Object... args) {
		JSONArray array = new JSONArray();
		Connection conn = null;
		try {
			conn = pool.getConnection();
			PreparedStatement stat = prepare(conn, sql, args);
			ResultSet rs = stat.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				// Every column comes back as a string, so user_id 7 becomes "7" and NULL becomes
				// ""; keys are column labels, so aliases such as c or n apply.
				for (int i = 1; i <= data.getColumnCount(); i++) {
					String value = rs.getString(i);
					obj.put(data.getColumnLabel(i), value == null ? "" : value);
				}
				array.add(obj);
			}
			stat.close();
		} catch (Exception e) {
			// Any failure is printed, and the rows read so far are still returned.
			e.printStackTrace();
		} finally {
			// The connection goes back to the pool even after a failure; a null from a failed
			// getConnection is not added.
			pool.returnConnection(conn);
		}
		return array;
	}

	/** 第一行，没有时为空对象 */
	JSONObject row(String sql, Object... args) {
		JSONArray array = query(sql, args);
		// Callers test has(...) on the result to tell whether a row existed.
		return array.isEmpty() ? new JSONObject() : (JSONObject) array.get(0);
	}

	/** 带参数的更新，返回影响的行数 */
	int update(String sql, Object... args) {
		Connection conn = null;
		try {
			conn = pool.getConnection();
			PreparedStatement stat = prepare(conn, sql, args);
			int count = stat.executeUpdate();
			stat.close();
			return count;
		} catch (SQLException e) {
			e.printStackTrace();
			// An SQL error yields 0, which handlers treat the same as no matching row.
			return 0;
		} finally {
			pool.returnConnection(conn);
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement stat = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			stat.setObject(i + 1, args[i]);
		return stat;
	}
}
