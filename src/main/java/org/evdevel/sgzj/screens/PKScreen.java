/*
 * Runs a PK fight against one opponent, described by a JSON string passed to the constructor.
 * loadData reads the reward row and friend id from that string, and loadEnemy spawns the
 * opponent's roles at random screen edges. Once the queue is empty, the next loadEnemy call ends
 * the fight as a win. win and lost each report the result to the server as a fightover post of
 * fighttype 2 on a background thread. Each shows a FightOverDialog back on the render thread and
 * updates the shared HomeScreen.userInfo counters.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.List;

import org.evdevel.sgzj.assets.Constant;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.dialogs.FightOverDialog;
import org.evdevel.sgzj.enums.ClickState;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.rival.Rival;
import org.evdevel.sgzj.utils.Singleton;

/**
 * PK 战斗场景
 */
public class PKScreen extends FightScreen {
	String data;
	boolean isLoadEnemy;

	/**
	 * The same JSON string is queued as the only enemy entry and kept for loadData.
	 */
	public PKScreen(String data, boolean isLoadEnemy) {
		super(isLoadEnemy);
		this.enemysList.add(data);
		this.data = data;
		System.out.println(data);
	}

	@Override
	protected void loadData() {
		try {
			JSONObject obj = new JSONObject(data);
			System.out.println(data);
			// The data field must start with a 1-based reward number followed by a comma; for
			// example "3,..." selects Constant.jiangli[2] as the reward string.
			String str = obj.getString("data");
			str = str.substring(0, str.indexOf(','));
			rewards = Constant.jiangli[Integer.valueOf(str) - 1];
			friend_id = obj.getInt("friend_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void loadEnemy() {
		// With nothing left to spawn, clicks are disabled and the fight is settled as a win.
		if (enemysList.size() < 1) {
			clickstate = ClickState.DISABLE;
			gameover = true;
			win();
		} else {
			try {

				// Removing the entry means a later call reaches the empty branch above.
				JSONObject obj = new JSONObject(enemysList.remove(0));
				String[] data = obj.getString("role").split(",");
				Rival enemy;
				for (int i = 0; i < data.length; i++) {
					String name = data[i];

					// Counted before Rival.create, so a name that yields no rival still adds to
					// enemycount.
					enemycount++;
					enemy = Rival.create(name);
					if (enemy != null) {
						// Picks an edge: 1 spawns off the right at x FW to FW+199, 2 below at y
						// -199 to 0, and 0 off the left at x -199 to 0. On the side edges y falls
						// between 50 and FH-51. Far fighters then walk inward, for example to x
						// FW-119 to FW-80 from the right.
						int p = random.nextInt(3);
						switch (p) {
						case 1:
							enemy.setPosition(FW + random.nextInt(200),
									random.nextInt(FH - 100) + 50);
							if (enemy.fight == Role.Fight.Far)
								enemy.walkTo(FW - 80 - random.nextInt(40),
										enemy.getY(), 0, null);
							break;
						case 2:
							enemy.setPosition(random.nextInt(FW - 100) + 50, -random
									.nextInt(200));
							if (enemy.fight == Role.Fight.Far)
								enemy.walkTo(enemy.getX(),
										random.nextInt(50) + 50, 0, null);
							break;
						default:
							enemy.setPosition(-random.nextInt(200),
									random.nextInt(FH - 100) + 50);
							if (enemy.fight == Role.Fight.Far)
								enemy.walkTo(random.nextInt(40) + 80,
										enemy.getY(), 0, null);
							break;
						}
						// Every rival receives the whole data field as its hero data.
						enemy.setHeroData(obj.getString("data"));
						bornth(enemy);
						enemy.addListener(enemyClickListener);
					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void lost() {
		// The fightover post blocks, so it runs off the render thread. It reports a loss with no
		// gold or experience, plus the hero's current xue and mo values.
		GameManager.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("fighttype", 2);
					obj.put("user_win", false);
					obj.put("obtainGold", 0);
					obj.put("obtainExp", 0);
					obj.put("friend_id", friend_id);
					obj.put("xue1", Singleton.getIntance().getHero().getXue1());
					obj.put("xue2", Singleton.getIntance().getHero().getXue2());
					obj.put("mo1", Singleton.getIntance().getHero().getMo1());
					obj.put("mo2", Singleton.getIntance().getHero().getMo2());
					BaseGame.getIntance().controller.post("fightover", obj);
					// 对话框在渲染线程上显示
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							final FightOverDialog dialog = new FightOverDialog(false,
									isLev, null, null, zhuxian, chengHao);
							dialog.show(control);
						}
					});
					// The loss count and streak reset happen only after the post returns, so a
					// timeout skips them and shows a toast instead.
					HomeScreen.userInfo.setUser_lose(HomeScreen.userInfo
							.getUser_lose() + 1);
					HomeScreen.userInfo.setUser_last_win(0);
				} catch (JSONException e) {
				} catch (TimeroutException e) {
					e.printStackTrace();
					BaseGame.getIntance().getListener().showToast("数据传送失败");
				}

			}
		});
		// Runs at once on the calling thread, without waiting for the background report.
		super.lost();
	}

	@Override
	protected void win() {
		this.selector.remove();
		List<Role> roles = myRoles;
		// Counts down as each role arrives; the last arrival triggers the reward report.
		movecount = roles.size();
		float w = 120;
		// Lines the roles up 120 px apart, centred on x 480. Three roles start at 480 - 1*120 =
		// 360, giving 360, 480 and 600. Four start at 480 - 240 + 60 = 300, giving 300 to 660.
		float offx = 480 - roles.size() / 2 * w;
		if (roles.size() % 2 == 0) {
			offx += w / 2;
		}
		for (int i = 0; i < roles.size(); i++) {
			final Role role = roles.get(i);
			role.setMubiao(null);
			float tx = offx;
			offx += w;

			// Dead roles are revived at half opacity and re-added to combatArea so they join the
			// line-up.
			if (role.death) {
				role.death = false;
				role.setColor(1, 1, 1, 0.5f);
				role.forceAction(0);
				combatArea.addActor(role);
			} else {
				role.forceAction(0);
			}
			role.walkTo(tx, 180, 1.3f, new Runnable() {
				@Override
				public void run() {
					role.setScaleX(-1);
					movecount--;
					if (movecount == 0) {
						// The reward string is "exp,gold": "100,50" gives obtainExp 100 and
						// obtainGold 50.
						obtainGold = Integer.valueOf(rewards.substring(
								rewards.indexOf(',') + 1, rewards.length()));
						obtainExp = Integer.valueOf(rewards.substring(0,
								rewards.indexOf(',')));
						GameManager.getIntance().getListener()
								.playSound(LoadPubAssets.sound_shengli);
						JSONObject obj = new JSONObject();
						try {
							obj.put("fighttype", 2);
							obj.put("user_win", true);
							obj.put("obtainGold", obtainGold);
							obj.put("obtainExp", obtainExp);
							obj.put("friend_id", friend_id);
							obj.put("xue1",
									Singleton.getIntance().getHero().getXue1());
							obj.put("xue2",
									Singleton.getIntance().getHero().getXue2());
							obj.put("mo1",
									Singleton.getIntance().getHero().getMo1());
							obj.put("mo2",
									Singleton.getIntance().getHero().getMo2());
							GameManager.getIntance().startThread(
									new Runnable() {
										@Override
										public void run() {
											JSONObject object;
											try {
												object = (JSONObject) BaseGame
														.getIntance().controller
														.post("fightover", obj);
												// isLev becomes the level-up text when the server's
												// isLev is 1, and the local level is raised to
												// match.
												isLev = object.getInt("isLev") == 1 ? "恭喜升级"
														: null;
												if (isLev != null) {
													HomeScreen.userInfo
															.setUser_level(HomeScreen.userInfo
																	.getUser_level() + 1);

												}
											} catch (TimeroutException e) {
												e.printStackTrace();
											} catch (JSONException e) {
												e.printStackTrace();
											}

											// 对话框和动作在渲染线程上添加
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													final FightOverDialog dialog = new FightOverDialog(
															true,
															isLev,
															"奖励铜钱" + obtainGold,
															"奖励经验" + obtainExp,
															zhuxian, chengHao);
													dialog.show(control);

													// After two seconds the dialog closes and showReward
													// takes over with the same reward string.
													selectRole.addAction(Actions
															.sequence(Actions
																	.delay(2),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			dialog.hide();
																			showReward(rewards);
																		}
																	})));
												}
											});
										}
									});

							// These counters and the coin display update right after the thread
							// starts, without waiting for the server's reply.
							HomeScreen.userInfo.setUser_win(HomeScreen.userInfo
									.getUser_win() + 1);
							HomeScreen.userInfo.setUser_last_win(HomeScreen.userInfo
									.getUser_last_win() + 1);
							HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo
									.getUser_mcoin() + obtainGold);
							HomeScreen.setTongQian(HomeScreen.userInfo
									.getUser_mcoin());

						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
}
