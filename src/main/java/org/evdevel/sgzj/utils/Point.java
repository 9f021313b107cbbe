/*
 * A libGDX Vector2 under the name Point, adding only the zero and (x, y) constructors.
 */
package org.evdevel.sgzj.utils;

import com.badlogic.gdx.math.Vector2;

public class Point extends Vector2 {
	private static final long serialVersionUID = 1L;

	public Point() {
	}

	public Point(float x, float y) {
		super(x, y);
	}
}
