/*
 * A short on-screen message: a label on a tinted nine-patch background, placed at the stage's
 * horizontal centre 50 units above the bottom. show queues a fade-in, a one-second hold and a
 * fade-out. act removes the toast from the stage root once no actions remain. Instances are made
 * through makeText.
 */
package org.evdevel.sgzj.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.sgzj.assets.Assets;

public class Toast extends Group{
	public static final int LENGTH_SHORT = 0;// 短
	public static final int LENGTH_LONG = 1;// 长
	
	/**
	 * Fade-in time, indexed by duration: LENGTH_SHORT gives 0.2 seconds and LENGTH_LONG gives 0.5
	 * seconds.
	 */
	private float[] time = {0.2f,0.5f};
	
	private Stage stage;
	private int duration;
	
	private Toast(Stage stage,CharSequence text , int duration) {
		this.stage = stage;
		this.duration = duration;
		
		NinePatch ninePatch = new NinePatch(Assets.transition,new Color(1,1,1,0.8f));
		
		Label content = new Label(text, Assets.skin);
		Image backgroud = new Image(ninePatch);
		// The extra 40 units leave 20 units of background on each side of the text.
		backgroud.setSize(content.getWidth() + 40, content.getHeight()+ 40);
		setSize(backgroud.getWidth(), backgroud.getHeight());
		addActor(backgroud);
		
		content.setPosition((getWidth() - content.getWidth())/2, (getHeight() - content.getHeight())/2);
		addActor(content);
	}

	public static Toast makeText(Stage stage,CharSequence text , int duration){
		return new Toast(stage,text ,duration);
	}
	
	public void show(){
		AlphaAction alphaAction = Actions.alpha(0, time[duration]);
		// Reversed, the action starts at alpha 0 and ends at the toast's current alpha, so it
		// fades in.
		alphaAction.setReverse(true);
		// The fade-out lasts 0.3 seconds longer than the fade-in. For LENGTH_LONG the total is 0.5
		// + 1 + 0.8 = 2.3 seconds.
		addAction(Actions.sequence(alphaAction,Actions.delay(1f),Actions.alpha(0, time[duration]+0.3f)));
		setPosition((stage.getWidth() - getWidth())/2, 50);
		stage.addActor(this);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Removal is tied to the action queue, so any other action added to the toast keeps it on
		// stage until that action ends.
		if(getActions().size == 0){
			stage.getRoot().removeActor(this);
		}
	}
}
