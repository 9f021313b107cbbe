/*
 * Exercises the game's scene2d building blocks on the plain JVM. It covers HorizontalGroup layout,
 * Division cells, CombatArea draw order, ArcticAction playback, Role fighting and walking, skill
 * effects, a rival losing its target, button listeners, the tinting click listener and the
 * sensitive-word check. Animations are read from the ARC text, written to temp .arc files and
 * loaded through LwjglFiles. A reflective proxy implements World around one role so that roles can
 * look up targets.
 */
package org.evdevel.sgzj.gameactors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.editor.ArcticAction.Anim;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.World;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.evdevel.sgzj.assets.LoadFightingAssets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.core.Division;
import org.evdevel.sgzj.core.TextImageButton;
import org.evdevel.sgzj.drawables.CombatArea;
import org.evdevel.sgzj.drawables.HorizontalGroup;
import org.evdevel.sgzj.effects.TX05;
import org.evdevel.sgzj.effects.TX08;
import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.rival.RivalPartner3;
import org.evdevel.sgzj.utils.MinGanCi;
import org.junit.Test;

/** The UI building blocks, without libGDX's native libraries or a GL context. */
public class UiBlocksTest {

	static Actor actor(float w, float h) {
		Actor a = new Actor();
		a.setSize(w, h);
		return a;
	}

	@Test
	public void horizontalGroupLaysOutLeftToRightByGravityMarginAndOffx() {
		HorizontalGroup row = new HorizontalGroup();
		row.setSize(200, 50);
		// With LEFT|CENTER, margin 10 and offx 5, a starts at 5 and b at 5 + 30 + 10 = 45. Each
		// child is centred in height 50, a at (50 - 20) / 2 = 15 and b at (50 - 10) / 2 = 20.
		row.setGravity(HorizontalGroup.LEFT | HorizontalGroup.CENTER);
		row.setMargin(10);
		row.setOffx(5);
		Actor a = actor(30, 20), b = actor(40, 10);
		row.addActor(a);
		row.addActor(b);
		assertEquals(5, a.getX(), 0);
		assertEquals(45, b.getX(), 0);
		assertEquals(15, a.getY(), 0);
		assertEquals(20, b.getY(), 0);

		// With RIGHT|TOP, b ends at the right edge, 200 - 40 = 160, and a sits one margin before
		// it, 160 - 10 - 30 = 120. a's top meets the group's top, 50 - 20 = 30.
		row.setGravity(HorizontalGroup.RIGHT | HorizontalGroup.TOP);
		row.layout();
		assertEquals(160, b.getX(), 0);
		assertEquals(120, a.getX(), 0);
		assertEquals(30, a.getY(), 0);

		Actor stamp = actor(10, 10);
		stamp.setPosition(3, 4);
		// The true flag keeps the actor at its own position instead of placing it in the row.
		row.addActor(stamp, true);
		assertEquals(3, stamp.getX(), 0);
	}

	@Test
	public void unsizedHorizontalGroupGrowsAndWrapContentFitsExactly() {
		HorizontalGroup grow = new HorizontalGroup();
		Actor a = actor(30, 20);
		grow.addActor(a);
		grow.addActor(actor(40, 10));
		// With no size set, the group grows to fit its children and is expected to be 75 wide and
		// 20 high.
		assertEquals(75, grow.getWidth(), 0);
		assertEquals(20, grow.getHeight(), 0);

		HorizontalGroup wrap = new HorizontalGroup();
		wrap.setSize(500, 500);
		// Wrap content shrinks the set 500 by 500 to the content: offx 5 plus the child's 30 gives
		// 35, and the height is the child's 20.
		wrap.setWrapcontent(true);
		wrap.setOffx(5);
		wrap.addActor(actor(30, 20));
		assertEquals(35, wrap.getWidth(), 0);
		assertEquals(20, wrap.getHeight(), 0);
		wrap.removeActor(wrap.getChildren().get(0));
		assertEquals(0, wrap.getChildren().size);
	}

	/**
	 * A Widget, unlike a plain Actor, is resized by its table cell during layout, which the
	 * Division test depends on.
	 */
	static Actor widget(float w, float h) {
		Actor a = new com.badlogic.gdx.scenes.scene2d.ui.Widget();
		a.setSize(w, h);
		return a;
	}

	@Test
	public void divisionFixesACellToItsActorsSize() {
		Division division = new Division();
		Actor field = widget(250, 40);
		// The true flag fixes the cell to the actor's 250 by 40, so the table packs to 250 wide
		// and 40 + padTop 10 = 50 high.
		division.add(field, true).padTop(10);
		division.pack();
		assertEquals(250, division.getWidth(), 0);
		assertEquals(50, division.getHeight(), 0);
		assertEquals(250, field.getWidth(), 0);

		Division plain = new Division();
		Actor loose = widget(250, 40);
		plain.add(loose);
		plain.pack();
		// Without the flag, the cell takes the widget's zero preferred size and lays it out 0
		// wide.
		assertEquals(0, loose.getWidth(), 0);
	}

	/**
	 * Ordered by its own y; Marker returns its order through Orderable instead.
	 */
	static Actor ordered(final float orderY) {
		return new Actor() {
			{
				setY(orderY);
			}
		};
	}

	static class Marker extends Actor implements Orderable {
		final float order;

		Marker(float order) {
			this.order = order;
		}

		@Override
		public float getOrderY() {
			return order;
		}
	}

	@Test
	public void combatAreaDrawsHigherOrderYFirstKeepingTiesInPlace() {
		CombatArea area = new CombatArea(960, 540);
		// The expected order is ring at 540, far at 300, then role and bar, both at 100, in
		// insertion order, and front at 0.
		Actor role = ordered(100), front = new Marker(0), ring = new Marker(540), bar = new Marker(100), far = ordered(300);
		for (Actor a : new Actor[] { role, front, ring, bar, far })
			area.addActor(a);
		area.act(0);
		List<Actor> order = new ArrayList<Actor>();
		for (Actor a : area.getChildren())
			order.add(a);
		assertEquals(java.util.Arrays.asList(ring, far, role, bar, front), order);
		// The children have no size, so a hit at that point falls to the area itself.
		assertTrue(area.hit(500, 200, true) == area);
	}

	/**
	 * Gdx.files must be set before ArcticAction.load can read the temp file.
	 */
	static Anim[] anims(String text) throws Exception {
		File file = File.createTempFile("role", ".arc");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		Gdx.files = new LwjglFiles();
		return ArcticAction.load(file.getAbsolutePath());
	}

	/**
	 * Action 0 has three frames, the widest 50 wide; action 1 has one frame; action 2 has two
	 * frames of 60 by 80. That makes the action 60 by 80 overall.
	 */
	static final String ARC = "# test\naction 0.1\nframe 0 0 40 80 -20 0\nframe 40 0 50 80 -25 0\nframe 90 0 40 70 -20 0\n"
			+ "action 0.1\nframe 0 0 40 80 -20 0\naction 0.1\nframe 0 0 60 80 -30 0\nframe 0 0 60 80 -30 0\n";

	static class Recorder extends ArcticAction {
		final List<String> calls = new ArrayList<String>();

		Recorder(Anim[] anims) {
			super(anims, new TextureRegion());
		}

		@Override
		protected void onUpdate(float delta, int animIndex, int frameIndex, int frameCount, boolean frameChanged) {
			if (frameChanged)
				calls.add("frame" + frameIndex + "/" + frameCount);
		}

		@Override
		protected void onActEnd(int animIndex, float delta) {
			calls.add("end" + animIndex);
		}
	}

	@Test
	public void arcticActionPlaysFramesAtItsSpeedAndReportsFramesAndPasses() throws Exception {
		Recorder action = new Recorder(anims(ARC));
		assertEquals(60, action.getWidth(), 0);
		assertEquals(80, action.getHeight(), 0);
		// The expected calls show one frame per act at first. After setSpeed(200), they show the
		// end of pass 0 and a restart at frame 0.
		action.act(0.05f);
		action.act(0.05f);
		action.act(0.05f);
		action.setSpeed(200);
		action.act(0.05f);
		action.act(0.05f);
		assertEquals(java.util.Arrays.asList("frame0/3", "frame1/3", "frame2/3", "end0", "frame0/3"), action.calls);

		action.playAction(2);
		assertFalse(action.isActionEnd());
		action.calls.clear();
		action.setSpeed(100);
		// With loop count 1, action 2's two frames play once and the callback runs once. The
		// action then stays ended on its last frame, index 1.
		action.setLoopCount(1);
		final int[] ended = new int[1];
		action.setCallback(new ArcticAction.ActionCallback() {
			@Override
			public boolean onActionEnd(ArcticAction src, int actionIndex) {
				ended[0]++;
				return true;
			}
		});
		for (int i = 0; i < 10; i++)
			action.act(0.05f);
		assertEquals(java.util.Arrays.asList("frame0/2", "frame1/2", "end2"), action.calls);
		assertEquals(1, ended[0]);
		assertTrue(action.isActionEnd());
		assertEquals(1, action.frameIndex);
	}

	@Test
	public void pausedActionHoldsItsFrame() throws Exception {
		Recorder coin = new Recorder(anims(ARC));
		// While paused, even a full second of act keeps frame 2 and reports nothing.
		coin.frameIndex = 2;
		coin.setPause(true);
		coin.act(1);
		assertEquals(2, coin.frameIndex);
		assertTrue(coin.calls.isEmpty());
	}

	@Test
	public void meleeAttackLandsOnceOnTheLastFrameOfFight() throws Exception {
		final List<Integer> hits = new ArrayList<Integer>();
		Anim[] anims = anims(ARC);
		final Role target = new Role(anims, new TextureRegion());
		Role attacker = new Role(anims, new TextureRegion()) {
			@Override
			public void hit(float jinengshanghai, Role other) {
				hits.add(frameIndex);
			}
		};
		// The proxy world answers findRole with the target whatever id is asked, so mubiao 7 needs
		// no matching role.
		attacker.world = world(target);
		attacker.mubiao = 7;
		attacker.playAction(Role.FIGHT);
		// The override records the frame index of each hit; after five acts of 0.1 s, exactly one
		// hit at frame 1 is expected, and the role is back in NORMAL.
		for (int i = 0; i < 5; i++)
			attacker.act(0.1f);
		assertEquals(java.util.Arrays.asList(1), hits);
		assertEquals(Role.NORMAL, attacker.getAnimIndex());
	}

	/** A fight world holding one role: findRole gives it, findRoles lists it, nothing is over. */
	static World world(final Role target) {
		return (World) Proxy.newProxyInstance(World.class.getClassLoader(), new Class<?>[] { World.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Methods returning boolean answer false, and all other methods answer
						// null.
						return method.getName().equals("findRole") ? target
								: method.getName().equals("findRoles") ? new ArrayList<Role>(Arrays.asList(target))
										: method.getReturnType() == boolean.class ? false : null;
					}
				});
	}

	@Test
	public void aWalkStartedByTheWalkCallbackIsWalked() throws Exception {
		final Role role = new Role(anims(ARC), new TextureRegion());
		role.world = world(null);
		// The first walk's callback starts a second walk; 100 acts of 0.1 s must finish both and
		// leave the role idle at (100, 50).
		role.walkTo(100, 0, 1, new Runnable() {
			@Override
			public void run() {
				role.walkTo(100, 50);
			}
		});
		for (int i = 0; i < 100; i++)
			role.act(0.1f);
		assertEquals(100, role.getX(), 0.01);
		assertEquals(50, role.getY(), 0.01);
		assertEquals(Role.NORMAL, role.getAnimIndex());
	}

	@Test
	public void raisedSkillEffectsHitATargetLevelWithTheCaster() throws Exception {
		// The effects take their animations from these static maps by name, so the maps are filled
		// before the effects are built.
		LoadPubAssets.pathMap = new HashMap<String, Anim[]>();
		LoadFightingAssets.regionMaps = new HashMap<String, TextureRegion>();
		for (String name : new String[] { "TX05", "TX08" })
			LoadPubAssets.pathMap.put(name, anims(ARC));
		final List<Role> hit = new ArrayList<Role>();
		Role caster = new Role(anims(ARC), new TextureRegion()) {
			@Override
			public void hit(float jinengshanghai, Role other) {
				hit.add(other);
			}
		};
		caster.setPosition(500, 200);
		Role target = new Role(anims(ARC), new TextureRegion());
		// The target stands 210 to the right of the caster, at the same y.
		target.setPosition(710, 200);
		for (ArcticAction effect : new ArcticAction[] { new TX05(caster, new SkillData(), target),
				new TX08(caster, new SkillData(), target) })
			for (int i = 0; i < 60; i++)
				effect.act(0.02f);
		// Each of the two effects must hit the target exactly once.
		assertEquals(Arrays.asList(target, target), hit);
	}

	@Test
	public void rivalWhoseTargetDiedGoesIdleWhenNoneIsInReach() throws Exception {
		LoadPubAssets.pathMap = new HashMap<String, Anim[]>();
		LoadPubAssets.pathMap.put("zhaoyun", anims(ARC));
		LoadFightingAssets.regionMaps = new HashMap<String, TextureRegion>();
		Role corpse = new Role(anims(ARC), new TextureRegion());
		// The only role the world returns has hp 0, so the rival drops out of FIGHT into NORMAL.
		corpse.hp = 0;
		corpse.setPosition(950, 500);
		Role rival = new RivalPartner3();
		rival.world = world(corpse);
		rival.playAction(Role.FIGHT);
		rival.onUpdate(0.1f, Role.FIGHT, 0, 3, false);
		assertEquals(Role.NORMAL, rival.getAnimIndex());
	}

	@Test
	public void textImageButtonKeepsItsListenersWhenItsBorderChanges() {
		TextImageButton button = new TextImageButton(new TextureRegion(), new TextImageButton.TextImageButtonStyle());
		// Replacing the texture region must keep the listener count unchanged.
		int listeners = button.getListeners().size;
		button.setTextureRegion(new TextureRegion());
		assertEquals(listeners, button.getListeners().size);
	}

	@Test
	public void tintingListenerWithoutAColourLeavesThePressedActorAsItIs() {
		Actor actor = actor(10, 10);
		// Built with false, the listener has no tint colour, so the touch-down is still accepted
		// and the actor's colour stays white.
		SingleClickListener listener = new SingleClickListener(false) {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
			}
		};
		InputEvent event = new InputEvent();
		event.setListenerActor(actor);
		event.setPointer(0);
		assertTrue(listener.touchDown(event, 1, 1, 0, 0));
		assertEquals(com.badlogic.gdx.graphics.Color.WHITE, actor.getColor());
	}

	@Test
	public void sensitiveWordsAreFoundInAnyCase() {
		// The Latin word is matched in upper case as well, so the check ignores case.
		assertTrue(MinGanCi.isMinGan("我是管理员"));
		assertTrue(MinGanCi.isMinGan("what the FUCK"));
		assertFalse(MinGanCi.isMinGan("赵子龙"));
	}
}
