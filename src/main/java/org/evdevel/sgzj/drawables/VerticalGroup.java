/*
 * A scene2d group that stacks its children vertically with a fixed margin between them and aligns
 * the stack by a gravity bit mask. Adding or removing a child, or setting width or height, reruns
 * layout. Layout grows the group to fit the stack and positions each child. Layout places children
 * from the last one upward, so the first child ends up on top. The group also draws an optional
 * tinted background behind its children and skips children outside a culling area when one is set.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * 垂直分组
 *
 */
public class VerticalGroup extends Group{
	Rectangle	cullingArea;
	/**
	 * A combination of the CENTER, LEFT, RIGHT, TOP and BOTTOM flags. Any combination that layout
	 * does not list falls through to bottom-left.
	 */
	protected int gravity = CENTER;
	/**
	 * Vertical gap between neighbouring children. Changing margin or gravity does not relayout
	 * until layout runs again.
	 */
	protected float margin = 5;

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}
	
	/**
	 * Adds a child without laying out, so several children can be added before a single layout
	 * call; isNormal is not read.
	 */
	public void addActor(Actor actor,boolean isNormal) {
		super.addActor(actor);
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	/**
	 * Measures first, then places. h is the stack height: each child's height plus margin, minus
	 * one trailing margin. For heights 30 and 20 with margin 5, h is 55.
	 */
	public void layout() {
		SnapshotArray<Actor> children = getChildren();
		if (children.size == 0)
			return;
		float width = getWidth();
		float height = getHeight();
		
		float maxw = width;
		float h = 0;
		for (Actor a : children) {
			if (a.getWidth() > maxw) maxw = a.getWidth();
			h += a.getHeight() + margin;
		}
		h -= margin;
		
		// The group only grows: width and height become the larger of the current size and the
		// content.
		width = Math.max(maxw, width);
		
		height = Math.max(h, height);
		// super.setWidth and super.setHeight are used because the overrides below call layout,
		// which would recurse.
		super.setWidth(width);
		super.setHeight(height);
		
		float y = 0;
		
		// Children are placed from last to first, each above the previous one. With height 100 and
		// h 55, TOP starts at y 45, CENTER at 22.5 and BOTTOM at 0.
		switch (gravity) {
		case TOP:
		case TOP | LEFT:
			y = height - h;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case TOP | CENTER:
			y = height - h;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX((width - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case TOP | RIGHT:
			y = height - h;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				// maxw equals the grown width, so right-aligned children sit flush with the right
				// edge.
				actor.setX(maxw - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case RIGHT:
		case BOTTOM | RIGHT:
			y = 0;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(maxw - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case BOTTOM | CENTER:
			y = 0;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX((width - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case CENTER:
			y = (height - h) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX((width - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case CENTER | LEFT:
			y = (height - h) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case CENTER | RIGHT:
			y = (height - h) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(maxw - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		// Any other gravity value, as well as plain LEFT or BOTTOM, stacks from the bottom with
		// children flush left.
		default:
		case LEFT:
		case BOTTOM:
		case BOTTOM | LEFT:
			y = 0;
			for (int i = children.size - 1; i > -1; i--) {
				Actor actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
			
		}
	}

	private Drawable background;

	/**
	 * The background fills the group's bounds. It is tinted by the group colour, with alpha
	 * multiplied by parentAlpha, and drawn before the children so they appear over it.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * Setting a size reruns layout, which can enlarge the size again if the content is wider or
	 * taller.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public static final int CENTER = 1, LEFT = 1 << 1, RIGHT = 1 << 2,
			TOP = 1 << 3, BOTTOM = 1 << 4;
	/**
	 * Draws visible children and, when cullingArea is set, skips those outside it.
	 * children.begin() snapshots the array so children can change during drawing, and end() must
	 * follow.
	 */
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {
			// Draw children only if inside culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			// With transform on, children are drawn at their local positions and the batch is
			// flushed after the loop.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) continue;
					float x = child.getX(), y = child.getY();
					// A child is drawn if its box overlaps the culling rectangle, touching edges
					// included. The test uses local coordinates, before any offset is added.
					if (x <= cullRight && y <= cullTop && child.getWidth() + x >= cullLeft
						&& child.getHeight() + y >= cullBottom) child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// Without transform, each drawn child is shifted by the group's position for its
				// draw and then moved back. The group's own position is zeroed during the loop and
				// restored afterwards.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) continue;
					float x = child.getX(), y = child.getY();
					if (x <= cullRight && y <= cullTop && child.getWidth() + x >= cullLeft
						&& child.getHeight() + y >= cullBottom) {
						child.setX(x + offsetX);
						child.setY(y + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(x);
						child.setY(y);
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) continue;
					child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) continue;
					float x = child.getX(), y = child.getY();
					child.setX(x + offsetX);
					child.setY(y + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(x);
					child.setY(y);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}
	/**
	 * Keeps a local reference alongside Group's own, so that drawChildren can read it.
	 */
	@Override
	public void setCullingArea(Rectangle cullingArea) {
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}
}
