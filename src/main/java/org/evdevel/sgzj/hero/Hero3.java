/*
 * Makes the Role30 hero playable in battle. setHeroData reads the shared Hero record's ji1 to ji4
 * and, for each nonzero slot, pairs a SkillData with a SkillButton whose click spends mp on a
 * cast. onUpdate walks, retargets when the target is gone or dead, and strikes on four frames of
 * the fight animation: 5, 10, 15 and 27. skillDatas, skillButtons and icons are filled in one loop
 * and read by index elsewhere.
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

public class Hero3 extends Role30 {

	private List<Actor> currenteffect;
	/**
	 * Each is set only when its slot is nonzero and otherwise stays null; the same object is also
	 * held in skillDatas.
	 */
	private DTX01 dtx01;
	private DTX02 dtx02;
	private DTX03 dtx03;
	private DTX04 dtx04;
	List<SkillData> skillDatas;
	List<Actor> icons;
	List<SkillButton> skillButtons;

	public Hero3() {
		super("zhaoyun");
		this.rolename="赵云";
		skillDatas = new ArrayList<SkillData>();
		icons = new ArrayList<Actor>();
		skillButtons = new ArrayList<SkillButton>();
	}

	@Override
	public void setHeroData() {
		super.setHeroData();
		Hero hero = Singleton.getIntance().getHero();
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
		// Each pass keeps the lists aligned: button i, icon i and skill i belong together.
		for (final SkillData d : skillDatas) {
			SkillButton image = new SkillButton(LoadFightingAssets.atlas_core.findRegion(d.icon));
			skillButtons.add(image);
			if(mp < d.mp){
				image.setUse(false);
			}
			image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Because of the guard order, an unaffordable skill returns before click state
					// or death is checked; none of the guards spends mp.
					if (mp < d.mp) {
						System.out.println("mp不够");
						return;
					}
					if (world.getClickstate() == ClickState.DISABLE) {
						System.out.println("mp不够");
						return;
					}
					if (death) {
						return;
					}
					currenteffect = d.createEffect(Hero3.this, world);
					if (currenteffect != null) {
						// SKILL1 plays for every skill, whichever slot it came from.
						playAction(SKILL1);
						sound_spell();
						mp -= d.mp;
						for (int i=0;i< skillDatas.size();i++) {
							if(mp < skillDatas.get(i).mp){
								skillButtons.get(i).setUse(false);
							}
						}
						world.showSkillName(d.name);
						// Actors go to the parent, so they sit beside the hero in its group.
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
			// The target is looked up by id each frame, so a role removed from the world returns
			// null here.
			Role role = world.findRole(mubiao);
			if (role == null || role.hp <= 0) {
				role = null;// 死去的目标不再算作目标
				List<Role> roles = world.findRoles(ENEMY);
				if(roles.size() > 0){
					// An enemy must be within dis 2 and inside x 50–900 and y 50–400; among those
					// the nearest wins, since each closer one resets min and mubiao.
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
				if(role == null){
					playAction(NORMAL);
				}
				break;
			}
			if (isFisrtFrame) {
				// frames of the attack animation on which hits are dealt
				switch (framindex) {
				case 5:
				case 10:
				case 15:
				case 27:
					// There are four listed frames, and each one hits every enemy on the side set
					// by the sign of scaleX.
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
		// Hands the world the icon list, whose entries are the same buttons that clicks and
		// updateMP enable or grey.
		world.showSkillIcon(icons);
	}

	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_zhaoyungongji);

	}

	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nanzhusi);

	}

	@Override
	public void sound_spell() {
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_jineng);

	}

	@Override
	public void updateMP() {
		for (int i=0;i< skillDatas.size();i++) {
			SkillData d = skillDatas.get(i);
			// A button that is already on stays on; only affordable ones are switched on.
			if (mp >= d.mp) {
				skillButtons.get(i).setUse(true);
			}
		}
	}

}
