/*
 * A scene2d group for the fight scene that re-sorts its children every frame by depth, so that
 * actors lower on screen draw over those higher up.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.util.Comparator;

/**
 * 战斗区域：y越大越靠后，按Orderable.getOrderY()从大到小绘制
 */
public class CombatArea extends Group {
	private static final Comparator<Actor> ORDER = new Comparator<Actor>() {
		@Override
		public int compare(Actor a, Actor b) {
			// Arguments are swapped for descending order: actors at y 100 and 50 sort as 100 then
			// 50, so the one at 50 draws last and on top.
			return Float.compare(orderY(b), orderY(a));
		}
	};

	public CombatArea(float width, float height) {
		setSize(width, height);
	}

	static float orderY(Actor actor) {
		// Actors that are not Orderable fall back to their plain y position.
		return actor instanceof Orderable ? ((Orderable) actor).getOrderY() : actor.getY();
	}

	/**
	 * 每帧先排好顺序，再绘制
	 */
	@Override
	public void act(float delta) {
		getChildren().sort(ORDER);
		super.act(delta);
	}
}
