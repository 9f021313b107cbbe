/*
 * Runs one battle stage: the checkpoint's enemy waves come from a database query, the player's
 * hero (plus an optional companion) walks in from the left, and monster waves spawn once every
 * hero has arrived. Taps on open ground move the selected hero, taps on a monster set it as the
 * hero's mubiao, and four potion buttons spend counts kept on the shared hero record. Roles
 * register through bornth into rolesMap, and every access to that map synchronizes on it; death
 * counts down the player and enemy totals to start the next wave or end the fight. Win, loss and
 * quit each post a "fightover" JSON to the server inside a startThread runnable before the screen
 * exits, and win and loss show their result dialog through Gdx.app.postRunnable. flag chooses
 * whether the exit pops back or changes to HomeScreen.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.Constant;
import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.ImageSelector;
import org.evdevel.sgzj.dialogs.FightOverDialog;
import org.evdevel.sgzj.dialogs.GamePause;
import org.evdevel.sgzj.dialogs.TeachDialog;
import org.evdevel.sgzj.drawables.CombatArea;
import org.evdevel.sgzj.drawables.DropBlood;
import org.evdevel.sgzj.drawables.HPSprite;
import org.evdevel.sgzj.drawables.RoleUI;
import org.evdevel.sgzj.drawables.SkillButton;
import org.evdevel.sgzj.enums.ClickState;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.gameactors.Player;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.monster.Monster;
import org.evdevel.sgzj.utils.Singleton;

public class FightScreen extends GameScreen implements World {
	
	/**
	 * Input mode shared by the listeners. DISABLE blocks input, SELECT marks that a monster was
	 * just clicked so the same tap is not turned into a move, and MOVE marks a touch-down on open
	 * ground. It starts as DISABLE and becomes NONE when the last hero finishes walking in.
	 */
	protected ClickState clickstate = ClickState.DISABLE;
	protected CombatArea combatArea;
	/**
	 * Next id handed out by bornth and increased once per role, so ids are unique on this screen
	 * and double as keys in rolesMap.
	 */
	protected Integer roleid = 0;
	/**
	 * Every registered role keyed by id; bornth, death, findRoles and findRole each synchronize on
	 * this map.
	 */
	protected Map<Integer, Role> rolesMap;
	protected ImageSelector selector;
	/**
	 * UI stage drawn after the game stage. It holds the pause button, potion buttons, skill icons,
	 * damage labels and dialogs.
	 */
	protected Stage control;
	protected Role selectRole;
	/**
	 * Set to the number of hero codes in loadHeros and decreased on each hero death; when it
	 * reaches 0, lost runs.
	 */
	protected int playercount;
	/**
	 * Sum of monster counts in the current wave. Each enemy death decreases it, and at 0 the next
	 * wave loads or win runs.
	 */
	protected int enemycount;
	/**
	 * Heroes that have finished their entry walk; moveTo compares it against playercount.
	 */
	protected int loadcount = 0;
	protected boolean gameover = false;
	/**
	 * FW and FH bound the monster spawn area in loadEnemy.
	 */
	protected int FW = 960;
	protected int FH = 400;
	protected Random random;

	/**
	 * Remaining waves, one string per wave taken from the checkpoint's design column. loadEnemy
	 * removes the head each time it runs.
	 */
	protected List<String> enemysList = new ArrayList<String>();
	/**
	 * Heroes created by loadHeros. They stay in this list after dying so win can revive them and
	 * line them up.
	 */
	protected List<Role> myRoles = new ArrayList<Role>();
	/**
	 * Heroes still walking to their victory spot; the last one to arrive starts the reward
	 * processing.
	 */
	protected int movecount;
	/**
	 * Checkpoint reward string in the form "exp,gold", parsed in win.
	 */
	protected String rewards;
	protected int friend_id;
	/**
	 * With flag true, quitting sends fighttype 1 and the exit pops the screen; with flag false,
	 * quitting sends fighttype 2 and the exit changes to HomeScreen. The constructor also clears
	 * the shared pause state.
	 */
	public FightScreen(boolean flag) {
		this.flag =flag;
		Singleton.getIntance().setPause(false);
	}
	@Override
	protected Image setBackgroud() {
		return new Image(LoadFightingAssets.atlas_map.findRegion("m"));
	}

	@Override
	protected void loadData() {
		// Checkpoint id is (map index + 1) * 100 + section index + 1; for example, map 0 section 2
		// gives 103. Only the first row is read.
		JSONArray array = GameManager.getIntance()
				.getListener()
				.getJson("select * from checkpoint where id = "
						+ ((Singleton.getIntance().getCurMapIndex() + 1) * 100 + Singleton
								.getIntance().getCurSectionIndex() + 1));
		try {
			JSONObject obj = array.getJSONObject(0);
			// Each ';'-separated part of design is one wave, in play order.
			String[] ss = obj.getString("design").split(";");
			for (String s : ss)
				enemysList.add(s);
			rewards = obj.getString("reward");
			friend_id = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passed to each hero's entry walk and run once per arrival. When the last hero arrives, input
	 * is unlocked; users who have not finished the tutorial see tutorial step 4 first, and the
	 * first wave loads when it ends. Everyone else gets the first wave at once.
	 */
	protected Runnable moveTo = new Runnable() {

		@Override
		public void run() {
			loadcount++;
			if (loadcount == playercount) {
				clickstate = ClickState.NONE;
				if(HomeScreen.userInfo.getUser_isteach() == 0){
					TeachDialog teach = new TeachDialog(4, false);
					teach.setTeachListener(new TeachDialog.TeachListener() {
						
						@Override
						public void end() {
							loadEnemy();
						}
					});
					teach.show(control);
				}else
					loadEnemy();
			}
		}
	};

	@Override
	public void render(float delta) {
		// The game stage is drawn by super first, so the control stage's UI renders on top of it.
		super.render(delta);
		control.act(delta);
		control.draw();
	}

	@Override
	protected void build() {
		super.build();
		// The UI stage must exist before the pause button, potion buttons and RoleUI below are
		// added to it.
		control = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		random = new Random();
		rolesMap = new HashMap<Integer, Role>();
		combatArea = new CombatArea(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// touchDown switches to MOVE unless input is DISABLEd or a monster was just clicked
		// (SELECT). It returns true so touchUp is still delivered.
		combatArea.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				if(clickstate != ClickState.DISABLE && 
						clickstate != ClickState.SELECT){
					clickstate = ClickState.MOVE;				
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Releases with y above 350 are ignored and leave clickstate unchanged.
				if (y > 350)
					return;
				if (selectRole != null
						&& clickstate != ClickState.DISABLE) {
					// A tap that was not a move, such as the SELECT set by clicking a monster,
					// only resets to NONE, so the target just chosen is kept.
					if (clickstate != ClickState.MOVE) {
						clickstate = ClickState.NONE;
					} else {
						clickstate = ClickState.NONE;
						ArcticAction role = selectRole;
						if (role.getAnimIndex() != Role.SKILL1) {// 绝招状态不能移动
							// Walks to the tapped point at speed 2 and clears mubiao, so the hero
							// stops chasing its target.
							role.walkTo(x, y, 2);
							if (role.getAnimIndex() != Role.WALKING)
								role.playAction(Role.WALKING);
							selectRole.setMubiao(null);
						}
						// One-shot tap marker at the release point; it plays once at speed 120 and
						// removes itself in its end callback.
						ArcticAction dianji = new ArcticAction(
								LoadPubAssets.pathMap.get("dian"),
								LoadFightingAssets.regionMaps.get("dian")) {

							@Override
							public float getOrderY() {
								return getY() + getHeight();
							}
						};
						dianji.drawScale = 1;
						dianji.setPosition(x, y);
						combatArea.addActor(dianji);
						dianji.setLoopCount(1);
						dianji.setSpeed(120);
						dianji.setCallback(new ArcticAction.ActionCallback() {
							@Override
							public boolean onActionEnd(ArcticAction src, int actionInddex) {
								src.remove();
								return true;
							}
						});
					}

				}
			}

		});
		gameStage.addActor(combatArea);

		selector = new ImageSelector(
				LoadFightingAssets.atlas_sel.findRegion("wei"));

		// The four partner codes minus the player's own profession leave three, placed at rboss
		// indices 0, 7 and 9. user_role therefore picks either one of those partners or an Nboss
		// code. For example, profession 1 leaves Partner0, Partner2 and Partner3, so user_role 7
		// gives Partner2.
		ArrayList<String> list = new ArrayList<>();
		String[] roleboss = {"Partner0","Partner1","Partner2","Partner3"};
		for(int i = 0; i < 4; i ++){
			if(i == HomeScreen.userInfo.getUser_profession())
				continue;
			list.add(roleboss[i]);
		}

		String[] rboss ={list.get(0),"Nboss2","Nboss3","Nboss4","Nboss5","Nboss6","Nboss7",list.get(1),"Nboss9",list.get(2)};
		String[] herocode;
		// user_role -1 means no companion: only the hero is loaded and playercount becomes 1.
		if (HomeScreen.userInfo.getUser_role()==-1){
			herocode = new String[]{"Hero" + Singleton.getIntance().getHero().getUser_profession()};
		}else {
			herocode = new String[]{"Hero"
					+ Singleton.getIntance().getHero().getUser_profession(),rboss[HomeScreen.userInfo.getUser_role()]};}

		loadHeros(herocode);
		
		//右上角的暂停按钮
		 Image pause = new Image(LoadFightingAssets.atlas_core.findRegion("145"));
		 // Pinned 20 units in from the top-right corner of the control stage.
		 pause.setPosition(control.getWidth() - pause.getWidth() - 20, control.getHeight() - pause.getHeight() - 20);
		 control.addActor(pause);
		 pause.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					final GamePause gamePause = new GamePause();
					gamePause.setClickListener(new SingleClickListener() {	
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							// Dialog buttons are told apart by their actor name parsed as an
							// integer: 2 closes the dialog, 3 quits the fight, and any other name
							// does nothing.
							switch(Integer.parseInt(event.getListenerActor().getName())){
							case 2:
								gamePause.hide();
								break;
							case 3:
								// Quitting reports zero gold and experience along with the current
								// potion counts, so potions used in this fight stay spent.
								JSONObject obj = new JSONObject();
								try {
									if(flag){
										obj.put("fighttype", 1);
										obj.put("tempProgress", 0);
									}else{
										obj.put("fighttype", 2);
										obj.put("user_win", false);
										obj.put("friend_id", friend_id);
									}
									obj.put("obtainGold", 0);
									obj.put("obtainExp", 0);

									obj.put("xue1", Singleton.getIntance().getHero().getXue1());
									obj.put("xue2", Singleton.getIntance().getHero().getXue2());
									obj.put("mo1", Singleton.getIntance().getHero().getMo1());
									obj.put("mo2", Singleton.getIntance().getHero().getMo2());
									
									// The post and the screen exit both run inside the startThread
									// runnable. The exit happens even if the post times out; a
									// timeout only adds a toast.
									GameManager.getIntance().startThread(new Runnable() {			
										@Override
										public void run() {
											try {
									            JSONObject result = (JSONObject) BaseGame.getIntance().controller.post("fightover",obj);
									        } catch (TimeroutException e) {
									        	e.printStackTrace();
												BaseGame.getIntance().getListener().showToast("数据传输异常!");
									        }
											if(flag){
												GameManager.getIntance().pop(true);
											}else{
												GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
											}
											Singleton.getIntance().setPause(false);
										}
									});
								} catch (JSONException e) {}
								break;
							}
						}
					});
					gamePause.show(control);
				}
			 
		 });
		 
		 // Indices 0 and 1 restore HP and 2 and 3 restore MP; the handler in getSkill relies on
		 // this numbering.
		 SkillButton imghp1 = getSkill(LoadFightingAssets.atlas_core.findRegion("227"),0);
		 SkillButton imghp2 = getSkill(LoadFightingAssets.atlas_core.findRegion("226"),1);
		 SkillButton imgmp1 = getSkill(LoadFightingAssets.atlas_core.findRegion("225"),2);
		 SkillButton imgmp2 = getSkill(LoadFightingAssets.atlas_core.findRegion("224"),3);
		 //吸血
		 imghp1.setPosition(20, 20);
		 //巨量吸血
		 imghp2.setPosition(130, 20);
		 //恢复水晶
		 imgmp1.setPosition(240, 20);
		 //巨量恢复水晶
		 imgmp2.setPosition(350, 20);
		 control.addActor(imghp1);
		 control.addActor(imghp2);
		 control.addActor(imgmp1);
		 control.addActor(imgmp2);
		
		 // selectRole is the first hero created in loadHeros at this point.
		 RoleUI roleUI = new RoleUI(selectRole);
		 roleUI.setPosition(10,control.getHeight() - 10 - roleUI.getHeight());
		 control.addActor(roleUI);
		 
	}	
		
	/**
	 * Builds the potion button for index 0–3, labelled with the matching count from the hero
	 * record and disabled when that count is 0. A click does nothing if the count is 0 or the stat
	 * is already full. Otherwise it adds up to 100 (small) or 500 (large), capped at the missing
	 * amount, decreases the count and refreshes the button, disabling it when the count reaches 0.
	 */
	private SkillButton getSkill(TextureAtlas.AtlasRegion atlas,final int index) {	
		System.out.println(Singleton.getIntance().getHero().getXue1());
		System.out.println(Singleton.getIntance().getHero().getXue2());
		System.out.println(Singleton.getIntance().getHero().getMo1());
		System.out.println(Singleton.getIntance().getHero().getMo2());	
		SkillButton button = null;
		switch(index){
		case 0:
			button = new SkillButton(atlas,LoadFightingAssets.atlas_core.findRegion("229"),Singleton.getIntance().getHero().getXue1());
			if(Singleton.getIntance().getHero().getXue1() == 0){
				button.setUse(false);
			}
			break;
		case 1:
			button = new SkillButton(atlas,LoadFightingAssets.atlas_core.findRegion("229"),Singleton.getIntance().getHero().getXue2());
			if(Singleton.getIntance().getHero().getXue2() == 0){
				button.setUse(false);
			}
			break;
		case 2:
			button = new SkillButton(atlas,LoadFightingAssets.atlas_core.findRegion("228"),Singleton.getIntance().getHero().getMo1());
			if(Singleton.getIntance().getHero().getMo1() == 0){
				button.setUse(false);
			}
			break;
		case 3:
			button = new SkillButton(atlas,LoadFightingAssets.atlas_core.findRegion("228"),Singleton.getIntance().getHero().getMo2());
			if(Singleton.getIntance().getHero().getMo2() == 0){
				button.setUse(false);
			}
			break;
		}
		
		final SkillButton button1 = button;
		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// 选中的角色已死时不用药
				if(selectRole.death)
					return;
				switch(index){
				case 0:
					if(Singleton.getIntance().getHero().getXue1() == 0 || selectRole.maxhp == selectRole.hp){
						break;
					}
					// Example: hp 850 of maxhp 1000 adds min(150, 100) = 100, giving 950; the
					// large potion would add min(150, 500) = 150 and fill it.
					selectRole.hp = selectRole.hp + Math.min(selectRole.maxhp - selectRole.hp, 100);
					Singleton.getIntance().getHero().setXue1(Singleton.getIntance().getHero().getXue1() - 1);
					button1.setNum(Singleton.getIntance().getHero().getXue1());
					if(Singleton.getIntance().getHero().getXue1() == 0){
						button1.setUse(false);
					}
					break;
				case 1:
					if(Singleton.getIntance().getHero().getXue2() == 0 || selectRole.maxhp == selectRole.hp){
						break;
					}
					selectRole.hp = selectRole.hp + Math.min(selectRole.maxhp - selectRole.hp, 500);
					Singleton.getIntance().getHero().setXue2(Singleton.getIntance().getHero().getXue2() - 1);
					button1.setNum(Singleton.getIntance().getHero().getXue2());
					if(Singleton.getIntance().getHero().getXue2() == 0){
						button1.setUse(false);
					}
					break;
				case 2:
					if(Singleton.getIntance().getHero().getMo1() == 0 || selectRole.maxmp == selectRole.mp){
						break;
					}
					selectRole.mp = selectRole.mp + Math.min(selectRole.maxmp - selectRole.mp, 100);
					// The MP branches call updateMP after changing mp, which the HP branches do
					// not.
					selectRole.updateMP();
					Singleton.getIntance().getHero().setMo1(Singleton.getIntance().getHero().getMo1() - 1);
					button1.setNum(Singleton.getIntance().getHero().getMo1());
					if(Singleton.getIntance().getHero().getMo1() == 0){
						button1.setUse(false);
					}
					break;
				case 3:
					if(Singleton.getIntance().getHero().getMo2() == 0 || selectRole.maxmp == selectRole.mp){
						break;
					}
					selectRole.mp = selectRole.mp + Math.min(selectRole.maxmp - selectRole.mp, 500);
					selectRole.updateMP();
					Singleton.getIntance().getHero().setMo2(Singleton.getIntance().getHero().getMo2() - 1);
					button1.setNum(Singleton.getIntance().getHero().getMo2());
					if(Singleton.getIntance().getHero().getMo2() == 0){
						button1.setUse(false);
					}
					break;
				}
			}	
		});		
		return button;
	}

	/**加载人物
	 * @param herocode
	 */
	private void loadHeros(String ... herocode) {

		// playercount is set from the number of codes before any hero is created. Each code names
		// a class under org.evdevel.sgzj.hero that is created reflectively and cast to Player.
		playercount = herocode.length;
		float offsetX = 120;
		float offsetY = 50;
		float walkDistance = 480;

		for (int i = 0; i < herocode.length; i++) {
			String c =  herocode[i];
			try {
				Class<?> cl = Class.forName("org.evdevel.sgzj.hero." + c);
				Player player = (Player) cl.newInstance();
				bornth(player);
				player.setHeroData();
				player.showSkillIcons();
				myRoles.add(player);

				// Formation all at or left of x 0: the first hero at (0,200), the second and third
				// one column (120) back and 50 up or down, and the fourth and fifth two columns
				// back. With exactly four heroes the fourth sits centred at y 200.
				switch (i) {
				case 0:
					player.setPosition(0, 200);
					break;
				case 1:
					player.setPosition(-offsetX, 200 + offsetY);
					break;
				case 2:
					player.setPosition(-offsetX, 200 - offsetY);
					break;
				case 3:
					if (playercount == 4) {
						player.setPosition(-2 * offsetX, 200);
					}else{
						player.setPosition(-2 * offsetX, 200 + offsetY);
					}
					break;
				case 4:
					player.setPosition(-2 * offsetX, 200 - offsetY);
					break;
				}
				// The first hero created becomes the selected one and carries the selection
				// marker.
				if (selectRole == null) {
					selectRole = player;
					selectRole.setSelected(selector);
					combatArea.addActor(selector);
				}
				// Each hero walks 480 to the right at speed 2, and moveTo runs as each one
				// arrives.
				player.walkTo(player.getX() + walkDistance, player.getY(), 2,
						moveTo);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Registered on every monster; ClickListener(0) reacts to button 0 only. Setting SELECT stops
	 * the combat area's touchUp from turning this tap into a move, and the selected hero's mubiao
	 * becomes the clicked monster's id.
	 */
	protected ClickListener enemyClickListener = new ClickListener(0) {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(clickstate !=ClickState.DISABLE){
				clickstate = ClickState.SELECT;
				if (selectRole != null)
					selectRole.setMubiao(((Role) event.getListenerActor()).getId());
			}
		};
	};

	/**
	 * 加载敌人
	 */
	protected void loadEnemy() {
		// Runs after the heroes arrive and each time a wave is cleared. With no waves left it ends
		// the fight as a win.
		if (enemysList.size() < 1) {
			clickstate = ClickState.DISABLE;
			gameover = true;
			win();
			return;
		}
		// A wave is repeating groups of four comma-separated fields: name, count, level, extra.
		// For example, "name,3,5,x" adds 3 to enemycount and spawns three level-5 monsters created
		// from the lower-cased name.
		String[] data = enemysList.remove(0).split(",");

		for (int pos = 0; pos < data.length;) {
			String name = data[pos++];
			int count = Integer.parseInt(data[pos++]);
			enemycount += count;

			int lev = Integer.parseInt(data[pos++]);
			String extra = data[pos++];
			for (int j = 0; j < count; j++) {
				Monster monster = Monster.create(name.toLowerCase());

				if (monster != null) {

					// p = 1 spawns past the right edge (x FW..FW+199), p = 2 spawns below the
					// bottom (y -199..0), and p = 0 spawns past the left edge. Far-fighting
					// monsters then walk in to a standing spot: x 841–880 on the right, y 50–99 at
					// the bottom, x 80–119 on the left. Side spawns use y 50–349.
					int p = random.nextInt(3);
					switch (p) {
					case 1:
						monster.setPosition(FW + random.nextInt(200),
								random.nextInt(FH - 100) + 50);
						if (monster.fight == Role.Fight.Far)
							monster.walkTo(FW - 80 - random.nextInt(40),
									monster.getY(), 0, null);
						break;
					case 2:
						monster.setPosition(random.nextInt(FW - 100) + 50,
								-random.nextInt(200));
						if (monster.fight == Role.Fight.Far)
							monster.walkTo(monster.getX(),
									random.nextInt(50) + 50, 0, null);
						break;
					default:
						monster.setPosition(-random.nextInt(200),
								random.nextInt(FH - 100) + 50);
						if (monster.fight == Role.Fight.Far)
							monster.walkTo(random.nextInt(40) + 80,
									monster.getY(), 0, null);
						break;
					}
					// The level is set before bornth registers the monster and gives it an HP bar.
					monster.setLev(lev);
					bornth(monster);
					monster.addListener(enemyClickListener);
				}
			}
		}

	}

	@Override
	public void death(Role role) {
		// The role and its HP bar leave both the map and the stage.
		synchronized (rolesMap) {
			rolesMap.remove(role.getId());
			role.hpbar.remove();
			role.remove();

			if (role instanceof Player) {
				playercount--;
				// If the selected hero dies, only the marker is removed, and selectRole still
				// points to the dead hero. The gameover check keeps lost and win from running more
				// than once.
				if (role.getId() == selectRole.getId())
					selector.remove();
				if (playercount == 0 && !gameover) {
					gameover = true;
					clickstate = ClickState.DISABLE;
					lost();
				}
			} else {
				enemycount--;
				if (enemycount == 0 && !gameover){
				// Clearing a wave either loads the next one or, when none remain, disables input
				// and runs win.
				if(enemysList.size() == 0){
				clickstate = ClickState.DISABLE;
				gameover = true;
				win();
				}else{
					loadEnemy();
				}
				}
			}
		}
	}

	/**
	 * Lines up every hero from myRoles centred on x 480, spaced 120 apart, at y 180. With 2
	 * heroes, offx = 480 - 120 + 60 = 420, so the targets are 420 and 540; with 1 hero the target
	 * is 480. Dead heroes are revived half-transparent.
	 */
	protected void win() {
		selector.remove();
		List<Role> roles = myRoles;
		movecount = roles.size();
		float w = 120;
		float offx = 480 - ((roles.size() / 2) * w);
		if (roles.size() % 2 == 0)
			offx += w / 2;
		for (int i = 0; i < roles.size(); i++) {
			final Role role = roles.get(i);
			role.setMubiao(null);
			float tx = offx;
			offx += w;
			// A dead hero was removed from combatArea in death, so it is added back here for the
			// victory line-up. It is not put back in rolesMap.
			if (role.death) {
				role.death = false;
				role.setColor(1, 1, 1, 0.5f);
				role.forceAction(0);
				combatArea.addActor(role);
			} else
				role.forceAction(0);
			role.walkTo(tx, 180, 1.3f, new Runnable() {

				@Override
				public void run() {
					// Flips the hero horizontally on arrival. The last arrival plays the victory
					// sound and handles rewards.
					role.setScaleX(-1);
					movecount--;
					if (movecount == 0) {
						GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_shengli);							
						//玩家数据更新
						int tempProgress;
						// Progress code of the next section. For example, map 0 section 2 gives
						// 104. Section 9 rolls over to the next map's first section: map 0 gives
						// 201.
						if(Singleton.getIntance().getCurSectionIndex() != 9){
							tempProgress = (Singleton.getIntance().getCurMapIndex() * 100) + 102 + Singleton.getIntance().getCurSectionIndex();
						}else{						
							tempProgress = (Singleton.getIntance().getCurMapIndex() * 100) + 201;
						}
						// rewards "30,200" gives obtainExp 30 and obtainGold 200.
						obtainGold =  Integer.valueOf(rewards.substring(rewards.indexOf(',') + 1,rewards.length()));
						obtainExp = Integer.valueOf(rewards.substring(0, rewards.indexOf(',')));
						// Milestones count only for new progress. Progress 106, or any code ending
						// in 1 (a new map reached), completes a main task and opens a title; a
						// code ending in 6 opens only a title. Each bonus is the integer after the
						// last comma of the Constant description, and its label is the text before
						// ':'.
						if(tempProgress > HomeScreen.userInfo.getUser_progress()){
							HomeScreen.userInfo.setUser_progress(tempProgress);
							int maxXj = tempProgress % 10;
							//判斷副本是否通关
							if(tempProgress == 106 || maxXj == 1){
								//主线任务的推进
								zhuxian = Constant.mainTaskDesc[HomeScreen.userInfo.getUser_max_task()];
								int zhuXianJiangLi = Integer.valueOf(zhuxian.substring(zhuxian.lastIndexOf(',') + 1,zhuxian.length()));
								zhuxian = zhuxian.substring(0, zhuxian.indexOf(':'));
								zhuxian = "主线任务:" + zhuxian + "已完成";
								//称号的开启
								chengHao = Constant.titleTaskDesc[HomeScreen.userInfo.getUser_title_task()];	
								int chengHaoJiangLi = Integer.valueOf(chengHao.substring(chengHao.lastIndexOf(',') + 1,chengHao.length()));
								chengHao = chengHao.substring(0, chengHao.indexOf(':'));
								chengHao = "已开启" + chengHao + "称号";
								System.out.println(zhuxian);
								System.out.println(chengHao);
						
								obtainGold = obtainGold + zhuXianJiangLi + chengHaoJiangLi;
								HomeScreen.userInfo.setUser_max_task(HomeScreen.userInfo.getUser_max_task() + 1);
								HomeScreen.userInfo.setUser_title_task(HomeScreen.userInfo.getUser_title_task() + 1);
							}else{
								//判断是否称号的开启
								if(maxXj == 6){
									chengHao = Constant.titleTaskDesc[HomeScreen.userInfo.getUser_title_task()];
									int chengHaoJiangLi = Integer.valueOf(chengHao.substring(chengHao.lastIndexOf(',') + 1,chengHao.length()));
									chengHao = chengHao.substring(0, chengHao.indexOf(':'));
									chengHao = "已开启" + chengHao + "称号";
									System.out.println(chengHao);

							
									obtainGold += chengHaoJiangLi;
									HomeScreen.userInfo.setUser_title_task(HomeScreen.userInfo.getUser_title_task() + 1);
								}
							}
						}
						System.out.println("奖励铜钱"+obtainGold);
						System.out.println("奖励经验"+obtainExp);
						// The victory payload always uses fighttype 1, whatever flag is.
						JSONObject obj = new JSONObject();
						try {							
							obj.put("fighttype", 1);
							obj.put("tempProgress", tempProgress);
				
							obj.put("obtainGold", obtainGold);
							obj.put("obtainExp", obtainExp);

							// 记录剩余药水数量
							obj.put("xue1", Singleton.getIntance().getHero().getXue1());
							obj.put("xue2", Singleton.getIntance().getHero().getXue2());
							obj.put("mo1", Singleton.getIntance().getHero().getMo1());
							obj.put("mo2", Singleton.getIntance().getHero().getMo2());
							// The post runs inside the startThread runnable. A response with isLev
							// 1 also raises the user's and hero's level by one here, and the
							// dialog is then built on the render thread.
							GameManager.getIntance().startThread(new Runnable() {			
								@Override
								public void run() {
									try {
										JSONObject object =(JSONObject) BaseGame.getIntance().controller.post("fightover",obj);
										isLev = object.getInt("isLev") == 1?"恭喜升级":null;
										if(isLev != null){
											HomeScreen.userInfo.setUser_level(HomeScreen.userInfo.getUser_level() + 1);
											Singleton.getIntance().getHero().getData().lev++;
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
											final FightOverDialog dialog = new FightOverDialog(true,isLev,"奖励铜钱" + obtainGold,"奖励经验" + obtainExp,zhuxian,chengHao);
											dialog.show(control);
																	
											// The delay runs as an action on selectRole: after 2 s
											// the dialog closes and showReward starts.
											selectRole.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable(){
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
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}

	}

	/**
	 * Results filled in by win and read by the result dialogs. zhuxian, chengHao and isLev stay
	 * null unless win's milestone and level-up branches set them.
	 */
	int obtainExp;
	int obtainGold;
	String zhuxian = null;
	String chengHao = null;
	String isLev = null;
	protected boolean flag;
	/**
	 * Walks every hero off to x FW, then after 1.5 s leaves the screen the same way quitting does.
	 */
	public void showReward(String rewards) {
		// 显示奖励
		for(Role r : myRoles)
			r.walkTo(FW, r.getY(), 0, null);

		selectRole.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable(){
			@Override
			public void run() {
				if(flag){
					GameManager.getIntance().pop(true);
				}else{
					GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
				}
			}	
		})));
	}

	private void showXp() {
	}

	/**
	 * Loss reports zero gold, zero experience and progress 0, along with the current potion
	 * counts. The dialog appears after the post, and the screen exits 4 s later through an action
	 * on the control stage root.
	 */
	public void lost() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_shibai);
		JSONObject obj = new JSONObject();
		try {
			obj.put("fighttype", 1);
			obj.put("tempProgress", 0);

			obj.put("obtainGold", 0);
			obj.put("obtainExp", 0);

			obj.put("xue1", Singleton.getIntance().getHero().getXue1());
			obj.put("xue2", Singleton.getIntance().getHero().getXue2());
			obj.put("mo1", Singleton.getIntance().getHero().getMo1());
			obj.put("mo2", Singleton.getIntance().getHero().getMo2());
			GameManager.getIntance().startThread(new Runnable() {			
				@Override
				public void run() {
					try {
						JSONObject object =	(JSONObject) BaseGame.getIntance().controller.post("fightover",obj);
					} catch (TimeroutException e) {
						e.printStackTrace();
						BaseGame.getIntance().getListener().showToast("数据传输异常!");
					}
					// 对话框和动作在渲染线程上添加
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							FightOverDialog dialog = new FightOverDialog(false,isLev,null,null,zhuxian,chengHao);		
							dialog.show(control);
					
							control.getRoot().addAction(Actions.sequence(Actions.delay(4), Actions.run(new Runnable() {						
								@Override
								public void run() {
									if(flag){
										GameManager.getIntance().pop(true);
									}else{
										GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
									}
								}
							})));
						}
					});
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bornth(Role role) {
		synchronized (rolesMap) {
			role.setId(roleid);
			role.setWorld(this);
			rolesMap.put(roleid++, role);
			combatArea.addActor(role);
			HPSprite sprite;
			if (role instanceof Player)
				sprite = new HPSprite(role, "hp3");
			else
				sprite = new HPSprite(role, "hp4");
			combatArea.addActor(sprite);
		}
	}

	@Override
	public List<Role> findRoles(int roletype) {
		
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			for (Role r : rolesMap.values()) {
				if (r.getRole() == roletype) {
					roles.add(r);
				}
			}
		}

		return roles;

	}

	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			return rolesMap.get(id);

		}
	}

	@Override
	public void dropBlood(Role src, String blood) {
		final DropBlood label = new DropBlood("-" + blood, Assets.skin, "toggle2");
		label.setFontScale(1.5f);
		label.setAlignment(Align.center);
		label.setPosition(src.getX(), src.getY() + src.getHeight());
		control.addActor(label);
		label.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(src.getX(), src.getY()
								+ src.getHeight() + 50, 1), Actions.alpha(0, 1)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						label.remove();
					}
				})));
	}


	/**
	 * 显示技能图标
	 * 
	 * @param icons
	 */
	@Override
	public void showSkillIcon(List<Actor> icons) {
		// Places icons right to left: the last icon sits 20 in from the right edge and each
		// earlier one 110 further left. With 3 icons, index 2 gets slot 0 and index 0 gets slot 2.
		for (int i = 0, j = icons.size(); j > 0; i++, j--) {
			Actor actor = icons.get(j - 1);
			actor.setPosition(control.getWidth() - actor.getWidth() - 20
					- i * 110, 20);
			control.addActor(actor);
		}
	}

	@Override
	public Group getRoleStage() {
		return combatArea;
	}

	@Override
	public boolean isGameOver() {
		return false;
	}
	@Override
	public void getInputMultiplexer(){
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(control);
		inputMultiplexer.addProcessor(gameStage);
		inputMultiplexer.addProcessor(backStage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	@Override
	public void showSkillName(String name){
		Image image = null;
		if(name.equals("冰壶秋月")){
			 image = new Image(LoadFightingAssets.atlas_core.findRegion("193"));
		}else if(name.equals("斩龙诀")){
			image = new Image(LoadFightingAssets.atlas_core.findRegion("196"));
		}else if(name.equals("流风回雪")){
			image = new Image(LoadFightingAssets.atlas_core.findRegion("194"));
		}else {
			image = new Image(LoadFightingAssets.atlas_core.findRegion("195"));
		}	
		image.setName("jinengimage");
		
		if(image != null){
			image.setPosition((control.getWidth() - image.getWidth()) / 2, control.getHeight() - image.getHeight() - 20);
			image.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable(){				
				@Override
				public void run() {					
					control.getRoot().findActor("jinengimage").remove();
				}		
			})));
			control.addActor(image);	
		}
	}
	@Override
	public Stage getGameStage() {
		return control;
	}
	@Override
	public ClickState getClickstate() {
		return clickstate;
	}
}
