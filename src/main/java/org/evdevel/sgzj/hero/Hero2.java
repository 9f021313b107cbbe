/*
 * Controls a Role20-based hero in battle. Skills come from the four ji slots of the shared Hero
 * record, and each nonzero slot becomes a SkillData and a SkillButton whose click spends mp and
 * adds effect actors to the scene. onUpdate handles walking, target upkeep and hits on frames 2, 8
 * and 21 of the fight animation. Clicks and updateMP together keep each button's enabled state in
 * step with mp.
 */
package org.evdevel.sgzj.hero;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.SkillButton;
import org.evdevel.sgzj.entity.DTX01;
import org.evdevel.sgzj.entity.DTX02;
import org.evdevel.sgzj.entity.DTX03;
import org.evdevel.sgzj.entity.DTX04;
import org.evdevel.sgzj.entity.Hero;
import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.enums.ClickState;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.utils.Singleton;

public class Hero2 extends Role20 {
	/**
	 * Non-null only inside a successful click; it is reset to null before the handler returns.
	 */
	private List<Actor> currenteffect;
	List<SkillData> skillDatas;
	private DTX01 dtx01;
	private DTX02 dtx02;
	private DTX03 dtx03;
	private DTX04 dtx04;
	List<Actor> icons;
	/**
	 * Same objects as icons, in skillDatas order, so index i names the button for skill i.
	 */
	List<SkillButton> skillButtons;
	public Hero2() {
		super("sunshangxiang");
		this.rolename="孙尚香";
		skillDatas = new ArrayList<SkillData>();
		icons = new ArrayList<Actor>();
		skillButtons = new ArrayList<SkillButton>();
	}

	@Override
	public void setHeroData() {
		super.setHeroData();
		Hero hero = Singleton.getIntance().getHero();
		// Slots are checked in order 1 to 4 and empty ones are skipped, so list positions need not
		// match slot numbers: with only ji3 set, DTX03 sits at index 0.
		if (hero.ji1 != 0) {
			dtx01 = new DTX01(hero.ji1);
			skillDatas.add(dtx01);
		}
		if (hero.ji2 != 0) {
			dtx02 = new DTX02(hero.ji2);
			skillDatas.add(dtx02);
		}
		if (hero.ji3 != 0) {
			dtx03 = new DTX03(hero.ji3);
			skillDatas.add(dtx03);
		}
		if (hero.ji4 != 0) {
			dtx04 = new DTX04(hero.ji4);
			skillDatas.add(dtx04);
		}
		for (final SkillData d : skillDatas) {
			SkillButton image = new SkillButton(LoadFightingAssets.atlas_core.findRegion(d.icon));
			skillButtons.add(image);
			System.out.println(mp +","+d.mp);
			if(mp < d.mp){
				image.setUse(false);
				System.out.println(11111);
			}
			image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The guards run in this order, and any one of them ends the click with no
					// cost.
					if (mp < d.mp) {
						return;
					}
					if (world.getClickstate() == ClickState.DISABLE) {
						return;
					}
					if (death) {
						return;
					}
					// createEffect gets this hero and the world; a null return cancels the cast.
					currenteffect = d.createEffect(Hero2.this, world);
					if (currenteffect != null) {
						playAction(SKILL1);
						sound_spell();
						mp -= d.mp;
						// Re-checks every skill against the lowered mp, since one cast can leave
						// several unaffordable.
						for (int i=0;i< skillDatas.size();i++) {
							if(mp < skillDatas.get(i).mp){
								skillButtons.get(i).setUse(false);
							}
						}
						world.showSkillName(d.name);
						for (Actor actor : currenteffect) {
							getParent().addActor(actor);
						}
						currenteffect.clear();
						currenteffect = null;
					}

				}
			});
			icons.add(image);
		}
	}
	@Override
	protected void onUpdate(float deltatime, int animindex, int framindex,
			int framesize, boolean isFisrtFrame) {
		switch (animindex) {
		case WALKING:
			walk(deltatime);
			break;
		case FIGHT:
			Role role = world.findRole(mubiao);
			// Retargeting runs only when the stored target is missing or dead; a live target is
			// kept even if a nearer enemy exists.
			if (role == null || role.hp <= 0) {
				role = null;// 死去的目标不再算作目标
				List<Role> roles = world.findRoles(ENEMY);
				if(roles.size() > 0){
					// dis must fall below 2 and the enemy must lie inside x 50–900 and y 50–400;
					// each closer match updates both min and mubiao. For example, with qualifying
					// dis 1.2, 1.9 and 0.4 in list order, 1.2 is taken, 1.9 is skipped and 0.4 is
					// taken.
					float min = 2;
					for (int i = 0; i < roles.size(); i++) {
						Role r = roles.get(i);
						float dis = dis(r);
						if(dis<min && r.getX()>50 && r.getX()<900 && r.getY()>50 && r.getY()<400){	
							min = dis;
							role = r;
							setMubiao(role.getId());
						}
					}
				}
				// No enemy qualified, so the hero leaves FIGHT.
				if(role == null){
					playAction(NORMAL);
				}
				break;
			}
			if (isFisrtFrame) {
				// frames of the attack animation on which hits are dealt
				switch (framindex) {
				case 2:
				case 8:
				case 21:
					// On each listed frame, every enemy on the scaleX side is struck, whether it
					// is the target or not.
					List<Role> roles = world.findRoles(ENEMY);
					for (Role r : roles) {
						if(getScaleX() > 0){
							if(r.getX() < getX()){
								onFight(r);
							}
						}else if(getScaleX()<0){
							if(r.getX() > getX()){
								onFight(r);
							}
						}
						
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void showSkillIcons() {
		world.showSkillIcon(icons);
	}

	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_sunshangxianggongji);

	}

	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nvzhusi);

	}

	@Override
	public void sound_spell() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_jineng);

	}

	@Override
	public void updateMP() {
		// Never disables a button; it only turns on those whose cost mp can now pay.
		for (int i=0;i< skillDatas.size();i++) {
			SkillData d = skillDatas.get(i);
			if (mp >= d.mp) {
				skillButtons.get(i).setUse(true);
			}
		}
	}

}
