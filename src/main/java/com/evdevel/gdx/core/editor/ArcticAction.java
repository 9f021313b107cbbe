/*
 * Plays frame animations on a scene2d actor. load parses a text file into Anim lists of frame
 * rectangles, and the constructor sizes the actor to the largest frame. act advances scaled time
 * through the frames, and draw cuts the current frame out of one texture region and draws it
 * around the actor's position. start resets playback and bumps a counter, so act can tell when a
 * hook restarted the action mid-update. Subclasses plug in through tick, onUpdate and onActEnd,
 * and a callback fires when a limited loop finishes.
 */
package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动作动画：播放.arc文件里编号的动作，画面取自一张纹理区域。
 * .arc是文本文件，每行一项，#开头为注释：
 * "action 秒数" 开始下一个动作（编号从0起），秒数为每帧时长；
 * "frame x y w h dx dy" 是该动作的一帧：纹理区域中左上角(x,y)、大小w×h的矩形（y向下），
 * 画在锚点（角色脚下中点）偏移(dx,dy)处（左下角）。
 */
public class ArcticAction extends Actor implements Orderable {

	public static class Anim {
		float frameTime;
		List<int[]> frames = new ArrayList<int[]>();
	}

	public interface ActionCallback {
		boolean onActionEnd(ArcticAction src, int actionIndex);
	}

	public static Anim[] load(String path) {
		List<Anim> anims = new ArrayList<Anim>();
		BufferedReader reader = new BufferedReader(Gdx.files.internal(path).reader("UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines, # comments and unknown keywords match neither branch and are
				// skipped. A frame line before any action line throws IndexOutOfBoundsException,
				// and a line with too few numbers throws ArrayIndexOutOfBoundsException.
				String[] v = line.trim().split("\\s+");
				if (v[0].equals("action")) {
					Anim anim = new Anim();
					anim.frameTime = Float.parseFloat(v[1]);
					anims.add(anim);
				} else if (v[0].equals("frame")) {
					int[] frame = new int[6];
					for (int i = 0; i < 6; i++)
						frame[i] = Integer.parseInt(v[i + 1]);
					anims.get(anims.size() - 1).frames.add(frame);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + path, e);
		}
		return anims.toArray(new Anim[anims.size()]);
	}

	public float drawScale = 1;
	public int frameIndex;
	private Anim[] anims;
	private TextureRegion region;
	private TextureRegion[][] pieces;
	/**
	 * speed is a percentage where 100 is normal speed; passes counts completed runs of the current
	 * action; started counts calls to start.
	 */
	private int animIndex, speed = 100, loopCount, passes, started;
	private float time;
	private boolean pause, frameStarted;
	private ActionCallback callback;

	public ArcticAction() {
	}

	public ArcticAction(Anim[] anims, TextureRegion... textureRegions) {
		this.anims = anims;
		this.region = textureRegions[0];
		float w = 0, h = 0;
		for (Anim anim : anims) {
			for (int[] f : anim.frames) {
				// The actor's size is the largest frame width and height over all actions; hit
				// uses it as the touch box.
				w = Math.max(w, f[2]);
				h = Math.max(h, f[3]);
			}
		}
		setSize(w, h);
		start(0);
	}

	private void start(int index) {
		animIndex = index;
		frameIndex = 0;
		time = 0;
		passes = 0;
		// Makes the next act report frameChanged as true for frame 0, even if no time has passed
		// yet.
		frameStarted = true;
		// act compares this counter before and after onActEnd to detect a restart made inside that
		// hook.
		started++;
	}

	/**
	 * 从头播放一个动作，即使它正在播放
	 */
	public void playAction(int index) {
		start(index);
	}

	public int getAnimIndex() {
		return animIndex;
	}

	/**
	 * 动作播完（次数用完；不限次数时播完一遍）
	 */
	public boolean isActionEnd() {
		return passes > 0 && (loopCount <= 0 || passes >= loopCount);
	}

	/**
	 * 播放速度，百分比
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * 播放几遍后停止；0为一直循环
	 */
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public void walkTo(float x, float y, float speed, Runnable onArrive) {
		// Duration is distance divided by speed: 100 units at 50 per second takes 2 seconds.
		float dis = (float) Math.hypot(x - getX(), y - getY());
		if (onArrive == null) {
			addAction(Actions.moveTo(x, y, dis / speed));
		} else {
			addAction(Actions.sequence(Actions.moveTo(x, y, dis / speed), Actions.run(onArrive)));
		}
	}

	public void walkTo(float x, float y, float speed) {
		walkTo(x, y, speed, null);
	}

	/**
	 * 每次act都调用；frameChanged只在刚换到新的一帧时为true
	 */
	protected void onUpdate(float delta, int animIndex, int frameIndex, int frameCount, boolean frameChanged) {
	}

	/**
	 * 当前动作每播完一遍调用一次
	 */
	protected void onActEnd(int animIndex, float delta) {
	}

	protected void tick(float delta) {
	}

	@Override
	public float getOrderY() {
		return getY();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		tick(delta);
		// Once a limited loop has used up its passes, updates stop until playAction starts an
		// action again.
		if (anims == null || pause || (loopCount > 0 && passes >= loopCount))
			return;
		Anim anim = anims[animIndex];
		int count = anim.frames.size();
		boolean changed = frameStarted;
		frameStarted = false;
		// Time is scaled by the speed percentage: speed 50 with delta 0.1 adds 0.05.
		time += delta * speed / 100;
		// Several frames can pass in one call: with frameTime 0.1 and time 0.25, two frames
		// advance and 0.05 remains.
		while (time >= anim.frameTime) {
			time -= anim.frameTime;
			changed = true;
			if (++frameIndex < count)
				continue;
			int action = started;
			passes++;
			onActEnd(animIndex, delta);
			// If onActEnd called playAction, the new action's fresh state must be left alone, so
			// the method returns.
			if (action != started)
				return;
			if (loopCount > 0 && passes >= loopCount) {
				// Holds the last frame on screen; onUpdate is not called on this tick.
				frameIndex = count - 1;
				if (callback != null)
					callback.onActionEnd(this, animIndex);
				return;
			}
			frameIndex = 0;
		}
		onUpdate(delta, animIndex, frameIndex, count, changed);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (anims == null)
			return;
		// Sub-regions are built once, on the first draw, from each frame's rectangle within
		// region.
		if (pieces == null) {
			pieces = new TextureRegion[anims.length][];
			for (int i = 0; i < anims.length; i++) {
				pieces[i] = new TextureRegion[anims[i].frames.size()];
				for (int j = 0; j < pieces[i].length; j++) {
					int[] f = anims[i].frames.get(j);
					pieces[i][j] = new TextureRegion(region, f[0], f[1], f[2], f[3]);
				}
			}
		}
		List<int[]> frames = anims[animIndex].frames;
		// Clamps frameIndex in case it ran past the last frame.
		int index = Math.min(frameIndex, frames.size() - 1);
		int[] f = frames.get(index);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The origin (-dx, -dy) puts the scale and rotation pivot on the actor's position, and
		// drawScale multiplies the actor's own scale.
		batch.draw(pieces[animIndex][index], getX() + f[4], getY() + f[5], -f[4], -f[5], f[2], f[3],
				getScaleX() * drawScale, getScaleY() * drawScale, getRotation());
	}

	/**
	 * 画面以锚点为中心左右展开，点击范围与之一致
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// When touchability is checked, only an enabled actor can be hit.
		if (touchable && getTouchable() != Touchable.enabled)
			return null;
		return x >= -getWidth() / 2 && x < getWidth() / 2 && y >= 0 && y < getHeight() ? this : null;
	}
}
