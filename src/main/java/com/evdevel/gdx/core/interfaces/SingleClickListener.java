package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 很援助的点击，会屏蔽其他手指的操作
 * 
 * 
 */
public abstract class SingleClickListener extends ClickListener {
	private boolean flag;
	private Color color;

	public SingleClickListener(boolean flag) {
		super();
		this.flag = flag;
	}

	/**
	 * This constructor leaves flag false, so presses tint the actor with the given colour.
	 */
	public SingleClickListener(Color color) {
		super();
		this.color = color;
	}

	public SingleClickListener() {
		super();
		this.flag = true;
	}

	/**
	 * @param button
	 *            Mouse button the listener will be triggered for
	 */
	public SingleClickListener(int button) {
		super(button);
		this.flag = true;
	}

	/**
	 * @param button
	 *            Mouse button the listener will be triggered for
	 * @param color
	 *            按下时设置的颜色
	 */
	public SingleClickListener(int button, Color color) {
		this(button, false, color);
	}

	/**
	 * @param button
	 *            Mouse button the listener will be triggered for
	 * @param flag
	 *            如果为true 是走缩放、否则变色
	 */
	public SingleClickListener(int button, boolean flag) {
		this(button, flag, null);
	}

	private SingleClickListener(int button, boolean flag, Color color) {
		super(button);
		this.flag = flag;
		this.color = color;
	}

	/**
	 * Only the first pointer scales or tints the actor, so another finger never stacks a second
	 * 0.1 step on top of the first. A press that super rejects (another button) changes nothing,
	 * since no touchUp follows it.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (!super.touchDown(event, x, y, pointer, button))
			return false;
		if (event.getPointer() == 0) {
			Actor actor = event.getListenerActor();
			if (flag) {
				// Scaling about the centre keeps the pressed actor in place instead of growing
				// from its corner.
				actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
				// A negative scale marks a mirrored actor; the 0.1 goes onto the magnitude so the
				// sign stays, e.g. -1.0 becomes -1.1.
				if (actor.getScaleX() < 0)
					actor.setScale((Math.abs(actor.getScaleX()) + 0.1f) * -1); // 缩放
				else
					actor.setScale(actor.getScaleX() + 0.1f); // 缩放
			} else if (color != null) {
				// With flag false and no colour set, the actor keeps its colour.
				actor.setColor(color); // 变色
			}

		}
		return true;

	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// This must undo exactly what touchDown did: take 0.1 off the magnitude, e.g. -1.1 back to
		// -1.0, or reset the tint to white.
		if (event.getPointer() == 0) {
			Actor actor = event.getListenerActor();
			if (flag) {
				actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
				if (actor.getScaleX() < 0)
					actor.setScale((Math.abs(actor.getScaleX()) - 0.1f) * -1); // 缩放
				else
					actor.setScale(actor.getScaleX() - 0.1f); // 缩放
			} else {
				actor.setColor(Color.WHITE); // 变色
			}
		}
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks from any pointer but the first are ignored, so onClicked runs once per gesture.
		if (event.getPointer() == 0) {

			onClicked(event, x, y);
		}
	}

	public abstract void onClicked(InputEvent event, float x, float y);
}
