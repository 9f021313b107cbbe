/*
 * Registers the shared texture atlases and music tracks with the parent loader's assetMaping,
 * then, once they are loaded, copies each asset into the public static field whose name is derived
 * from its path. It also fills pathMap with animation arrays read from .arc files, and pulls
 * numbered atlas regions into static fields and arrays for other code to read. loadAssets builds
 * the skin and font, calls the parent, then creates a SoundPool and queues every sound path;
 * loadSound builds that pool. loadTextures reads atlas fields that only getTextures assigns, so
 * getTextures must have run before it.
 */
package org.evdevel.sgzj.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.sgzj.core.SoundPool;

public class LoadPubAssets extends LoadObjectAssets {

	public LoadPubAssets(AssetManager assetManager) {
		super(assetManager);
		// Each key is an asset path and each value is the class it is loaded as; getTextures later
		// turns the key into a field name, so "img/public.pack" with TextureAtlas must match the
		// field atlas_public declared below.
		assetMaping.put("img/public.pack", TextureAtlas.class);
		assetMaping.put("img/ui.pack", TextureAtlas.class);
		assetMaping.put("img/font.pack", TextureAtlas.class);
		assetMaping.put("img/core.pack", TextureAtlas.class);
		assetMaping.put("img/roleName.pack", TextureAtlas.class);
		assetMaping.put("img/world.pack", TextureAtlas.class);
		assetMaping.put("img/selected.pack", TextureAtlas.class);
		assetMaping.put("img/icon.pack", TextureAtlas.class);
		assetMaping.put("img/tubiao.pack", TextureAtlas.class);
		assetMaping.put("img/roleImage.pack", TextureAtlas.class);
		assetMaping.put("img/add.pack", TextureAtlas.class);

		// Music keys map to fields with no prefix, so "music/m0.ogg" is stored into the field m0.
		assetMaping.put("music/menu.ogg", Music.class);
		assetMaping.put("music/home.ogg", Music.class);
		assetMaping.put("music/m0.ogg", Music.class);
		assetMaping.put("music/m1.ogg", Music.class);
		assetMaping.put("music/m2.ogg", Music.class);
		assetMaping.put("music/m3.ogg", Music.class);
		assetMaping.put("music/m4.ogg", Music.class);
		// Twenty entries in four groups of five, each group sharing a name with a rank suffix from
		// 1 to 5, followed by five comma-separated numbers; the last number of every fifth entry
		// is 0.
		skillInfo = new String[]{"冰壶秋月1,1,68,7,0,66", "冰壶秋月2,5,73,9,0,201", "冰壶秋月3,10,79,12,0,280", 
			"冰壶秋月4,15,91,16,0,390", "冰壶秋月5,20,115,22,0,0", 
			"斩龙诀1,10,192,22,200,315", "斩龙诀2,15,207,29,0,693", "斩龙诀3,20,222,39,0,1324", "斩龙诀4,25,257,52,0,2685", "斩龙诀5,30,327,66,0,0", 
			"流风回雪1,20,328,28,800,945", "流风回雪2,25,353,37,0,1918", "流风回雪3,30,380,47,0,4192", "流风回雪4,35,439,68,0,8348", "流风回雪5,40,558,93,0,0", 
			"十面埋伏1,30,532,57,4000,5030", "十面埋伏2,35,572,82,0,10018", "十面埋伏3,40,615,112,0,36472", "十面埋伏4,45,712,151,0,72336", "十面埋伏5,50,904,200,0,0"};
	}
	/**
	 * These names are read by reflection, so renaming one without renaming its .pack file leaves
	 * it null and prints a stack trace from getTextures.
	 */
	public static TextureAtlas atlas_public, atlas_ui,atlas_font,atlas_core,atlas_roleName
	,atlas_world,atlas_selected,atlas_icon,atlas_tubiao,atlas_roleImage,atlas_add;
	/**
	 * Keyed by short character or effect name; rebuilt on each getTextures call.
	 */
	public static Map<String, ArcticAction.Anim[]> pathMap;
	/**
	 * Filled by reflection from the music keys above, one field per .ogg file name.
	 */
	public static Music home, menu, m0, m1, m2, m3, m4;

	// 字体/图片(公用)
	public static AtlasRegion menuBackGround, nextupImage, nextdownImage,editViewBackground,
	loginBackground,rankTitleBackground,taskBackground,taskAdapter_selected,taskAdapter_unselected,
	taskTitleBar_unselected,taskTitleBar_selected;
	/**
	 * Arrays are read by index, so the order of entries in loadTextures is the contract with their
	 * users.
	 */
	public static AtlasRegion[] levelOneMenuFont, levelTwoMenuFont, homeTitleBarFont, rank_chat_Font, shopTitleBarFont, wubeiTitleBarFont, buyButtonFont, homeBuildFont, guanQiaFont,
	roleImages,roleNameImages,skillImage,skillFont,newRoleImages,dianjiangBackGround;
	public static AtlasRegion openFont, shutFont, musicSettingFont,daizhanFont,yichuzhanFont,unlockFont,
	soundEffectSettingFont,user_loginFont,user_registFont,loginNameFont,loginPwdFont,loginPwdReFont,nickNameFont,  // 基本
	helpFont, aboutFont, settingFont, chatRoomFont, sendMessageFont, rankFont, joinGameFont, // 一级
	mainTaskFont, dailyTaskFont, //任务
	wubeiyingFont, dianjiangFont, yanwuFont, strengthenFont, // 武备营
	loginFont,registFont,backFont,  // 登录界面
	tiaozhanFont;

	// 文本
	public static String[] skillInfo;
	public static AtlasRegion[] lockRoleImages;
	public static String[] lockRoleNames;
	public static String[] roleNames;
	// 音效
	public static SoundPool soundPool;
	/**
	 * Public and not final, so a path changed before loadAssets runs is the one queued into the
	 * SoundPool.
	 */
	public static String sound_binggongji = "sound/binggongji.ogg";
	public static String sound_bossgongji = "sound/bossgongji.ogg";
	public static String sound_bossshifa = "sound/bossshifa.ogg";
	public static String sound_diaochangongji = "sound/diaochangongji.ogg";
	public static String sound_huangjinpangsi = "sound/huangjinpangsi.ogg";
	public static String sound_huangjinshousi = "sound/huangjinshousi.ogg";
	public static String sound_jineng = "sound/jineng.ogg";
	public static String sound_nansi = "sound/nansi.ogg";
	public static String sound_nanzhusi = "sound/nanzhusi.ogg";
	public static String sound_nvsi = "sound/nvsi.ogg";
	public static String sound_nvzhusi = "sound/nvzhusi.ogg";
	public static String sound_qianghuangpanggongji = "sound/qianghuangpanggongji.ogg";
	public static String sound_shengli = "sound/shengli.ogg";
	public static String sound_shibai = "sound/shibai.ogg";
	public static String sound_sunshangxianggongji = "sound/sunshangxianggongji.ogg";
	public static String sound_xiahoudungongji = "sound/xiahoudungongji.ogg";
	public static String sound_zhaoyungongji = "sound/zhaoyungongji.ogg";
	public static String sound_diaoluo = "sound/diaoluo.ogg";

	@Override
	public void loadAssets() {
		// The skin is read straight from the file rather than through assetManager; its font
		// texture gets Linear filtering for both minification and magnification so scaled text is
		// smoothed.
		Assets.skin = new Skin(Gdx.files.internal("skin/default.json"));
		Assets.skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Assets.font and the skin's "default-font" are the same object, so changes to one show in
		// the other.
		Assets.font= Assets.skin.getFont("default-font");
		
		// Runs after the skin is built, so anything the parent triggers can already use
		// Assets.skin and Assets.font.
		super.loadAssets();
		// A new pool is created on every call and given the same assetManager; the sound paths are
		// only queued here and the pool is built later in loadSound.
		soundPool = new SoundPool(assetManager);
		soundPool.load(sound_binggongji, sound_bossgongji, sound_bossshifa, sound_diaochangongji,
				sound_huangjinpangsi, sound_huangjinshousi, sound_jineng, sound_nansi, sound_nanzhusi,
				sound_nvsi, sound_nvzhusi, sound_qianghuangpanggongji, sound_shengli, sound_shibai,
				sound_sunshangxianggongji, sound_xiahoudungongji, sound_zhaoyungongji, sound_diaoluo);
	}
	
	@Override
	public void unloadAssets() {
		// soundPool is assigned only in loadAssets, so calling this before loadAssets throws a
		// NullPointerException after the parent has already unloaded.
		super.unloadAssets();
		soundPool.unload();
	}

	@Override
	protected void getTextures() {
		// A new map replaces the old one, so entries added elsewhere since the previous call are
		// lost.
		pathMap = new HashMap<String, ArcticAction.Anim[]>();
		pathMap.put("diaochan", ArcticAction.load("arc/diaochan.arc"));
		pathMap.put("sunshangxiang", ArcticAction.load("arc/sunshangxiang.arc"));
		pathMap.put("zhaoyun", ArcticAction.load("arc/zhaoyun.arc"));
		pathMap.put("xiahoudun", ArcticAction.load("arc/xiahoudun.arc"));
		pathMap.put("daobing", ArcticAction.load("arc/daobing.arc"));
		pathMap.put("dunbing", ArcticAction.load("arc/dunbing.arc"));
		pathMap.put("qiangbing", ArcticAction.load("arc/qiangbing.arc"));
		pathMap.put("nvsishi", ArcticAction.load("arc/nvsishi.arc"));
		pathMap.put("pangzi", ArcticAction.load("arc/pangzi.arc"));
		pathMap.put("shouzi", ArcticAction.load("arc/shouzi.arc"));
		pathMap.put("zhangjiao", ArcticAction.load("arc/zhangjiao.arc"));
		pathMap.put("huaxiong", ArcticAction.load("arc/huaxiong.arc"));
		pathMap.put("wenchou", ArcticAction.load("arc/wenchou.arc"));
		pathMap.put("yanliang", ArcticAction.load("arc/yanliang.arc"));
		pathMap.put("zhangliao", ArcticAction.load("arc/zhangliao.arc"));
		pathMap.put("lvbu", ArcticAction.load("arc/lvbu.arc"));
		pathMap.put("dongzhuo", ArcticAction.load("arc/dongzhuo.arc"));
		pathMap.put("mohuadongzhuo", ArcticAction.load("arc/mohuadongzhuo.arc"));
		pathMap.put("xuchu", ArcticAction.load("arc/xuchu.arc"));
		pathMap.put("xuanming", ArcticAction.load("arc/xuanming.arc"));
		pathMap.put("loading", ArcticAction.load("arc/loading.arc"));
		pathMap.put("TX01", ArcticAction.load("arc/TX01.arc"));
		pathMap.put("TX02", ArcticAction.load("arc/TX02.arc"));
		pathMap.put("TX03", ArcticAction.load("arc/TX03.arc"));
		pathMap.put("TX04", ArcticAction.load("arc/TX04.arc"));
		pathMap.put("TX05", ArcticAction.load("arc/TX05.arc"));
		pathMap.put("TX06", ArcticAction.load("arc/TX06.arc"));
		pathMap.put("TX07", ArcticAction.load("arc/TX07.arc"));
		pathMap.put("TX08", ArcticAction.load("arc/TX08.arc"));
		pathMap.put("TX09", ArcticAction.load("arc/TX09.arc"));
		pathMap.put("huo", ArcticAction.load("arc/huo.arc"));
		pathMap.put("dian", ArcticAction.load("arc/dian.arc"));
		
		pathMap.put("jinbi", ArcticAction.load("arc/jinbi.arc"));
		String name;
		// Each key is handled on its own inside the try, so one failure does not stop the
		// remaining assets from being assigned.
		for (String key : assetMaping.keySet()) {
			try {
				name = key;
				// Only the second path segment is kept, so "img/public.pack" becomes
				// "public.pack"; a deeper path such as "a/b/c.pack" would yield "b".
				if (name.contains("/"))
					name = name.split("/")[1];// 分割
				// Strips everything from the last dot, turning "public.pack" into "public"; a name
				// with no dot makes lastIndexOf return -1 and substring throw, which the catch
				// prints.
				name = name.substring(0, name.lastIndexOf(".")); // 去后缀
				if (assetMaping.get(key).equals(TextureAtlas.class))
					name = "atlas_" + name;
				// Any atlas name containing "atlas_map", such as one ending in a number, is folded
				// onto the single field atlas_map, so all such keys write to the same field.
				if (name.contains("atlas_map"))
					name = "atlas_map";
				// Class.getField finds only public fields, including inherited ones, and throws
				// NoSuchFieldException instead of returning null when there is no match, sending
				// that key to the catch.
				Field field = getClass().getField(name);
				if (field != null) {
					// For a static field the first argument of Field.set is ignored, so passing
					// the name string is harmless; the value is whatever assetManager holds for
					// that key and class.
					field.set(name, assetManager.get(key, assetMaping.get(key)));
					if (assetMaping.get(key).equals(Music.class)) {
						// Only music assets reach this call, receiving true and the volume
						// currently stored in GameManager.
						setMusic((Music) field.get(name), true, GameManager.getIntance().getVolume());
					}
				}
			} catch (Exception e) {
				// Errors are only printed, so a field left null surfaces later as a
				// NullPointerException wherever it is used.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void loadTextures() {
		// TextureAtlas.findRegion returns null for an unknown name, so a missing region leaves its
		// field null without any error here.
		loginBackground = atlas_ui.findRegion("118");
		rankTitleBackground = atlas_ui.findRegion("177");
		taskBackground = atlas_ui.findRegion("159");
		taskAdapter_selected = atlas_ui.findRegion("173");
		taskAdapter_unselected = atlas_ui.findRegion("172");
		// Two alternating backgrounds taken from the ui atlas, read by index.
		dianjiangBackGround =new AtlasRegion[]{
				atlas_ui.findRegion("76"),
				atlas_ui.findRegion("79"),
		};
		menuBackGround = atlas_public.findRegion("107");
		nextupImage = atlas_public.findRegion("34");
		nextdownImage = atlas_public.findRegion("35");
		editViewBackground = atlas_public.findRegion("156");
		taskTitleBar_unselected =  atlas_public.findRegion("12");
		taskTitleBar_selected = atlas_public.findRegion("13");
		// Index i here lines up with index i of roleNameImages, so the regions are listed in the
		// order the characters are shown rather than in numeric order: 134 down to 131 pairs with
		// 232, 233, 231, 230.
		roleImages = new AtlasRegion[]{
			  atlas_public.findRegion("134"),
			  atlas_public.findRegion("133"),
			  atlas_public.findRegion("132"),
			  atlas_public.findRegion("131"),
		};
		roleNameImages = new AtlasRegion[]{
				atlas_roleName.findRegion("232"),
				atlas_roleName.findRegion("233"),
				atlas_roleName.findRegion("231"),
				atlas_roleName.findRegion("230"),
		};
		levelOneMenuFont = new AtlasRegion[]{
			  atlas_font.findRegion("108"),
			  atlas_font.findRegion("110"),
			  atlas_font.findRegion("111"),
			  atlas_font.findRegion("131"),
			  atlas_font.findRegion("132"),
			  atlas_font.findRegion("219"),
		};
		levelTwoMenuFont = new AtlasRegion[]{
				  atlas_font.findRegion("112"),
				  atlas_font.findRegion("113"),
				  atlas_font.findRegion("114"),
				  atlas_font.findRegion("115"),
				  atlas_font.findRegion("116"),
			};
		
		homeTitleBarFont = new AtlasRegion[]{
			  atlas_font.findRegion("14"),
			  atlas_font.findRegion("15"),
			  atlas_font.findRegion("16"),
			  atlas_font.findRegion("17"),
		};
		// Three entries read by index; the rank and chat labels come from regions "04" to "06" of
		// the font atlas.
		rank_chat_Font = new AtlasRegion[]{
			  atlas_font.findRegion("04"),
			  atlas_font.findRegion("05"),
			  atlas_font.findRegion("06"),
		};
		// The shop and wubei title bars both use regions "18" and "19" for their first two entries
		// and differ only after that.
		shopTitleBarFont = new AtlasRegion[]{
			  atlas_font.findRegion("18"),
			  atlas_font.findRegion("19"),
			  atlas_font.findRegion("21"),
			  atlas_font.findRegion("22"),
		};
		wubeiTitleBarFont = new AtlasRegion[]{
			  atlas_font.findRegion("18"),
			  atlas_font.findRegion("19"),
			  atlas_font.findRegion("20"),
		};
		buyButtonFont = new AtlasRegion[]{
			  atlas_font.findRegion("62"),
			  atlas_font.findRegion("63"),
			  atlas_font.findRegion("64"),
		};
		homeBuildFont = new AtlasRegion[]{
			  atlas_font.findRegion("199"),
			  atlas_font.findRegion("200"),
			  atlas_font.findRegion("201"),
			  atlas_font.findRegion("202"),
		};
		guanQiaFont = new AtlasRegion[]{
			  atlas_font.findRegion("203"),
			  atlas_font.findRegion("204"),
			  atlas_font.findRegion("205"),
			  atlas_font.findRegion("206"),
			  atlas_font.findRegion("207"),
		};
		// skillImage and skillFont are paired by index, both listed in the same 0, 3, 1, 2 order
		// of their region numbers, 148/193 through 151/196.
		skillImage = new AtlasRegion[]{
			  atlas_core.findRegion("148"),
			  atlas_core.findRegion("151"),
			  atlas_core.findRegion("149"),
			  atlas_core.findRegion("150"),
		};
		skillFont = new AtlasRegion[]{
			atlas_core.findRegion("193"),
			atlas_core.findRegion("196"),
			atlas_core.findRegion("194"),
			atlas_core.findRegion("195"),
		};
		// lockRoleImages and lockRoleNames each have ten entries in the same order; HomeScreen
		// replaces entries 0, 7 and 9 of both with the player's other generals.
		lockRoleImages = new AtlasRegion[]{
			atlas_roleImage.findRegion("zhangjiao"),
			atlas_roleImage.findRegion("huaxiong"),
			atlas_roleImage.findRegion("yanliang"),
			atlas_roleImage.findRegion("wenchou"),
			atlas_roleImage.findRegion("zhangliao"),
			atlas_roleImage.findRegion("lvbu"),
			atlas_roleImage.findRegion("dongzhuo"),
			atlas_roleImage.findRegion("mohua"),
			atlas_roleImage.findRegion("xuchu"),
			atlas_roleImage.findRegion("caocao"),
		};
		lockRoleNames = 
		new String[]{"张角","华雄","颜良","文丑","张辽","吕布","董卓","魔王董卓","许褚","玄冥"};
		
		// roleNames and newRoleImages are index-aligned: entry 0 is 貂蝉 with the "diaochan" region,
		// entry 1 is 夏侯惇 with "xiahou", and so on to entry 3.
		roleNames = new String[]{"貂蝉","夏侯惇","孙尚香","赵云"};
		newRoleImages = new AtlasRegion[]{
				atlas_roleImage.findRegion("diaochan"),
				atlas_roleImage.findRegion("xiahou"),
				atlas_roleImage.findRegion("sunshangxiang"),
				atlas_roleImage.findRegion("zhaoyun"),
		};
		
		// Single labels for buttons and titles, each pulled from the font atlas by its number.
		helpFont = atlas_font.findRegion("44");
		aboutFont = atlas_font.findRegion("49");
		settingFont = atlas_font.findRegion("43");
		openFont = atlas_font.findRegion("73");
		shutFont = atlas_font.findRegion("74");
		musicSettingFont = atlas_font.findRegion("84");
		soundEffectSettingFont = atlas_font.findRegion("85");
		user_loginFont=atlas_font.findRegion("119");
		user_registFont=atlas_font.findRegion("120");
		loginNameFont = atlas_font.findRegion("121");
		loginPwdFont = atlas_font.findRegion("122");
		loginPwdReFont = atlas_font.findRegion("123");
		nickNameFont = atlas_font.findRegion("124");
		loginFont=atlas_font.findRegion("126");
		registFont = atlas_font.findRegion("128");
		backFont = atlas_font.findRegion("127");
		
		joinGameFont = atlas_font.findRegion("129");
		chatRoomFont = atlas_font.findRegion("46");
		sendMessageFont = atlas_font.findRegion("65");
		rankFont = atlas_font.findRegion("45");
		mainTaskFont = atlas_font.findRegion("23");
		dailyTaskFont = atlas_font.findRegion("24");
		
		wubeiyingFont = atlas_font.findRegion("36");
		strengthenFont = atlas_font.findRegion("53");
		yanwuFont = atlas_font.findRegion("38");
		dianjiangFont = atlas_font.findRegion("37");
		tiaozhanFont = atlas_font.findRegion("60");
		daizhanFont = atlas_font.findRegion("57");
		yichuzhanFont = atlas_font.findRegion("58");
		unlockFont = atlas_font.findRegion("59");
	}


	@Override
	protected void loadSound() {
		// Builds from the paths queued in loadAssets, so this works only after loadAssets has
		// created the pool.
		soundPool.build();
	}
}
