/*
 * Melee boss with a DTX07 skill on top of normal melee behaviour. Each normal() asks dtx07.use();
 * if allowed and createEffect returns actors, it plays SKILL1 and the spell sound and restarts
 * lastfight, otherwise it resets the skill and falls back to Monster's normal(). The actors join
 * the parent on SKILL1's last frame; dtx07 exists only after setLev, and tick() advances just the
 * skill.
 */
package org.evdevel.sgzj.monster;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

import org.evdevel.sgzj.entity.DTX07;

public class Mboss6 extends Monster {
	private DTX07 dtx07;
	private List<Actor> currenteffect;

	public Mboss6() {
		super("lvbu");
		data = Data.boss;
		this.rolename = "吕布";
	}

	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		dtx07 = new DTX07(lev);
		
	}

	@Override
	protected void normal() {
		if (dtx07.use()) {
			currenteffect = dtx07.createEffect(this, world);
			if (currenteffect.size()>0) {
				this.playAction(SKILL1);
				sound_spell();
				lastfight = System.currentTimeMillis();
				return;
			}
			dtx07.reset();
		}
		super.normal();
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if (changed && animindex == SKILL1 && framindex == framsize - 1
				&& currenteffect != null) {
			
			for (Actor actor : currenteffect) {
				getParent().addActor(actor);
			}
			currenteffect.clear();
			currenteffect = null;
			return;
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}

	@Override
	protected void tick(float delta) {
		dtx07.tick(delta);
	}

}
