/*
 * Concrete game that builds a network client service, starts its connection on a worker thread and
 * opens the menu screen. It publishes itself as a static instance when constructed, so screens can
 * reach it. It also chooses background music from the type of the incoming screen.
 */
package com.evdevel.gdx.core;

import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.refect.utils.ClassFind;

import java.util.Set;

import org.evdevel.sgzj.assets.Assets;
import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.enums.LoadType;
import org.evdevel.sgzj.network.ClientNetService;
import org.evdevel.sgzj.screens.FightScreen;
import org.evdevel.sgzj.screens.HomeScreen;
import org.evdevel.sgzj.screens.MenuScreen;
import org.evdevel.sgzj.utils.Singleton;

public class GameManager extends BaseGame {

	/**
	 * Set by the constructor; getIntance returns null until a GameManager has been created.
	 */
	private static GameManager intance;

	@Override
	public void initFirstScreen() {
		// The service gets the SQLite driver, the database URL and the classes found under the
		// server service package.
		controller = new ClientNetService(getSqliteDriver(), getSqliteUrl(),
				getClassSet());
		// Connect runs on another thread, and the menu change below does not wait for it.
		startThread(new Runnable() {
			public void run() {
				controller.connect("");
			}
		});
		change(new MenuScreen(), LoadType.NODISS_LOAD, Assets.STATED_MENU,true);	
		
	}

	public static GameManager getIntance() {
		return intance;
	}

	public GameManager(KeyBoardInterface keyBoardInterface) {
		super(keyBoardInterface);
		intance = this;
	}

	public String getSqliteDriver() {
		return "org.sqlite.JDBC";
	}

	public String getSqliteUrl() {
		return "jdbc:sqlite:" + "sgzj_server.sqlite";
	}

	public Set<Class<?>> getClassSet() {
		return ClassFind.getClasses("com.evdevel.server.service");
	}
	@Override
	public void setMusic(BaseScreen screen,boolean isScreenChange) {
		// Only a screen change touches music; the playing track is stopped before a new one is
		// picked.
		if(isScreenChange){
			if(curMusic!=null && curMusic.isPlaying()) 
				curMusic.stop();
			if(screen instanceof MenuScreen){
				curMusic = LoadPubAssets.menu;
			} else if(screen instanceof HomeScreen || screen instanceof UIScreen){
				curMusic =LoadPubAssets.home;
			} else if(screen instanceof FightScreen){
				// randomIndex 0 to 4 picks one of five fight tracks; any other value leaves
				// curMusic unchanged, so the stopped track restarts.
				int	m = Singleton.getIntance().randomIndex;
				switch (m) {
				case 0:
					curMusic =LoadPubAssets.m0;	
					break;
				case 1:
					curMusic =LoadPubAssets.m1;	
					break;
				case 2:
					curMusic =LoadPubAssets.m2;	
					break;
				case 3:
					curMusic =LoadPubAssets.m3;	
					break;
				case 4:
					curMusic =LoadPubAssets.m4;	
					break;
				}
				
			}
			if(curMusic!=null){
				curMusic.setVolume(getVolume());
				curMusic.play();
			}
		}
	}
}
