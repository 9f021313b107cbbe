/*
 * Ranged boss that patrols three fixed points and casts DTX06 effects between moves. While
 * ischange is set, normal() walks to point[index]; on arrival it sets facing, advances index and
 * clears ischange. Otherwise it casts on cooldown, and onUpdate adds the prepared actors to the
 * parent on the last FIGHT frame, then counts casts to decide when to move again.
 */
package org.evdevel.sgzj.monster;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

import org.evdevel.sgzj.entity.DTX06;
import org.evdevel.sgzj.utils.Point;

public class Mboss1 extends FarMonster {
	private int count; // 计数 3次换位
	private int index;
	private Point[] point;
	private boolean ischange;
	private int dir = 1; // 行走的方向
	private DTX06 dtx06;
	private List<Actor> currenteffect;
	private int curIndex;

	public Mboss1() {
		super("zhangjiao");
		data = Data.boss;
		this.rolename = "张角";
		point = new Point[] { new Point(100, 200), new Point(540, 200),
				new Point(860, 200) };
		this.ischange = true;
	}

	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		dtx06 = new DTX06(lev);
	}

	@Override
	protected void normal() {
		if (!ischange) {
			long now = System.currentTimeMillis();
			if (now - lastfight >= this.getDelay()) {
				this.lastfight = now;
				currenteffect = dtx06.createEffect(this, world, curIndex);
				if (currenteffect != null) {
					this.playAction(FIGHT);
					sound_spell();
				}
			}
		} else {
			Point p = point[index];
			curIndex = index;
			this.walkTo(p.x, p.y, 0.0f, new Runnable() {
				@Override
				public void run() {
					if (index == 0) {
						setScaleX(-1.0f);
					} else if (index == 2) {
						setScaleX(1.0f);
					}
					if (index == 2) {
						dir = -1;
					} else if (index == 0) {
						dir = 1;
					}
					// dir flips at either end, so visits run 0, 1, 2, 1, 0, 1, 2 and so on.
					index += dir;
					ischange = false;
				}
			});
		}
	}
	
	@Override
	public long getDelay() {
		// Cooldown is fightdelay plus 0 to 2999 ms, drawn afresh on each call.
		return random.nextInt(3000)+fightdelay;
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
			// At the middle point one cast triggers the next move; at either end three casts do.
			if (curIndex == 1) {
				ischange = true;
				count = 0;
				return;
			}
			count++;
			if (count == 3) {
				ischange = true;
				count = 0;
			}
			return;
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
