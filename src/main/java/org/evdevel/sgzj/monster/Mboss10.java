/*
 * Ranged boss that casts DTX05 effects from one of six spots, three at x 100 and three at x 860.
 * normal() casts on cooldown only while ischange is clear; onUpdate adds the prepared actors to
 * the parent on the last FIGHT frame and sets ischange after every fourth cast. With ischange set,
 * fight() fades the boss out, moves it to a random spot, fades it in and then clears ischange,
 * before the inherited switch back to NORMAL.
 */
package org.evdevel.sgzj.monster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

import org.evdevel.sgzj.entity.DTX05;
import org.evdevel.sgzj.utils.Point;

public class Mboss10 extends FarMonster {
	private Point[] point;
	private int count;
	private boolean ischange;
	private DTX05 dtx05;
	private List<Actor> currenteffect;

	public Mboss10() {
		super("xuanming");
		data = Data.boss;
		this.rolename = "玄冥";
		point = new Point[] { new Point(100, 20), new Point(100, 150),
				new Point(100, 280), new Point(860, 20), new Point(860, 150),
				new Point(860, 280) };
	}

	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		dtx05 = new DTX05(lev);
	}

	@Override
	protected void normal() {
		if (!ischange) {
			long now = System.currentTimeMillis();
			if (now - lastfight >= this.getDelay()) {
				this.lastfight = now;
				currenteffect = dtx05.createEffect(this, world);
				if (currenteffect != null) {
					this.playAction(FIGHT);
					sound_spell();
				}
			}
		}
	}

	@Override
	protected void fight() {
		if (ischange) {
			this.addAction(Actions.sequence(Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							int index = random.nextInt(point.length);
							Point p = point[index];
							Mboss10.this.setPosition(p.x, p.y);
							// Indices 0 to 2 form the x 100 column and get scaleX -1; the x 860
							// column gets 1.
							if (index < 3) {
								Mboss10.this.setScaleX(-1.0f);
							} else {
								Mboss10.this.setScaleX(1.0f);
							}
							Mboss10.this.addAction(Actions.sequence(
									Actions.fadeIn(0.5f), Actions
											.run(new Runnable() {
												@Override
												public void run() {
													// Casting resumes only once the half-second fade-in
													// has finished.
													ischange = false;
												}
											})));
						}
					})));

		}
		super.fight();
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
			count++;
			if (count == 4) {
				ischange = true;
				count = 0;
			}
			return;
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
