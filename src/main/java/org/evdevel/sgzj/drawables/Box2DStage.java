/*
 * Runs a scene2d stage on top of a Box2D world, where 10 pixels make one meter. Each act() first
 * steps the physics and then copies every body's angle and position onto the Actor stored as that
 * body's user data. After that, the normal stage actions run. createBody builds a body and its
 * single fixture in this stage's world. dispose frees the stage, the world and the debug renderer.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class Box2DStage extends Stage {
	/** 比例:10像素=1米 */
	public final static float PROPORTION = 10;
	Box2DDebugRenderer renderer = new Box2DDebugRenderer();
	private World world;

	public Box2DStage(float width, float height, boolean keepAspectRatio) {
		// The viewport is sized in meters. For example, 800x480 pixels becomes 80x48.
		super(width / PROPORTION, height / PROPORTION, keepAspectRatio);
		// Gravity points down at 100 m/s² in world units. The true argument lets bodies at rest go
		// to sleep.
		world = new World(new Vector2(0, -100), true);
		
	}
	
	public World getWorld() {
		return world;
	}

	/**
	 * 创建一个body
	 * @param shape 形状  实例{@link PolygonShape} 或 {@link CircleShape}用完需要回收
	 * @param pos 位置
	 * @param type 类型 
	 * @return 创建的body
	 */
	public Body createBody(Shape shape, Vector2 pos, BodyDef.BodyType type,FixtureDef fixtureDef){
		// body定义
		BodyDef bodyDef = new BodyDef();
		// The position is taken in meters, not pixels.
		bodyDef.position.set(pos.x, pos.y);
		bodyDef.type = type;
		// 创建body
		Body body = world.createBody(bodyDef);	
		// Without a FixtureDef, the shape is attached with density 1 and default friction and
		// restitution.
		if(fixtureDef == null)
			body.createFixture(shape, 1);
		else
			body.createFixture(fixtureDef);
		return body;
	}
	
	public Body createBody(Shape shape, Vector2 pos, BodyDef.BodyType type){
		return createBody(shape, pos, type, null);
	}


	@Override
	public void draw() {
		super.draw();
	}

	@Override
	public void dispose() {
		super.dispose();
		world.dispose();
		renderer.dispose();
	}

	@Override
	public void act() {
		// Steps by the frame's real delta time, with 6 velocity and 2 position iterations. Physics
		// runs before the actors are synced, so they show this frame's result.
		world.step(Gdx.app.getGraphics().getDeltaTime(), 6, 2);
		// A fresh array is filled with every body in the world on each frame.
		Array<Body> bodys = new Array<Body>();
		world.getBodies(bodys);
		for (Body body : bodys) {
			Object obj = body.getUserData();
			// Only bodies whose user data is an Actor are mirrored. Other bodies are left alone.
			if(obj != null && obj instanceof Actor){
				Actor actor = (Actor)obj;
				// Box2D angles are in radians, while scene2d rotation is in degrees. For example,
				// π/2 becomes 90.
				actor.setRotation((float)(body.getAngle()*180/Math.PI));
				// Converts meters back to pixels. For example, a body at (3.5, 2) puts its actor
				// at (35, 20).
				actor.setPosition(body.getPosition().x*PROPORTION, body.getPosition().y*PROPORTION);
			}
		}
		super.act();
	}
	/**
	 * 设置世界碰撞监听
	 * @param contactListener
	 */
	public void setContactListener(ContactListener contactListener){
		// The listener is handed straight to the world, which calls it for contacts during step().
		if(world != null){
			world.setContactListener(contactListener);
		}
	}
}
