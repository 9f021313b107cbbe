/*
 * Ranged boss that alternates casting with charging along an ellipse centred at (485, 200). While
 * ischange is clear it casts on cooldown, choosing DTX08 or DTX09 and a facing from index % 5; on
 * the last FIGHT frame onUpdate adds the prepared actors to the parent and sets ischange. It then
 * walks to points[index % 5] shifted by that centre, and arrival advances index and clears
 * ischange. During the move act() hits each player it comes within 50 units of.
 */
package org.evdevel.sgzj.monster;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.DTX08;
import org.evdevel.sgzj.entity.DTX09;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.utils.Point;

public class Mboss8 extends FarMonster {
	private int index;
	private boolean ischange;
	float maxR = 450f;
	float minR = 150f;
	private List<Actor> currenteffect;
	DTX08 dtx08;
	DTX09 dtx09;
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCaptured = false;
	private List<Role> hitRoles = new ArrayList<Role>();
	private Point[] points;

	public Mboss8() {
		super("mohuadongzhuo");
		data = Data.boss;
		this.rolename = "魔王董卓";
		// Points lie on the ellipse. Negating ellipseY puts a point on the lower half. Example: x =
		// 337.5 gives y = 150·sqrt(1 - 0.5625), about 99.2.
		points = new Point[] {
				new Point(maxR * 3 / 4, ellipseY(maxR * 3 / 4)),
				new Point(-maxR * 3 / 4, ellipseY(-maxR * 3 / 4)),
				new Point(maxR / 2, -ellipseY(maxR / 2)), new Point(0, ellipseY(0)),
				new Point(-maxR / 2, -ellipseY(-maxR / 2)) };
	}

	/**
	 * Computes minR·sqrt(1 - x²/maxR²), the upper-half height of the ellipse with semi-axes maxR
	 * and minR; for x = 225 it is 150·sqrt(0.75), about 129.9.
	 */
	public float ellipseY(float x) {
		return (float) Math.sqrt((1 - x * x / (maxR * maxR)) * minR * minR);
	}

	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		dtx08 = new DTX08(lev);
		dtx09 = new DTX09(lev);
	}

	@Override
	protected void normal() {
		if (!ischange) {
			long now = System.currentTimeMillis();
			if (now - lastfight >= this.getDelay()) {
				this.lastfight = now;
				// Steps 0 and 4 cast DTX09 with facing unchanged, 1 casts DTX08 at scaleX 1, 2
				// casts DTX08 at scaleX -1, and 3 casts DTX09 at scaleX 1.
				switch (index % 5) {
				case 0:
				case 4:
					currenteffect = dtx09.createEffect(this, world);
					break;
				case 1:
					setScaleX(1.0f);
					currenteffect = dtx08.createEffect(this, world);
					break;
				case 2:
					setScaleX(-1.0f);
					currenteffect = dtx08.createEffect(this, world);
					break;
				case 3:
					setScaleX(1.0f);
					currenteffect = dtx09.createEffect(this, world);
					break;
				}
				if (currenteffect != null) {
					this.playAction(FIGHT);
					sound_spell();
				}
			}
		} else {
			Point p = points[index%5];
			// Example: points[2] is (225, about -129.9), so the walk target is about (710, 70.1).
			walkTo(p.x+485, p.y+200, 5.0f, new Runnable() {
				@Override
				public void run() {
					index++;
					ischange = false;
				}
			});
		}
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if (changed && animindex == FIGHT && framindex == framsize - 1
				&& currenteffect != null) {
			for (Actor actor : currenteffect) {
				getParent().addActor(actor);
			}
			currenteffect.clear();
			currenteffect = null;
			ischange = true;
			return;
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
	@Override
	public long getDelay() {
		return random.nextInt(3000)+fightdelay;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (ischange) {
			// Players are captured once per move; a role leaves roles on contact, so later frames
			// skip it.
			if (!rolesCaptured) {
				rolesCaptured = true;
				List<Role> des = world.findRoles(PLAYER);
				for (Role r : des) {
					roles.add(r);
				}
			}
			for (int i = roles.size() - 1; i > -1; i--) {
				Role r = roles.get(i);
				float dx = r.getX() - getX();
				float dy = r.getY() - getY();
				// Distance is taken between the two actors' getX/getY positions.
				if ((float) Math.sqrt(dx * dx + dy * dy) <= 50) {
					roles.remove(r);
					r.playAction(WOUND);
					// hitRoles keeps track of roles already hit, so a role takes at most one hit per
					// move.
					if (!hitRoles.contains(r)) {
						hitRoles.add(r);
						hit(100f, r);
					}
				}
			}
		}else {
			// Clearing here lets the next move capture a fresh player list and hit each player
			// again.
			if (roles.size()>0) {
				roles.clear();
			}
			if (hitRoles.size()>0) {
				hitRoles.clear();
			}
			if (rolesCaptured) {
				rolesCaptured = false;
			}
		}
	}
}
