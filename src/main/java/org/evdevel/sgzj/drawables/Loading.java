/*
 * Full-screen loading screen: a background image, a tip line, an animated ArcticAction and a
 * progress bar whose fill grows at a fixed speed in act. Completion needs two events, the bar
 * reaching full width and assetsEnd being called, and whichever comes second calls the listener's
 * loadDone. setVisible(true) resets both and picks a random tip, so each showing starts fresh.
 */
package org.evdevel.sgzj.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.util.Random;

import org.evdevel.sgzj.assets.Assets;

public class Loading extends Group {

	/**
	 * Pixels of fill added per second; at 500 and a 0.016 s frame that is 8 pixels.
	 */
	public float v = 500;// 进度条每秒移动的速度
	private TextureRegion backgroud  ,prospects;

	private LoadingListener loadingListener;

	/**
	 * fload marks the bar full, and tload marks that assetsEnd was received.
	 */
	private boolean fload, tload;// 两个进度条状体标志
	private String[] content = { "锦囊中可查看人物属性,替换装备.",
			"在战斗中,手指点击空地即可完成移动.", "点将台中可解锁被击败的BOSS作为同伴.",
			"点击敌人可对其及周围造成伤害.", "点击屏幕右下方的技能按键即可释放.",
			"在武备营中可强化装备,升级技能.", "商城中可以购买到强力的装备及道具.",
			"点击征讨天下,选关后可进入战斗." };
	private int index;
	private TextureRegion  title;
	private Label desc;
	private Random random;
	private ArcticAction loadAction;

	public Loading() {
		Image image = new Image(Assets.loadingBackgroud.findRegion("menu00001"));
		addActor(image);
		backgroud = Assets.loadingProgress.findRegion("160");
		prospects = Assets.loadingProgress.findRegion("161");
		// The fill's region width is the progress itself, so it starts at zero.
		prospects.setRegionWidth(0);
		this.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// index is still 0 here, so the first tip shows until setVisible(true) picks another.
		desc = new Label(content[index], new Label.LabelStyle(Assets.bit, null));
		desc.setPosition((getWidth() - desc.getWidth()) / 2, 60);
		random = new Random();
		this.addActor(desc);
		loadAction = new ArcticAction(ArcticAction.load("arc/loading.arc"), Assets.loadingProgress.findRegion("loading"));
		loadAction.drawScale = 1;
		loadAction.setPosition(getWidth() / 2, 150);
		this.addActor(loadAction);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// The fill is drawn from the same left edge as the background, so it grows rightwards over
		// it.
		batch.draw(backgroud, (getWidth() - backgroud.getRegionWidth()) / 2 + getX(), getY() + 100,
				backgroud.getRegionWidth(), backgroud.getRegionHeight());
		batch.draw(prospects, (getWidth() - backgroud.getRegionWidth()) / 2 + getX(), getY() + 100,
				prospects.getRegionWidth(), prospects.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (!fload) {//进度条没有完成时执行
			// Clamped to the width left, so the fill never exceeds the background; the int cast
			// drops the fraction each frame.
			float step = Math.min(backgroud.getRegionWidth() - prospects.getRegionWidth(), v * delta);
			prospects.setRegionWidth(prospects.getRegionWidth() + (int) step);
			// With a positive frame time, step reaches 0 only once no width remains; the listener
			// fires here only if assetsEnd already came.
			if (step == 0) {
				fload = true;
				if (tload && loadingListener != null)
					loadingListener.loadDone();
			}
		}

	}

	/**
	 * Called when the assets finish loading; it fires loadDone at once only if the bar is already
	 * full, otherwise act does it later.
	 */
	public void assetsEnd() {
		tload = true;
		if (fload && loadingListener != null)
			loadingListener.loadDone();
	}

	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	
	public interface LoadingListener {

		public void loadDone();

	}

	public LoadingListener getLoadingListener() {
		return loadingListener;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Resetting the width and both flags restarts the two-event wait; hiding leaves this
			// state untouched.
			prospects.setRegionWidth(0);
			fload = false;
			tload = false;
			index = random.nextInt(content.length);
			desc.setText(content[index]);
			desc.pack();
			desc.setPosition((getWidth() - desc.getWidth()) / 2, 60);
		}
	}
}
