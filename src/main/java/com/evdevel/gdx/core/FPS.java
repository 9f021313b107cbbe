/*
 * Draws a one-line readout of frame rate and Java and native heap sizes, calling begin and end on
 * the given batch itself.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FPS {
	private BitmapFont font;

	public FPS() {
		font = new BitmapFont();
	}

	public void draw(SpriteBatch batch,float x, float y) {
		batch.begin();

		// Bytes times 10, shifted right 20, then divided by 10f gives megabytes cut to one
		// decimal: 1572864 bytes gives 15 then 1.5.
		font.draw(batch, "FPS:" + Gdx.graphics.getFramesPerSecond()+" JavaHeap:"+((Gdx.app.getJavaHeap()*10)>>20)/10f+"MB NativeHeap:"+((Gdx.app.getNativeHeap()*10)>>20)/10f+"MB" , x, y);
		batch.end();
	}

}
