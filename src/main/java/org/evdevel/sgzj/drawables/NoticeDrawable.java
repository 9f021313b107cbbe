/*
 * Scrolling notice strip: a translucent 960 by 40 bar holding a label that moves left one pixel
 * per act call and restarts at the right edge once it has fully left the left edge; update sets
 * its text.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.sgzj.assets.Assets;

public class NoticeDrawable extends Group{
	
	/**
	 * Last x given to the label, used only to test for the wrap.
	 */
	private float x=0;
	private Rectangle rect;
	private Label move;
	public NoticeDrawable() {
		NinePatch ninePatch=new NinePatch(Assets.transition,new Color(1, 1, 1, 0.2f));
		DivisionDrawable division=new DivisionDrawable(ninePatch,960,40);//公告栏
		this.setSize(division.getWidth(), division.getHeight());
		addActor(division);
		// Built once from the group's position at construction and not updated afterwards.
		rect=new Rectangle(getX(), getY(), 960, 40);
		move=new Label("", Assets.skin);
		move.setPosition(rect.getWidth()+rect.getX(), (40-move.getHeight())/2);
		addActor(move);
	}
	

	@Override
	public void act(float delta) {
		if(x<rect.getX()-move.getPrefWidth())
			x=rect.getWidth()+rect.getX();
		else
			x=move.getX();
		// Moves one pixel per call regardless of delta, so the scroll speed follows the frame
		// rate.
		x-=1;
		move.setX(x);
		super.act(delta);
	}
	
	public void update(){
		move.setText("欢迎来到乱世枭雄,希望您在游戏中玩的愉快!");
		
		
	}
	
}
