/*
 * Eagerly created single holder for client-wide state. It keeps the current user and hero, which
 * Tools.getWuLi reads, the last music and sound play times, the current section and map, and two
 * independent pause flags. The fields are plain, with no synchronization.
 */
package org.evdevel.sgzj.utils;

import java.util.Random;

import org.evdevel.sgzj.entity.Hero;
import org.evdevel.sgzj.entity.UserInfo;

public class Singleton {
	private static final Singleton singleton = new Singleton();
	private UserInfo userInfo;
	private Hero hero;		//本人所带英雄阵容信息
	private float lastMusic;		//上一次音乐播放时间
	private float lastSound;		//上一次音效播放时间

	private int curSectionIndex;	//当前关卡
	private int curMapIndex;		//当前地图
	public int randomIndex;			//随机地图
	private boolean pause;			//是否暂停
	public int tx03OffsetIndex = 0;
	public int friendProfession = -1;
	public int friendRole = -1;
	private Singleton() {

	}

	public static Singleton getIntance() {
		return singleton;
	}

	public float getLastMusic() {
		return lastMusic;
	}

	public Hero getHero() {
		return hero;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setLastMusic(float lastMusic) {
		this.lastMusic = lastMusic;
	}

	public float getLastSound() {
		return lastSound;
	}

	public int getCurSectionIndex() {
		return curSectionIndex;
	}

	public void setCurSectionIndex(int curSectionIndex) {
		this.curSectionIndex = curSectionIndex;
	}

	public void setLastSound(float lastSound) {
		this.lastSound = lastSound;
	}
	
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	/**获取当前游戏进度暂停还是正常进行
	 * @return
	 */
	public boolean isPause() {
		return pause;
	}
	
	public int getCurMapIndex() {	
		return curMapIndex;
	}
	
	/**
	 * Returns nothing: it stores a fresh random value from 0 to 5 in randomIndex.
	 */
	public void getRandomIndex(){
		randomIndex = new Random().nextInt(6);
	}
	
	/**记录开始地图索引
	 * @param curMapIndex
	 */
	public void setCurMapIndex(int curMapIndex) {
		this.curMapIndex = curMapIndex;
		// randomIndex is reset to the chosen map each time, until getRandomIndex replaces it.
		this.randomIndex = curMapIndex;
	}
	/**
	 * Independent of pause; setting one leaves the other unchanged.
	 */
	private boolean GamePause = false;
	public void setGamePause(boolean pause){
		GamePause = pause;
	}
	public boolean getGamePause(){
		return GamePause;
	}
	
}
