/*
 * Loads the battle stage's atlases plus one map atlas chosen by the current map index, and builds
 * a name-to-region lookup from them. The constructor registers the fixed paths, and loadAssets
 * adds the map path before queuing everything. The inherited getTextures then assigns each loaded
 * atlas to the matching static field. loadTextures reads those fields, so it must run after
 * getTextures.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.sgzj.utils.Singleton;

public class LoadFightingAssets extends LoadObjectAssets{
	public static TextureAtlas atlas_sel,atlas_dian,atlas_texiao,atlas_hp,atlas_player,atlas_monster,atlas_core,atlas_map;
	/**
	 * Static and replaced by each constructor call, so all instances share the map from the most
	 * recent construction.
	 */
	public static Map<String, TextureRegion> regionMaps;

	public LoadFightingAssets(AssetManager assetManager) {
		super(assetManager);
		regionMaps = new HashMap<String, TextureRegion>();
		
		assetMaping.put("img/sel.atlas", TextureAtlas.class);
		assetMaping.put("img/dian.atlas", TextureAtlas.class);
		assetMaping.put("img/hp.atlas", TextureAtlas.class);
		assetMaping.put("img/core.pack", TextureAtlas.class);
		
		assetMaping.put("player/player.pack", TextureAtlas.class);
		assetMaping.put("effects/texiao.pack", TextureAtlas.class);
		assetMaping.put("monster/monster.pack", TextureAtlas.class);
	}
	
	@Override
	public void loadAssets(){
		// For index 3 the key is "map/map3.pack". getTextures turns it into "atlas_map3" and then
		// collapses that to atlas_map, so every index lands in the same field.
		assetMaping.put("map/map"+Singleton.getIntance().getCurMapIndex()+".pack", TextureAtlas.class);
		super.loadAssets();
	}
	
	@Override
	public void unloadAssets(){
		super.unloadAssets();
		// The key is rebuilt from the current index, so it matches the path added by loadAssets
		// only if the index has not changed in between. Otherwise the old map path stays
		// registered and is queued again on the next load.
		assetMaping.remove("map/map"+Singleton.getIntance().getCurMapIndex()+".pack");
	}
	
	@Override
	protected void loadTextures() {
		// If an atlas lacks a name, that entry holds null instead of raising an error, because
		// findRegion returns null for missing regions.
		regionMaps.put("diaochan", atlas_player.findRegion("diaochan"));
		regionMaps.put("sunshangxiang", atlas_player.findRegion("sunshangxiang"));
		regionMaps.put("zhaoyun", atlas_player.findRegion("zhaoyun"));
		regionMaps.put("xiahoudun", atlas_player.findRegion("xiahoudun"));
		
		regionMaps.put("daobing", atlas_monster.findRegion("daobing"));
		regionMaps.put("dunbing", atlas_monster.findRegion("dunbing"));
		regionMaps.put("qiangbing", atlas_monster.findRegion("qiangbing"));
		regionMaps.put("nvsishi", atlas_monster.findRegion("nvsishi"));
		regionMaps.put("pangzi", atlas_monster.findRegion("pangzi"));
		regionMaps.put("shouzi", atlas_monster.findRegion("shouzi"));
		regionMaps.put("zhangjiao", atlas_monster.findRegion("zhangjiao"));
		regionMaps.put("huaxiong", atlas_monster.findRegion("huaxiong"));
		regionMaps.put("wenchou", atlas_monster.findRegion("wenchou"));
		regionMaps.put("yanliang", atlas_monster.findRegion("yanliang"));
		regionMaps.put("zhangliao", atlas_monster.findRegion("zhangliao"));
		regionMaps.put("lvbu", atlas_monster.findRegion("lvbu"));
		regionMaps.put("dongzhuo", atlas_monster.findRegion("dongzhuo"));
		regionMaps.put("mohuadongzhuo", atlas_monster.findRegion("mohuadongzhuo"));
		regionMaps.put("xuchu", atlas_monster.findRegion("xuchu"));
		regionMaps.put("xuanming", atlas_monster.findRegion("xuanming"));
		
		regionMaps.put("dian", atlas_dian.findRegion("dian"));
		
		// Effect keys are upper case while the atlas region names are lower case, so callers must
		// look them up in the TX form.
		regionMaps.put("TX01", atlas_texiao.findRegion("tx01"));
		regionMaps.put("TX02", atlas_texiao.findRegion("tx02"));
		regionMaps.put("TX03", atlas_texiao.findRegion("tx03"));
		regionMaps.put("TX04", atlas_texiao.findRegion("tx04"));
		regionMaps.put("TX05", atlas_texiao.findRegion("tx05"));
		regionMaps.put("TX06", atlas_texiao.findRegion("tx06"));
		regionMaps.put("TX07", atlas_texiao.findRegion("tx07"));
		regionMaps.put("TX08", atlas_texiao.findRegion("tx08"));
		regionMaps.put("TX09", atlas_texiao.findRegion("tx09"));
	}
	
	
	
}
