/*
 * Drives a server through GameClient and checks each game feature, both by the replies it sends
 * and by the state read back afterwards. Requests go two ways. post returns the reply directly.
 * send waits for the next pushed message of the same name. Recharge and chat push their answers
 * under another name, so they send through controller and read with next. Each admin() call logs
 * in on its own copy of the shipped database, so counts and balances start from that data. The
 * mail and chat tests open a second client on the same file so that both players share rows.
 */
package com.evdevel.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.List;

import org.evdevel.sgzj.GameClient;
import org.evdevel.sgzj.entity.ChatRoom;
import org.evdevel.sgzj.utils.Tools;
import org.junit.Test;

/** Bag, equipment, skills, shop, recharge, friends, mail, chat, ranking, generals and tasks. */
public class ItemsSocialTest {

	/**
	 * Each call builds a client on a new copy of the database, so no test sees another test's
	 * purchases or friends.
	 */
	static GameClient admin() throws Exception {
		GameClient c = new GameClient();
		c.login("admin", "admin");
		return c;
	}

	/**
	 * getBag goes by send, so the result is the param of the next pushed getBag message.
	 */
	static JSONArray bag(GameClient c) throws Exception {
		return (JSONArray) c.send("getBag", 1);
	}

	/**
	 * Pays the price under buy_mcoin; the reply's code is 0 when the purchase is accepted and 1
	 * when it is refused.
	 */
	static JSONObject buy(GameClient c, String code, int price) throws Exception {
		return c.post("buyitem", new JSONObject().put("buy_mcoin", price).put("code", code));
	}

	@Test
	public void bagListsWhatWasBoughtAndLosesWhatWasThrownAway() throws Exception {
		GameClient c = admin();
		// Read before buying so the later check can expect a drop of exactly 100 + 1600 = 1700.
		int mcoin = c.user().getInt("user_mcoin");
		assertEquals(0, buy(c, "DJ0101", 100).getInt("code"));
		assertEquals(0, buy(c, "ZB05102", 1600).getInt("code"));
		JSONArray bag = bag(c);
		// The bag starts empty, so two purchases give two entries in purchase order; index 1 is
		// the second item bought.
		assertEquals(2, bag.size());
		assertEquals("ZB05102", bag.getJSONObject(1).getString("equip"));
		assertEquals(mcoin - 1700, c.user().getInt("user_mcoin"));
		// Deleting the first entry (the DJ0101 item) by its bag id answers info 1 and leaves one
		// entry.
		assertEquals(1, c.post("deleteBagEquip", new JSONObject().put("bagId", bag.getJSONObject(0).getInt("id"))).getInt("info"));
		assertEquals(1, bag(c).size());
	}

	@Test
	public void buyingWithTooLittleMoneyIsRefusedAndChangesNothing() throws Exception {
		GameClient c = admin();
		JSONObject user = c.user();
		// Offers one hcoin more than the user holds, which must be refused with code 1 and an info
		// text.
		JSONObject reply = c.post("buyitem", new JSONObject().put("buy_hcoin", user.getInt("user_hcoin") + 1).put("code", "ZB05101"));
		assertEquals(1, reply.getInt("code"));
		assertTrue(reply.has("info"));
		// On refusal neither the balance nor the bag may change.
		assertEquals(user.getInt("user_hcoin"), c.user().getInt("user_hcoin"));
		assertEquals(0, bag(c).size());
	}

	@Test
	public void equippingWritesTheHeroAndReturnsTheOldItemToTheBag() throws Exception {
		GameClient c = admin();
		buy(c, "ZB05102", 1600);
		int bagId = bag(c).getJSONObject(0).getInt("id");
		JSONObject hero = c.home().getJSONObject("hero");
		String oldCap = hero.getString("cap");
		// The hero update carries all six slots, so the five unchanged ones are copied from the
		// current hero and only cap differs.
		JSONObject slots = new JSONObject();
		for (String slot : new String[] { "weapon", "coat", "peshi", "glove", "shoe" })
			slots.put(slot, hero.getString(slot));
		slots.put("cap", "ZB05102");
		// The bag change removes the bought item by its bag id and adds the old cap code, so the
		// bag ends with one entry holding that old cap.
		JSONObject change = new JSONObject().put("del", new JSONArray()).put("add", new JSONArray());
		change.getJSONArray("del").add(bagId);
		change.getJSONArray("add").add(oldCap);
		assertEquals(1, c.post("updatebag", new JSONObject().put("bag", change).put("hero", slots)).getInt("info"));
		assertEquals("ZB05102", c.home().getJSONObject("hero").getString("cap"));
		JSONArray bag = bag(c);
		assertEquals(1, bag.size());
		assertEquals(oldCap, bag.getJSONObject(0).getString("equip"));
	}

	@Test
	public void strengtheningMovesToTheNextCodeAndTakesTheCopper() throws Exception {
		GameClient c = admin();
		// isEquip 1 with type 1 strengthens the worn weapon in place; afterwards the mcoin balance
		// is expected to equal the upMcoin sent, 1234.
		JSONObject equip = new JSONObject().put("upMcoin", 1234).put("code", "WQ01102").put("isEquip", 1).put("type", 1);
		assertEquals(1, ((JSONObject) c.send("strengthenEquip", equip)).getInt("info"));
		assertEquals("WQ01102", c.home().getJSONObject("hero").getString("weapon"));
		assertEquals(1234, c.user().getInt("user_mcoin"));

		buy(c, "ZB07101", 800);
		int bagId = bag(c).getJSONObject(0).getInt("id");
		// isEquip 0 strengthens a bag item found by its bag id, replacing its code with the one
		// sent.
		JSONObject inBag = new JSONObject().put("upMcoin", 100).put("code", "ZB07102").put("isEquip", 0).put("id", bagId);
		assertEquals(1, ((JSONObject) c.send("strengthenEquip", inBag)).getInt("info"));
		assertEquals("ZB07102", bag(c).getJSONObject(0).getString("equip"));
		// A bag id that matches no entry (bagId + 99) answers info 0.
		assertEquals(0, ((JSONObject) c.send("strengthenEquip", inBag.put("id", bagId + 99))).getInt("info"));
	}

	@Test
	public void skillLevelRisesAndStopsAtFive() throws Exception {
		GameClient c = admin();
		// Four raises, to levels 2 through 5, are each accepted, with mcoin 200, 300, 400 and 500.
		for (int level = 2; level <= 5; level++)
			assertEquals(1, c.post("upSkill", new JSONObject().put("index", 1).put("mcoin", 100 * level)).getInt("info"));
		// A raise past level 5 answers info 0, and the level stays at 5.
		assertEquals(0, c.post("upSkill", new JSONObject().put("index", 1).put("mcoin", 1)).getInt("info"));
		assertEquals(5, c.home().getJSONObject("hero").getInt("ji1"));
		// The balance equals the mcoin sent with the last accepted raise, 500, not a total of all
		// raises.
		assertEquals(500, c.user().getInt("user_mcoin"));
	}

	/**
	 * onBuySuccess is sent through controller directly because its answer is pushed under the name
	 * chongzhi, which next waits for.
	 */
	static JSONObject recharge(GameClient c, String goods) throws Exception {
		c.controller.send("onBuySuccess", new JSONObject().put("goods_id", goods));
		return (JSONObject) c.next("chongzhi");
	}

	@Test
	public void paidRechargeAddsYuanbaoAndAGiftPackFillsTheBag() throws Exception {
		GameClient c = admin();
		int hcoin = c.user().getInt("user_hcoin");
		// Goods 390 adds 25 hcoin and reports the type hcoin.
		JSONObject coins = recharge(c, "390");
		assertEquals(0, coins.getInt("code"));
		assertEquals("hcoin", coins.getJSONObject("data").getString("type"));
		assertEquals(25, coins.getJSONObject("data").getInt("val"));
		assertEquals(hcoin + 25, c.user().getInt("user_hcoin"));

		// Goods 396 gives a bag pack; since the bag was empty, it must leave seven entries.
		JSONObject pack = recharge(c, "396").getJSONObject("data");
		assertEquals("beibao", pack.getString("type"));
		assertEquals(5, pack.getInt("xue1"));
		assertEquals(2, pack.getInt("xue2"));
		assertEquals(7, bag(c).size());

		// Unknown goods answers code 1 with an empty data object.
		JSONObject unknown = recharge(c, "12345");
		assertEquals(1, unknown.getInt("code"));
		assertEquals(0, unknown.getJSONObject("data").length());
	}

	@Test
	public void friendIsAddedOnceFoundListedAndDeleted() throws Exception {
		GameClient c = admin();
		// Despite the leading space in the keyword, exactly one user must be found, and the result
		// must not include a password field.
		JSONArray found = c.postArray("searchlist", new JSONObject().put("keyword", " 诸葛"));
		assertEquals(1, found.size());
		int id = found.getJSONObject(0).getInt("user_id");
		assertTrue(!found.getJSONObject(0).has("user_password"));
		// The expected addfriend codes are 2 for a new friend, 1 when already a friend, 0 for user
		// 1 (the admin's own id, as the mail test shows) and 3 for an id with no user.
		assertEquals(2, ((JSONObject) c.send("addfriend", new JSONObject().put("data", id))).getInt("info"));
		assertEquals(1, ((JSONObject) c.send("addfriend", new JSONObject().put("data", id))).getInt("info"));
		assertEquals(0, ((JSONObject) c.send("addfriend", new JSONObject().put("data", 1))).getInt("info"));
		assertEquals(3, ((JSONObject) c.send("addfriend", new JSONObject().put("data", 999))).getInt("info"));
		JSONArray friends = c.postArray("friendlist", new JSONObject());
		// One add gives two friends, and one delete leaves one, so the shipped data already holds
		// one friend of the admin.
		assertEquals(2, friends.size());
		// A friend just added must not be recommended; recommendlist is fetched anew on each pass.
		for (int i = 0; i < c.postArray("recommendlist", new JSONObject()).size(); i++)
			assertTrue(c.postArray("recommendlist", new JSONObject()).getJSONObject(i).getInt("user_id") != id);
		assertEquals(1, c.post("deleteFriend", new JSONObject().put("friend_id", id)).getInt("info"));
		assertEquals(1, c.postArray("friendlist", new JSONObject()).size());
		// Searching by the admin's own nickname finds nothing.
		assertEquals(0, c.postArray("searchlist", new JSONObject().put("keyword", "主公")).size());
	}

	@Test
	public void mailIsSentListedByItsReceiverAndDeleted() throws Exception {
		GameClient sender = admin();
		// The receiver opens the sender's database file, so mail written through one is read
		// through the other.
		GameClient receiver = new GameClient(sender.db);
		receiver.login("npc1", "npc1");
		// The mail goes to user 2, which must be npc1 for the receiver's list to hold one mail.
		sender.send("sendmail", new JSONObject().put("user_id_to", 2).put("message", "明日再战"));
		JSONArray mails = receiver.postArray("maillist", new JSONObject());
		assertEquals(1, mails.size());
		JSONObject mail = mails.getJSONObject(0);
		assertEquals("明日再战", mail.getString("message"));
		assertEquals("主公", mail.getString("user_nickname"));
		assertEquals(1, mail.getInt("user_id"));
		// The time field is expected as a string exactly 10 characters long.
		assertEquals(10, mail.getString("time").length());
		// The sender cannot delete the receiver's mail (info 0); the receiver can (info 1).
		assertEquals(0, sender.post("deleteEmail", new JSONObject().put("email_id", mail.getInt("id"))).getInt("info"));
		assertEquals(1, receiver.post("deleteEmail", new JSONObject().put("email_id", mail.getInt("id"))).getInt("info"));
		assertEquals(0, receiver.postArray("maillist", new JSONObject()).size());
	}

	@Test
	public void chatReachesAnotherPlayerAndShowsInTheHistory() throws Exception {
		GameClient me = admin();
		GameClient other = new GameClient(me.db);
		other.login("npc2", "npc2");
		// nanoTime makes the text distinct, so the last history entry can be matched to this very
		// chat.
		String text = "聊天" + System.nanoTime();
		// Sent without waiting because the chat is pushed to both clients under the name chat;
		// each reads its own copy with next.
		me.controller.send("chat", new JSONObject().put("message", text));
		JSONObject heard = (JSONObject) other.next("chat");
		assertEquals(text, heard.getString("msg"));
		assertEquals("主公", heard.getString("author"));
		assertEquals(text, ((JSONObject) me.next("chat")).getString("msg"));
		@SuppressWarnings("unchecked")
		List<ChatRoom> history = (List<ChatRoom>) Tools.getObjectByList((JSONArray) other.send("chatHistory", 1), ChatRoom.class);
		ChatRoom last = history.get(history.size() - 1);
		assertEquals(text, last.getContent());
		assertEquals("主公", last.getName());
		assertEquals(heard.getLong("time"), last.getTime());
	}

	@Test
	public void rankingAndLadderListPlayersInOrder() throws Exception {
		GameClient c = admin();
		JSONArray rank = (JSONArray) c.send("ranklist", 1);
		// The shipped data ranks 13 players, with user_level never rising down the list.
		assertEquals(13, rank.size());
		for (int i = 1; i < rank.size(); i++)
			assertTrue(rank.getJSONObject(i - 1).getInt("user_level") >= rank.getJSONObject(i).getInt("user_level"));
		assertEquals("93", rank.getJSONObject(0).getString("winning"));

		// The ladder answer holds 11 entries, and the eleventh carries runk 13.
		JSONArray ladder = (JSONArray) c.send("getSelfRunk", new JSONObject());
		assertEquals(11, ladder.size());
		assertEquals(13, ladder.getJSONObject(10).getInt("runk"));
		assertEquals("孙仲谋", ladder.getJSONObject(0).getString("user_nickname"));
		assertEquals("黄汉升", ladder.getJSONObject(9).getString("user_nickname"));
		assertTrue(ladder.getJSONObject(9).has("peshi"));
	}

	@Test
	public void chosenGeneralIsStored() throws Exception {
		GameClient c = admin();
		// The role reads -1 in the shipped data and then holds whatever value is posted.
		assertEquals(-1, c.user().getInt("user_role"));
		c.post("updateUserRole", new JSONObject().put("user_role", 2));
		assertEquals(2, c.user().getInt("user_role"));
	}

	@Test
	public void taskListShowsADailyTaskDoneAfterItsAction() throws Exception {
		GameClient c = admin();
		JSONArray tasks = c.postArray("getTaskInfo", new JSONObject());
		// Five tasks; the third one's book_number goes from 0 to 1 after a single upSkill, even
		// one sent with mcoin 0, while the others stay at 0.
		assertEquals(5, tasks.size());
		assertEquals(0, tasks.getJSONObject(2).getInt("book_number"));
		c.post("upSkill", new JSONObject().put("index", 2).put("mcoin", 0));
		tasks = c.postArray("getTaskInfo", new JSONObject());
		assertEquals(1, tasks.getJSONObject(2).getInt("book_number"));
		assertEquals(0, tasks.getJSONObject(1).getInt("book_number"));
		assertEquals(0, tasks.getJSONObject(4).getInt("user_max_task"));
	}
}
