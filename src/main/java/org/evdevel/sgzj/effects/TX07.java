/*
 * Stationary strike effect placed 100 units beyond half the caster's width, to one side of the
 * caster, and removed on its first onActEnd. Each act, any captured target within 50 units of the
 * effect is wounded and damaged once.
 */
package org.evdevel.sgzj.effects;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX07 extends SkillEffect {
	private float dx;
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCaptured = false;
	private List<Role> hitRoles = new ArrayList<Role>();

	/**
	 * This constructor takes des as an array before data, unlike the other effect constructors.
	 */
	public TX07(Role src,Role[] des, SkillData data) {
		super("TX07",data, src, des);
		if (src.getScaleX() > 0) {
			setScaleX(-1);
			// For example, width 80 with positive scaleX gives dx = -40 - 100 = -140, and the
			// effect is mirrored.
			dx = -src.getWidth() / 2 - 100;
		} else {
			dx = src.getWidth() / 2 + 100;
		}
		setPosition(src.getX() + dx, src.getY());
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {

	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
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
		// Walking backwards lets roles.remove drop the current entry without skipping the next
		// one.
		for(int i = roles.size() - 1; i > -1; i--){
			Role r = roles.get(i);
			
			float dx = r.getX() - getX();
			float dy = r.getY() - getY();
			float dis = (float) Math.sqrt(dx * dx + dy * dy);
			if (dis<=50) {
				roles.remove(r);
				r.playAction(Role.WOUND);
				if (!hitRoles.contains(r)) {
					hitRoles.add(r);
					System.out.println("2:"+data.shanghai);
					src.hit(data.shanghai, r);
				}
			}
		}
	}
}
