/*
 * Checks the built assets under target/assets against the code that uses them. Every path queued
 * by the public, menu and home loaders, and by the fighting loader for each of five maps, must be
 * a file. Every page of a queued atlas must be a PNG whose width and height are powers of two.
 * Hero and coin animations are played through a recording ArcticAction to check the highest frame
 * reached and the frame count.
 */
package org.evdevel.sgzj.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.utils.Singleton;
import org.junit.Test;

/** The built assets against what the loaders queue and the roles play. */
public class AssetsTest {
	static final String ROOT = "target/assets/";

	/**
	 * n & (n - 1) clears the lowest set bit, so it is zero only when a single bit is set: 64 & 63
	 * = 0, but 96 & 95 = 64.
	 */
	static boolean powerOfTwo(int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	@Test
	public void everyFileTheLoadersQueueExistsAndAtlasPagesArePowerOfTwo() throws Exception {
		List<LoadObjectAssets> loaders = new ArrayList<LoadObjectAssets>();
		loaders.add(new LoadPubAssets(null));
		loaders.add(new LoadMenuAssets(null));
		loaders.add(new LoadHomeAssets(null));
		for (int map = 0; map < 5; map++) {
			// The fighting loader reads the current map index, so one loader is built for each map
			// from 0 to 4.
			Singleton.getIntance().setCurMapIndex(map);
			loaders.add(new LoadFightingAssets(null));
		}
		for (LoadObjectAssets loader : loaders) {
			for (String path : loader.assetMaping.keySet()) {
				File file = new File(ROOT + path);
				assertTrue(path, file.isFile());
				if (path.endsWith(".pack") || path.endsWith(".atlas")) {
					TextureAtlasData atlas = new TextureAtlasData(new FileHandle(file), new FileHandle(file.getParentFile()), false);
					for (TextureAtlasData.Page page : atlas.getPages()) {
						DataInputStream png = new DataInputStream(new FileInputStream(page.textureFile.file()));
						// The 8-byte PNG signature, the IHDR length and its type take 16 bytes,
						// which leaves width and then height as big-endian ints.
						png.skipBytes(16);
						assertTrue(path, powerOfTwo(png.readInt()) && powerOfTwo(png.readInt()));
						png.close();
					}
				}
			}
		}
	}

	@Test
	public void heroAttacksHaveTheirHitFramesAndCoinsTheirEightFaces() {
		Gdx.files = new LwjglFiles();
		String[] heroes = { "diaochan", "xiahoudun", "sunshangxiang", "zhaoyun" };
		int[] lastHit = { 16, 15, 21, 27 };
		for (int i = 0; i < heroes.length; i++) {
			Recorder hero = new Recorder(ArcticAction.load(ROOT + "arc/" + heroes[i] + ".arc"));
			hero.playAction(Role.SKILL1);
			hero.act(0.05f);
			hero.playAction(Role.FIGHT);
			// Acts until the expected hit frame is reached, capped at 100 steps so a missing frame
			// fails the test instead of looping forever.
			for (int t = 0; t < 100 && hero.last < lastHit[i]; t++)
				hero.act(0.05f);
			assertEquals(heroes[i], lastHit[i], hero.last);
		}
		Recorder coins = new Recorder(ArcticAction.load(ROOT + "arc/jinbi.arc"));
		coins.act(0.05f);
		assertEquals(8, coins.count);
	}

	static class Recorder extends ArcticAction {
		/**
		 * last is the highest frame index seen on a frame change; count is the frame count from
		 * the latest update.
		 */
		int last = -1, count;

		Recorder(Anim[] anims) {
			super(anims, (com.badlogic.gdx.graphics.g2d.TextureRegion) null);
		}

		@Override
		protected void onUpdate(float delta, int animIndex, int frameIndex, int frameCount, boolean frameChanged) {
			if (frameChanged)
				last = Math.max(last, frameIndex);
			count = frameCount;
		}
	}
}
