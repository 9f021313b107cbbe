/*
 * Supplies transition steps. hidden and show hand a callback to the render thread. hiddenAction
 * and showAction instead build scene2d actions that animate alpha over the configured duration and
 * then run the callback.
 */
package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class FadeTransition implements BaseTransition {

	private float duration;

	public FadeTransition(float duration) {
		super();
		this.duration = duration;
	}

	/**
	 * 隐藏
	 */
	@Override
	public void hidden(Runnable run) {
		// Queues run to execute on the render thread before a later frame, with no fade applied.
		Gdx.app.postRunnable(run);
	}

	/**
	 * 显示
	 */
	@Override
	public void show(Runnable run) {
		Gdx.app.postRunnable(run);
	}


	public Action hiddenAction(Runnable run) {
		System.out.println("FadeTransition.hiddenAction()"+"thrreadname"+Thread.currentThread().getName());
		// Animates to full opacity over duration seconds, and only when that ends does the
		// sequence run the callback.
		AlphaAction action = Actions.alpha(1f, duration);
		Action ac = Actions.sequence(action, Actions.run(run));
		System.out.println("FadeTransition.hiddenAction()"+"thrreadname"+ac.toString());
		return ac;
	}

	/**
	 * 显示action
	 */
	public Action showAction(Runnable run) {
		System.out.println("FadeTransition.showAction()"+"thrreadname"+Thread.currentThread().getName());
		// Same sequence, but it fades to alpha 0, so run fires once the actor is fully
		// transparent.
		AlphaAction action = Actions.alpha(0f, duration);
		Action ac = Actions.sequence(action, Actions.run(run));
		System.out.println("FadeTransition.showAction()"+"thrreadname"+ac.toString());
		return ac;
	}

}
