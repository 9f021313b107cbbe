/*
 * Flying skill effect like TX05, but placed 80 units above the caster and without choosing an
 * animation. walkTo sends it toward x = 1000 when the caster's scaleX is negative, and toward x =
 * -40 otherwise, with a runnable that removes the effect. Each act, every captured target whose
 * raised point is within 50 units is wounded and damaged once.
 */
package org.evdevel.sgzj.effects;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX08 extends SkillEffect {
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCaptured = false;
	private List<Role> hitRoles = new ArrayList<Role>();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			remove();
		}
	};

	public TX08(Role src, SkillData data, Role... des) {
		super("TX08", data, src, des);
		// Sits 80 units above the caster, so act raises the target point by the same 80 units.
		setPosition(src.getX(), src.getY() + 80);
		if (src.getScaleX() < 0) {
			setScaleX(-1);
			walkTo(1000, getY(), (float) (1000), runnable);
		} else {
			walkTo(-40, getY(), (float) (1000), runnable);
		}
	}

	@Override
	public float getOrderY() {
		return src.getY() - 1;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!rolesCaptured) {
			rolesCaptured = true;
			for (Role r : des) {
				roles.add(r);
			}
		}
		// Iterating backwards means that removing the current role leaves the lower indexes
		// unchanged.
		for (int i = roles.size() - 1; i > -1; i--) {
			Role r = roles.get(i);
			float dx = r.getX() - getX();
			float dy = r.getY() + 80 - getY();
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			if (dis <= 50) {
				roles.remove(r);
				r.playAction(Role.WOUND);
				if (!hitRoles.contains(r)) {
					hitRoles.add(r);
					System.out.println("2:" + data.shanghai);
					src.hit(data.shanghai, r);
				}
			}
		}
	}

}
