/*
 * Builds the status panel for one Role in a fight: a head portrait, a background strip, animated
 * HP and MP bars with "current/max" labels, a name image and a level badge. Each bar keeps the
 * last value it saw in `last`. On every draw it compares that value with the role's live hp or mp,
 * and when they differ it starts a 20-frame width transition and rewrites its label. The panel
 * reads and may raise the Role's max values, so the Role is shared mutable state. Drawing goes
 * background, then child actors, then head, so the portrait overlaps the bars.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.screens.HomeScreen;

public class RoleUI extends Group {
	private TextureRegion headui,backgroud,hpui,mpui;
	private Role src;
	private Label label_hp,label_mp;
	
	private Bar hpBar;
	private Bar mpBar;
	private Image name;
	
	public RoleUI(Role src) {
		// Three specific role names get their own head region; any other name falls back to the
		// default region.
		if(src.rolename.equals("貂蝉")){
			headui = LoadFightingAssets.atlas_core.findRegion("143");
		}else if (src.rolename.equals("夏侯惇")) {
			headui = LoadFightingAssets.atlas_core.findRegion("142");
		}else if (src.rolename.equals("孙尚香")) {
			headui = LoadFightingAssets.atlas_core.findRegion("141");
		}else{
			headui = LoadFightingAssets.atlas_core.findRegion("140");
		}
		backgroud = LoadFightingAssets.atlas_core.findRegion("167");
		hpui = LoadFightingAssets.atlas_core.findRegion("168");
		mpui = LoadFightingAssets.atlas_core.findRegion("169");
		this.src = src;
		// Values are rounded up for display, so hp 12.3 of 50 shows "13/50".
		label_hp = new Label(((int)Math.ceil(this.src.hp)) + "/"+ (int)Math.ceil(this.src.maxhp),Assets.skin);
		label_mp = new Label(((int)Math.ceil(this.src.mp)) + "/"+ (int)Math.ceil(this.src.maxmp),Assets.skin);
		// The background is drawn 20 px into the head (see draw), so the panel width is both
		// widths minus that overlap.
		setSize(backgroud.getRegionWidth() + headui.getRegionWidth()-20, headui.getRegionHeight());
		hpBar = new Bar(hpui) {
			@Override
			public void init() {
				// This runs inside the Bar constructor, before hpBar is assigned, so it must not
				// touch hpBar. If hp exceeds maxhp, maxhp is raised, so hp 120 with maxhp 100
				// becomes a full bar with max 120.
				last = RoleUI.this.src.hp;
				if(RoleUI.this.src.maxhp<RoleUI.this.src.hp)
					RoleUI.this.src.maxhp = RoleUI.this.src.hp;
				setPercent(RoleUI.this.src.hp / RoleUI.this.src.maxhp * 100);
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				
				// Polled every frame: any hp change since the last frame starts an animated move
				// toward the new percentage.
				if(last != RoleUI.this.src.hp){
					last = RoleUI.this.src.hp;
					processTo(RoleUI.this.src.hp / RoleUI.this.src.maxhp * 100);
				}
				super.draw(batch, parentAlpha);
			}
			
			@Override
			public void processTo(float percent) {
				super.processTo(percent);
				label_hp.setText( ((int)Math.ceil(RoleUI.this.src.hp)) + "/"+ (int)Math.ceil(RoleUI.this.src.maxhp));
				// The label is re-packed and re-centred because its width changes with the number
				// of digits.
				label_hp.pack();
				label_hp.setPosition(hpBar.getX()+(hpBar.getWidth()-label_hp.getWidth())/2, hpBar.getY()+(hpBar.getHeight()-label_hp.getHeight())/2);
			}
		};
		
		// Same scheme as the hp bar, driven by mp and maxmp.
		mpBar = new Bar(mpui) {
			@Override
			public void init() {
				last = RoleUI.this.src.mp;
				if(RoleUI.this.src.maxmp<RoleUI.this.src.mp)
					RoleUI.this.src.maxmp = RoleUI.this.src.mp;
				setPercent(RoleUI.this.src.mp / RoleUI.this.src.maxmp * 100);
			}
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(last != RoleUI.this.src.mp){
					last = RoleUI.this.src.mp;
					processTo(RoleUI.this.src.mp / RoleUI.this.src.maxmp * 100);
				}
				super.draw(batch, parentAlpha);
			}
			@Override
			public void processTo(float percent) {
				super.processTo(percent);
				label_mp.setText(((int)Math.ceil(RoleUI.this.src.mp)) + "/"+ (int)Math.ceil(RoleUI.this.src.maxmp));
				label_mp.pack();
				label_mp.setPosition(mpBar.getX()+(mpBar.getWidth()-label_mp.getWidth())/2, mpBar.getY()+(mpBar.getHeight()-label_mp.getHeight())/2);
			}
		};
		
		
		hpBar.setPosition(101, 49);
		mpBar.setPosition(96, 25);
		addActor(hpBar);
		addActor(mpBar);
		
		// Initial centring is needed because processTo only runs after the value first changes.
		label_hp.setPosition(hpBar.getX()+(hpBar.getWidth()-label_hp.getWidth())/2, hpBar.getY()+(hpBar.getHeight()-label_hp.getHeight())/2);
		label_mp.setPosition(mpBar.getX()+(mpBar.getWidth()-label_mp.getWidth())/2, mpBar.getY()+(mpBar.getHeight()-label_mp.getHeight())/2);
		addActor(label_hp);
		addActor(label_mp);
		
		// The name image is picked by the current user's profession, not by src.
		name = new Image(LoadPubAssets.roleNameImages[HomeScreen.userInfo.getUser_profession()]);
		name.setPosition(headui.getRegionWidth()+10, getHeight() - name.getHeight());
		addActor(name);
		
		HorizontalGroup levHor = new HorizontalGroup();
		levHor.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_roleName.findRegion("234")));
		levHor.setSize(40, 40);
		
		Label lev = new Label(HomeScreen.userInfo.getUser_level()+"", Assets.skin);
		levHor.addActor(lev);
		
		// The level badge sits at the head's right edge and hangs 10 px below the panel.
		levHor.setPosition(headui.getRegionWidth()-20, -10);
		addActor(levHor);

	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The y offset centres the background on the head; for example, a head 100 high and a
		// background 60 high give +20.
		batch.draw(backgroud, getX()+headui.getRegionWidth()-20, getY()+(headui.getRegionHeight()-backgroud.getRegionHeight())/2, 
				getOriginX(), getOriginY(), 
				backgroud.getRegionWidth(), backgroud.getRegionHeight(), 
				getScaleX(), getScaleY(), 
				getRotation());
		super.draw(batch, parentAlpha);
		batch.draw(headui,getX(), getY(), getOriginX(), getOriginY(), 
				headui.getRegionWidth(), headui.getRegionHeight(), 
				getScaleX(), getScaleY(), 
				getRotation());
		
	}
	/**
	 * A progress bar that draws only the left part of its region, so it shrinks from the right.
	 */
	public  class Bar extends Group{
		protected float last;
		private float percent    = 100f;   //百分比（0--100） 
		private TextureRegion front ;
		/**
		 * Width change per frame, set by processTo.
		 */
		private float add;
		private float nowwidth,towidth;
		
		public Bar(TextureRegion front) {
			setSize(front.getRegionWidth(), front.getRegionHeight());
			this.front = front;
			init();
		}
		
		public void init() {
			
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if(isVisible()){
				batch.setColor(getColor());
				// Source width is nowwidth rounded, so the texture is cropped rather than
				// squashed.
				batch.draw(front.getTexture(), getX(), getY(), 		//坐标 
						 0, 0,							    //原点
						 nowwidth,front.getRegionHeight(),  //宽，高
						 getScaleX(), getScaleY(),			//缩放
						 getRotation(), 					//旋转
						 front.getRegionX(),front.getRegionY(),    // 正片区域x,y坐标 
						 Math.round(nowwidth),front.getRegionHeight(), //正片区域宽，高
						 false, false);                      //flipX,flipY 
				// Steps nowwidth toward towidth by add, capped at the remaining gap so it never
				// overshoots.
				if(towidth!=nowwidth){
					if(towidth>nowwidth)
					nowwidth += Math.min(add, towidth-nowwidth);
					else
					nowwidth	-=Math.min(add, nowwidth-towidth);
				}
				if(nowwidth<0)
					nowwidth = 0;
			}
		}
		
		/**
		 * Jumps with no animation and clamps to 0..100.
		 */
		public void setPercent(float percent){
			if(percent<0f) percent = 0f;
			else if(percent>100f) percent = 100f;
			this.percent = percent;
		    towidth = front.getRegionWidth() *percent/100f;
			nowwidth = towidth;
		}
		
		/**
		 * Only the lower bound is clamped here. For a region 200 wide showing 200 px, 50 gives
		 * towidth 100 and add 5, which is reached in 20 frames.
		 */
		public void processTo(float percent){
			if(percent<=0) percent = 0;
			this.percent = percent;
			towidth =  front.getRegionWidth() *percent/100f;
			add = Math.abs( (towidth - nowwidth)/20);  //分20帧过渡
		}
		
		public float getPercent(){
			return percent;
		}
	}
	
}
