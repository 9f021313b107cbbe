/*
 * A scene2d group that lays its children out in one row, recomputing positions and its own size
 * whenever a child is added or removed or its width or height is set. Alignment comes from bit
 * flags in gravity, with margin as the gap between children and offx as a left inset. A row can
 * also hold registered inner rows whose backgrounds swap to a highlight while it is selected.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;

/**
 * 水平分组：子项按加入顺序从左到右排列，对齐方式与VerticalGroup相同
 */
public class HorizontalGroup extends Group {
	/**
	 * Flags combine with |; when neither LEFT nor RIGHT is set the row is centred horizontally,
	 * and when neither TOP nor BOTTOM is set each child is centred vertically.
	 */
	protected int gravity = CENTER;
	protected float margin = 5;
	private float offx;
	private boolean wrapcontent;
	private Drawable background, normalBackground;
	/**
	 * Inner rows whose backgrounds setSelected swaps.
	 */
	private List<HorizontalGroup> childGroups = new ArrayList<HorizontalGroup>();

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	/**
	 * 加入但不重新排列，子项保留调用者给的位置
	 */
	public void addActor(Actor actor, boolean isNormal) {
		super.addActor(actor);
	}

	@Override
	public boolean removeActor(Actor actor) {
		// Relayout happens only when the actor really was a child.
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	/**
	 * 从左到右排列；不设wrapcontent时只长不缩
	 */
	public void layout() {
		SnapshotArray<Actor> children = getChildren();
		if (children.size == 0)
			return;
		float w = 0, maxh = 0;
		for (Actor a : children) {
			// Example: children 40 and 60 wide with margin 5 sum to 40+5+60+5 = 110.
			w += a.getWidth() + margin;
			maxh = Math.max(maxh, a.getHeight());
		}
		// Drops the trailing gap, giving 105 in the example above.
		w -= margin;
		// Without wrapcontent a 105-wide row inside a 200-wide group leaves it at 200, while a
		// 250-wide row grows it to 250 plus offx.
		float width = wrapcontent ? offx + w : Math.max(getWidth(), offx + w);
		float height = wrapcontent ? maxh : Math.max(getHeight(), maxh);
		// The super setters avoid the overridden setWidth and setHeight below, which would call
		// layout again.
		super.setWidth(width);
		super.setHeight(height);

		float x;
		// Centred example: width 200 and content 105 start at x 47.5; RIGHT starts at 95.
		if ((gravity & LEFT) != 0)
			x = offx;
		else if ((gravity & RIGHT) != 0)
			x = width - w;
		else
			x = (width - w) / 2;
		for (Actor actor : children) {
			float y;
			if ((gravity & TOP) != 0)
				y = height - actor.getHeight();
			else if ((gravity & BOTTOM) != 0)
				y = 0;
			else
				y = (height - actor.getHeight()) / 2;
			actor.setPosition(x, y);
			// Advance by the child's width plus the gap.
			x += actor.getWidth() + margin;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background tinted by the group colour and faded by parentAlpha, drawn under the
		// children.
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setWidth(float width) {
		// Each explicit resize relayouts, which may grow the size again to fit the children.
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	/**
	 * The setters for margin, gravity, offx and wrapcontent do not relayout; new values apply on
	 * the next add, remove or resize.
	 */
	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/**
	 * 左对齐时第一个子项离左边的距离
	 */
	public void setOffx(float offx) {
		this.offx = offx;
	}

	/**
	 * true时大小正好包住子项
	 */
	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}

	/**
	 * 注册一个内部行，它的背景随本行的选中状态切换
	 */
	public void addChildGroup(HorizontalGroup group) {
		// The child's current background is remembered as its unselected look, so set it before
		// registering the child.
		group.normalBackground = group.background;
		childGroups.add(group);
	}

	public void setSelected(boolean selected) {
		for (HorizontalGroup group : childGroups) {
			// A fresh nine-patch built from the shared selected texture, with 22-pixel borders on
			// each side.
			group.background = selected ? new NinePatchDrawable(new NinePatch(
					LoadPubAssets.taskAdapter_selected, 22, 22, 22, 22)) : group.normalBackground;
		}
	}

	/**
	 * Distinct powers of two, so several flags can sit in one int.
	 */
	public static final int CENTER = 1, LEFT = 1 << 1, RIGHT = 1 << 2,
			TOP = 1 << 3, BOTTOM = 1 << 4;
}
