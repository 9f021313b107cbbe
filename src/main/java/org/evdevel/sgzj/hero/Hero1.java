/*
 * Runs a hero on top of Role10 at 0.9 scale. setHeroData builds one SkillButton per nonzero ji
 * slot of the Singleton's Hero, and each button casts its SkillData for mp. onUpdate moves the
 * hero, keeps its target valid and strikes on animation frames 3, 7 and 15. The skill, button and
 * icon lists are filled together, so they share indexes, and they stay empty before setHeroData.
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

public class Hero1 extends Role10 {

	private List<Actor> currenteffect;
	List<SkillData> skillDatas;
	private DTX01 dtx01;
	private DTX02 dtx02;
	private DTX03 dtx03;
	private DTX04 dtx04;
	List<Actor> icons;
	List<SkillButton> skillButtons;

	public Hero1() {
		super("xiahoudun");
		// Leaves scaleX positive, so onUpdate hits enemies with lower x than the hero until the
		// scale is made negative.
		setScale(0.9f);
		this.rolename="夏侯惇";
		skillDatas = new ArrayList<SkillData>();
		icons = new ArrayList<Actor>();
		skillButtons = new ArrayList<SkillButton>();
	}

	@Override
	public void setHeroData() {
		// mp is read right after this call, so each button's starting state reflects mp as it
		// stands then.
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
		// icons and skillButtons receive the same object, in skillDatas order.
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
					if (mp < d.mp) {
						return;
					}
					// A DISABLE click state or a dead hero also rejects the click and leaves mp
					// untouched.
					if (world.getClickstate() == ClickState.DISABLE) {
						return;
					}
					if (death) {
						return;
					}
					currenteffect = d.createEffect(Hero1.this, world);
					if (currenteffect != null) {
						playAction(SKILL1);
						sound_spell();
						// The cost is paid only after createEffect returned a list. Every skill
						// dearer than the new mp is then greyed; for example, mp 40 paying 25
						// leaves 15 and greys any cost above 15.
						mp -= d.mp;
						for (int i=0;i< skillDatas.size();i++) {
							if(mp < skillDatas.get(i).mp){
								skillButtons.get(i).setUse(false);
							}
						}
						world.showSkillName(d.name);
						for (Actor actor : currenteffect) {
							getParent().addActor(actor);
						}
						// The actors are already in the parent group, so clearing only empties the
						// returned list before the field is nulled.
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
			// A target that is gone from the world or has hp 0 or less is dropped and replaced.
			if (role == null || role.hp <= 0) {
				role = null;// 死去的目标不再算作目标
				List<Role> roles = world.findRoles(ENEMY);
				if(roles.size() > 0){
					float min = 2;
					for (int i = 0; i < roles.size(); i++) {
						Role r = roles.get(i);
						float dis = dis(r);
						// The bounds keep targets inside x 50–900 and y 50–400. Because min starts
						// at 2, an enemy at dis 2 or more is never chosen, and if none fits the
						// hero returns to NORMAL.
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
				case 3:
				case 7:
				case 15:
					// Strikes ignore mubiao: every enemy on the side given by the sign of scaleX
					// is hit, whatever its distance.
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
		GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_xiahoudungongji);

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
		// Buttons are only switched on here, once mp covers their cost.
		for (int i=0;i< skillDatas.size();i++) {
			SkillData d = skillDatas.get(i);
			if (mp >= d.mp) {
				skillButtons.get(i).setUse(true);
			}
		}
	}

}
