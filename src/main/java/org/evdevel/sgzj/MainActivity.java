/*
 * Hosts the libgdx game on Android and answers its requests. initGame sets up the window, sound
 * effects, the billing SDK and a GameManager whose SQLite file lives on external storage, then
 * registers this activity as the game's BridgeListener. Through that listener the game asks for
 * toasts, the pause dialog, saved login details, SQL queries through Dao, sound effects, payments
 * and exit. initDatabase must run before getJson, because it creates the Dao. Both exit paths end
 * by killing the process.
 */
package org.evdevel.sgzj;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.server.service.BaseService;
import com.evdevel.server.service.MessageHandler;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.evdevel.lsxx.R;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.dialogs.MessageDialog;

public class MainActivity extends GameActivity implements BridgeListener{

	/**
	 * Created once in loadSound; map entries exist only after it is created, so playEffect never
	 * reaches a null pool.
	 */
	private SoundPool soundPool;
	/**
	 * Keys are LoadPubAssets sound names; values are the IDs that SoundPool.load returned.
	 */
	private HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();  //读取声音文件资源
	private Dao dao;
	/**
	 * The "userinfo" preferences that hold the saved username and password for getInfo and
	 * setInfo.
	 */
	private SharedPreferences sp;
	private MessageDialog exitDialog;
	
	PauserDialog pause;
	
	public MainActivity() {}

	@Override
	public void initGame(Bundle savedInstanceState,
			EditInterface editInterface) {
		
		 // Fullscreen, keep-screen-on and no-title are all set before initialize(...) builds the
		 // game view.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 loadSound();
		 /**
		  * init  SDK
		  */
		 GameInterface.initializeApp(this);
		 // The screen size in physical pixels is copied into static BaseConstant fields for the
		 // shared game code.
		 DisplayMetrics metric = new DisplayMetrics( ); 
			sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		 getWindowManager().getDefaultDisplay().getMetrics(metric);  
		 int width = metric.widthPixels;     // 屏幕宽度（像素）  
		 int height = metric.heightPixels;
		 BaseConstant.SCREEN_WIDTH=width;
		 BaseConstant.SCREEN_HEIGHT=height;
		 AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		 cfg.useGL20=false;
		 pause = new PauserDialog(this);
		 // The anonymous GameManager supplies the JDBC driver class, the database URL and the
		 // service classes to register.
		 GameManager gameManager=new GameManager(editInterface) {
			 @Override
			 public String getSqliteDriver() {
				 return "org.sqldroid.SQLDroidDriver";
			 }
			 @Override
			 public String getSqliteUrl() {
				 // getDataBasePath copies sgzj_server.sqlite from assets to external storage on
				 // first use; the URL is "jdbc:sqldroid:" followed by that file path.
				 String path = SqliteManager.getDataBasePath(MainActivity.this.getApplication(), "org.evdevel.sgzj","org.evdevel.sgzj", "sgzj_server.sqlite");
				 return "jdbc:sqldroid:"+path;
			 }
			 @Override
			 public Set<Class<?>> getClassSet() {
				 // LinkedHashSet keeps registration order, so BaseService comes before
				 // MessageHandler.
				 Set<Class<?>> classes  = new LinkedHashSet<Class<?>>();
				 classes.add(BaseService.class);
				 classes.add(MessageHandler.class);
				 return classes;
			 }
		 };
		 gameManager.setListener(this);
		initialize(gameManager, cfg);
		
		 // Reads the billing SDK's music setting, not this class's isMusicEnabled override, which
		 // always returns true.
		 if(!GameInterface.isMusicEnabled()){
			 GameManager.getIntance().setVolume(0);
		 }
	}

	private void loadSound(){   
        // The guard stops repeated calls from loading every clip again.
        if (soundPool == null){  
            // Up to 5 streams play at once on the music stream, so the effects follow the media
            // volume.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);  //create new soundpool   
            // Each entry stores the ID returned by load. Loading finishes asynchronously, so a
            // clip played too early may stay silent.
            soundPoolMap.put(LoadPubAssets.sound_binggongji, soundPool.load(this, R.raw.binggongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_bossgongji, soundPool.load(this, R.raw.bossgongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_bossshifa, soundPool.load(this, R.raw.bossshifa, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_diaochangongji, soundPool.load(this, R.raw.diaochangongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_huangjinpangsi, soundPool.load(this, R.raw.huangjinpangsi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_huangjinshousi, soundPool.load(this, R.raw.huangjinshousi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_jineng, soundPool.load(this, R.raw.jineng, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_nansi, soundPool.load(this, R.raw.nansi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_nanzhusi, soundPool.load(this, R.raw.nanzhusi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_nvsi, soundPool.load(this, R.raw.nvsi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_nvzhusi, soundPool.load(this, R.raw.nvzhusi, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_qianghuangpanggongji, soundPool.load(this, R.raw.qianghuangpanggongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_shengli, soundPool.load(this, R.raw.shengli, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_shibai, soundPool.load(this, R.raw.shibai, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_sunshangxianggongji, soundPool.load(this, R.raw.sunshangxianggongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_xiahoudungongji, soundPool.load(this, R.raw.xiahoudungongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_zhaoyungongji, soundPool.load(this, R.raw.zhaoyungongji, 1)); 
            soundPoolMap.put(LoadPubAssets.sound_diaoluo, soundPool.load(this, R.raw.diaoluo, 1)); 
        }   
          
    }   
	
	/**
	 * 播放声音
	 * @param sname
	 */
	public void playEffect(String sname){
		// The current effect level is used as both the left and the right volume. For example, 0.5
		// plays at half volume on both channels, and 0 or below skips playback.
		float i = BaseGame.getIntance().getEffect();
		
		if(i<=0)
			return;
		synchronized (soundPoolMap) {
			try {
				// An unknown name gives null and nothing plays. Only positive IDs reach play, with
				// priority 1, no loop and rate 1.0.
				Integer soundID = soundPoolMap.get(sname);
				if (soundID != null) {
					if (soundID > 0) {
						soundPool.play(soundID, i, i, 1, 0, 1.0f);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 按下返回键退出游戏
	 */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event counts, so holding back does not open repeated exit dialogs.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			  exitGame();
			 return true;
		}
		 return super.onKeyDown(keyCode, event);
	 } 


	@Override
	public void showProgress() {
	}
	
	@Override
	public void hiddenProgress() {
		
		
	}
	
	@Override
	public void showToast(final String message) {
		
		// Posted through the inherited handler, so the Toast is built on that handler's thread and
		// not on the caller's.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}


	@Override
	public Object getInfo() {
		// Returns trimmed {username, password}. If either key is missing the result is null, not a
		// partial array.
		String username= sp.getString("username", null);  
		String password= sp.getString("password", null);  
		return username!=null && password != null? new String[]{username.trim(),password.trim()}: null;
	}

	@Override
	public void setInfo(String username, String password) {
		SharedPreferences.Editor edit = sp.edit();
		// Wipes every key in userinfo first, so afterwards only the two new values remain.
		edit.clear().commit();
		edit.putString("username", username);
		edit.putString("password", password);
		edit.commit();
	}

	@Override
	public void setInfo(String password) {
		// Changes only the password and keeps the saved username.
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("password", password);
		edit.commit();
	}

	@Override
	public void initDatabase() {
		// The manager must exist before Dao's constructor asks it for zieckey.db, so this order
		// matters.
		AssetsDatabaseManager.initManager(this);
		dao = new Dao();
	}

	@Override
	public void showPause() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				MainActivity.this.pause.show();
			}
		});
	}
	@Override
	public JSONArray getJson(String sql) {
		// Needs initDatabase to have run first, since dao is only assigned there.
		return dao.getJson(sql);
	}
	
	@Override
	public void playSound(String name) {
		playEffect(name);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kills the process after the normal teardown, so no static game state carries into the
		// next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean isMusicEnabled() {
		return  true;
	}
	/**退出游戏**/
	@Override
	public void exitGame() {
		// The SDK shows its own exit confirmation. Cancelling does nothing, and the game keeps
		// running.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {  //确定退出
				// Tells the server side the player is offline, then stops libgdx and kills the
				// process.
				GameManager.getIntance().controller.send("offline",new JSONObject(),false);
				Gdx.app.exit();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			
			@Override
			public void onCancelExit() {//取消退出
				
			}
		});
		
		
	}
	@Override
	public void moreGame() {
		GameInterface.viewMoreGames(this);
	}

	@Override
	public void pay(String payCode,final PayBack payBack) {

		// Of the result codes, only success calls payBack, so the caller hears nothing on failure
		// or cancel. Failure also shows a toast asking the player to retry.
		GameInterface.doBilling(this, true, true, payCode, null, new GameInterface.IPayCallback() {

			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				// 1: 成功, 2: 失败, 3: 取消
				switch (resultCode) {
				case 1:
					payBack.payBack();
					System.err.println("成功");
					break;
				case 2:
					System.err.println("失败");
					showToast("充值失败,请重试");
					break;
				case 3:
					System.err.println("取消");
					break;
				default:
					break;
				}
			}
		});

	}

	
}
