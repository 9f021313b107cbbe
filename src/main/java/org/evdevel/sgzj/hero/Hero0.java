/*
 * Drives one battle hero on top of Role00: setHeroData turns each nonzero skill slot of the shared
 * Hero record into a clickable button, and onUpdate walks, picks targets and deals hits.
 * skillDatas, skillButtons and icons are parallel lists that stay empty until setHeroData runs. mp
 * links both paths: a cast lowers it and greys buttons, and updateMP re-enables them.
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

public class Hero0 extends Role00 {
	private List<Actor> currenteffect;
	/**
	 * Index i here matches index i in skillButtons; the click handler and updateMP rely on this.
	 */
	List<SkillData> skillDatas;
	private DTX01 dtx01;
	private DTX02 dtx02;
	private DTX03 dtx03;
	private DTX04 dtx04;
	List<Actor> icons;
	List<SkillButton> skillButtons;
	public Hero0() {
		super( "diaochan");
		this.rolename="貂蝉";
		skillDatas = new ArrayList<SkillData>();
		icons = new ArrayList<Actor>();
		skillButtons = new ArrayList<SkillButton>();
	}

	@Override
	public void setHeroData() {
		super.setHeroData();
		Hero hero = Singleton.getIntance().getHero();
		// Zero means an empty slot: ji1=0, ji2=5, ji3=0, ji4=7 yields [DTX02, DTX04]. Nothing
		// clears the lists, so each call appends.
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
			SkillButton	 image = new SkillButton(LoadFightingAssets.atlas_core.findRegion(d.icon));
			skillButtons.add(image);
			if(mp < d.mp){
				image.setUse(false);
			}
			image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// mp is checked again at click time; every guard returns before any mp is
					// spent.
					if (mp < d.mp) {
						return;
					}
					if (world.getClickstate() == ClickState.DISABLE) {
						return;
					}
					if (death) {
						return;
					}
					// A null effect list means no cast: no animation, no sound and no mp cost.
					currenteffect = d.createEffect(Hero0.this, world);
					if (currenteffect != null) {
						playAction(SKILL1);
						sound_spell();
						mp -= d.mp;
						// Greys each skill the remaining mp can't pay for: with mp 50 and costs 30
						// and 40, casting the 30 skill leaves 20 and disables both buttons.
						for (int i=0;i< skillDatas.size();i++) {
							if(mp < skillDatas.get(i).mp){
								skillButtons.get(i).setUse(false);
							}
						}
						world.showSkillName(d.name);
						// Effects join the hero's parent group, not the hero itself.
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
			if (role == null || role.hp <= 0) {
				role = null;// 死去的目标不再算作目标
				List<Role> roles = world.findRoles(ENEMY);
				if(roles.size() > 0){
					// Starting at 2 admits only enemies with dis below 2 inside x 50–900 and y
					// 50–400. Each closer one overwrites the target, so enemies at 1.5 and then
					// 0.8 end on the 0.8 one.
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
				// The retarget frame deals no hit; when a new target is found, the animation is
				// left as it is.
				break;
			}
			if (isFisrtFrame) {
				// frames of the attack animation on which hits are dealt
				switch (framindex) {
				case 2:
				case 5:
				case 16:
					// All enemies on one side are hit, with no range check: positive scaleX hits
					// those with lower x, negative scaleX hits those with higher x, and zero hits
					// none.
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
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_diaochangongji);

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
		// Only enables; disabling happens in setHeroData and the click handler.
		for (int i=0;i< skillDatas.size();i++) {
			SkillData d = skillDatas.get(i);
			if (mp >= d.mp) {
				skillButtons.get(i).setUse(true);
			}
		}
	}

}
