/*
 * Loads the home screen atlases. After getTextures has filled atlas_home and atlas_xin,
 * loadTextures picks single regions and two small region arrays out of them by their numeric
 * region names.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;


public class LoadHomeAssets extends LoadObjectAssets {
		   public static TextureAtlas atlas_home,atlas_city,atlas_number,atlas_xin;
		   public static TextureAtlas.AtlasRegion  selectItemBox,itemBox,selectFrame,finishedStamp;
		   public static TextureAtlas.AtlasRegion[] scrollButton,jiangliFont;
	public LoadHomeAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("img/home.pack", TextureAtlas.class);
		assetMaping.put("img/city.pack", TextureAtlas.class);
		assetMaping.put("img/number.pack", TextureAtlas.class);
		
		assetMaping.put("img/xin.pack", TextureAtlas.class);
	}
	
		
	
	@Override
	protected void loadTextures() {
		finishedStamp = atlas_home.findRegion("83");
		// The arrays keep the listed order: scrollButton[0] is "02" and scrollButton[1] is "03",
		// and jiangliFont holds "270" to "272" at indices 0 to 2.
		scrollButton = new TextureAtlas.AtlasRegion[]{atlas_home.findRegion("02"),atlas_home.findRegion("03")};
		jiangliFont = new TextureAtlas.AtlasRegion[]{atlas_xin.findRegion("270"),atlas_xin.findRegion("271"),atlas_xin.findRegion("272")};
		
		
		itemBox = atlas_home.findRegion("31");
		selectFrame = atlas_home.findRegion("78");
		selectItemBox = atlas_home.findRegion("32");
		
		
	}

	
	
}
