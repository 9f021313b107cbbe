/*
 * Screen that waits for a hard shake of the device and, on the first one seen while the user's
 * yaoqianshu value is 0, posts a "lingQu" claim and credits the amount locally. build lays out
 * three static widgets. It also prepares a separate Box2D stage holding one static edge and a
 * queued action that drops coin bodies. render neither advances nor draws that stage until the
 * shake flag is set, so the coin drop begins only after a qualifying shake. The contact listener
 * freezes each coin's animation the first time one of its contacts ends.
 */
package org.evdevel.sgzj.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.UIScreen;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.util.Random;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadHomeAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.drawables.Box2DStage;
import org.evdevel.sgzj.utils.Tools;

public class YaoQianShu extends UIScreen {
	private Box2DStage box2dStage;
	/**
	 * Set in render and never cleared here; it switches render from polling the accelerometer to
	 * running the physics stage.
	 */
	private boolean shake;
	
	ContactListener contactListener = new ContactListener() {
		
		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
		}
		
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
		
		@Override
		public void endContact(Contact contact) {
			// Only the body of fixture B is examined. A coin that is still animating is stopped on
			// frame 4 with a sound. Because it is then paused, later contact ends for the same
			// coin do nothing.
			Object obj = contact.getFixtureB().getBody().getUserData();
			if(obj != null && obj instanceof ArcticAction){
				ArcticAction arc = (ArcticAction)obj;
				if(!arc.isPause()){
					arc.frameIndex = 4;
					arc.setPause(true);
					GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_diaoluo);
				}
			}
		}
		
		@Override
		public void beginContact(Contact contact) {
			
		}
	};
	public YaoQianShu() {
		super(true, LoadHomeAssets.atlas_xin.findRegion("253"),true);
	}
	
	
	

	@Override
	protected void build() {
		super.build();
		
		Image image = new Image(LoadHomeAssets.atlas_xin.findRegion("263"));
		image.setPosition(20, 20);
		gameLayout.addActor(image);
		
		Image tip = new Image(LoadHomeAssets.atlas_xin.findRegion("262"));
		tip.setPosition(image.getWidth()+40, 300);
		gameLayout.addActor(tip);
		
		Label label = new Label("提示:摇晃手机,可获得大量铜钱", Assets.skin, "red");
		label.setPosition(image.getWidth()+40, 100);
		gameLayout.addActor(label);
		
		box2dStage	  = new Box2DStage(BaseConstant.BASE_WIDTH,BaseConstant.BASE_HEIGHT,true);
		box2dStage.setContactListener(contactListener);
		EdgeShape edgeShape = new EdgeShape();
		edgeShape.set(new Vector2(5, 3), new Vector2(43, 3));
		FixtureDef ballShapeDef = new FixtureDef();
		// The edge is in group 1 and the coins in group -1. Box2D lets differing groups fall back
		// to category and mask bits, which collide by default, while equal negative groups never
		// collide. So coins land on the edge but pass through one another.
		ballShapeDef.filter.groupIndex = 1;
		ballShapeDef.shape = edgeShape;
		ballShapeDef.density = 1f;
		ballShapeDef.friction = .0f;
		ballShapeDef.restitution = .2f;
		box2dStage.createBody(edgeShape, new Vector2(1,0), BodyDef.BodyType.StaticBody, ballShapeDef);
		
		// The action advances only while box2dStage.act() is called. It waits 0.2 seconds before
		// each of three runs, adding ten coins each time for thirty in all; random is first read
		// here, at that later time.
		box2dStage.getRoot().addAction(Actions.repeat(3,Actions.delay(0.2f, Actions.run(new Runnable(){

			@Override
			public void run() {
				for(int i=0;i<10;i++){
					ArcticAction jinbi = new ArcticAction(LoadPubAssets.pathMap.get("jinbi"),LoadHomeAssets.atlas_xin.findRegion("jinbi"));
					// Random start frame in the range 0 to 7.
					jinbi.frameIndex = random.nextInt(8);
					jinbi.drawScale = 1;
					jinbi.setOrigin(jinbi.getWidth()/2, jinbi.getHeight()/2);
					gameStage.addActor(jinbi);
					
					CircleShape circleShape = new CircleShape();
					// Radius is a tenth of half the frame width; a 40-pixel-wide frame gives a
					// radius of 2.
					circleShape.setRadius((jinbi.getWidth()/2)/10);

					FixtureDef ballShapeDef = new FixtureDef();
					ballShapeDef.filter.groupIndex = -1;
					ballShapeDef.shape = circleShape;
					ballShapeDef.density = 7.2f;
					ballShapeDef.friction = .0f;
					ballShapeDef.restitution = .1f;
					// Spawn x is 10 to 36 and y is 20 to 44. The user data links the body back to
					// its actor, which is what endContact reads.
					Body body = box2dStage.createBody(circleShape, new Vector2(random.nextInt(27)+10,random.nextInt(25)+20), BodyDef.BodyType.DynamicBody, ballShapeDef);
					body.setUserData(jinbi);
				}
				
				
			}
			
		}))));
	}
	private Random random = new Random();

	@Override
	protected void loadData() {
		
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		if(!shake){
			// Readings are in m/s², where gravity alone is about 9.8, so only a sharp jerk passes:
			// above 17 on X, or above 19 on Y or Z.
			if(Math.abs(Gdx.input.getAccelerometerX())> 17||Math.abs(Gdx.input.getAccelerometerY())> 19 || Math.abs(Gdx.input.getAccelerometerZ())>19){
				if(HomeScreen.userInfo.getYaoqianshu()==0){
					// Set before the request, so the coins fall even if the post throws or reports
					// failure.
					shake = true;

					JSONObject obj = new JSONObject();
					try {
						int qian =Tools.getyaoQianShu();
						obj.put("qian",qian);
						obj.put("type",0);
						JSONObject object = (JSONObject)BaseGame.getIntance().controller.post("lingQu", obj);
						// Coins are credited locally only when the reply's mess is 0. Storing 1 in
						// yaoqianshu sends later shakes to the else branch.
						if(object.getInt("mess")==0){
							HomeScreen.userInfo.setYaoqianshu(1);
							BaseGame.getIntance().getListener().showToast("恭喜你获取"+qian+"铜钱!");
							HomeScreen.userInfo.setUser_mcoin(HomeScreen.userInfo.getUser_mcoin()+qian);
							HomeScreen.setTongQian();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (TimeroutException e) {
						e.printStackTrace();
					}
				}else{
					// shake stays false on this branch, so this toast appears again on any later
					// frame whose reading passes the threshold.
					BaseGame.getIntance().getListener().showToast("今天已经摇过了哦");
				}
				
			}
		}else {
			// Stepping here is what drives both the coin-spawning action and the falling bodies.
			box2dStage.act();
			box2dStage.draw();
		}

	}
}
