/*
 * Melee skill effect placed half the caster's width to one side of the caster. When frame 2 is
 * reached, it damages and wounds each target within distance 2 of the caster, and it removes
 * itself when its animation ends.
 */
package org.evdevel.sgzj.effects;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX01 extends SkillEffect {
	private float dx;

	public TX01(Role src,SkillData data, Role... des) {
		super("TX01",data, src, des);
		// A caster with positive scaleX mirrors the effect and shifts it by +width/2; any other
		// caster shifts it by -width/2 with no mirroring.
		if (src.getScaleX() > 0) {
			setScaleX(-1);
			dx = src.getWidth() / 2;
		} else {
			dx = -src.getWidth() / 2;
		}
		setPosition(src.getX() + dx, src.getY());
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// Both conditions must hold, so an update that stays on frame 2 with changed false does no
		// damage.
		if (changed && framindex == 2) {
			for (Role r : des) {
				if (src.dis(r) <= 2) {
					System.out.println("1:"+data.shanghai);
					src.hit(data.shanghai, r);
					r.playAction(Role.WOUND);
				}
			}
		}
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
	}

	@Override
	public float getOrderY() {
		return src.getY() - 1;
	}

}
