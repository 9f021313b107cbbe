/*
 * Registers two menu atlases, which the inherited getTextures assigns to atlas_menu and
 * atlas_menu_ss; no regions are derived from them, so loadTextures is empty.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadMenuAssets extends LoadObjectAssets{
	public static TextureAtlas atlas_menu, atlas_menu_ss;
	
	public LoadMenuAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("img/menu.pack", TextureAtlas.class);
		assetMaping.put("img/menu_ss.pack", TextureAtlas.class);
	}
	
	@Override
	protected void loadTextures() {
		
	}
}
