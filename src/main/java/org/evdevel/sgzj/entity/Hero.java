/*
 * Player hero built on UserInfo. It holds role stats, an equipment JSON array, four ji counters,
 * xue and mo values, and one string per equipment slot. The ji counters can be read and raised by
 * name or by a numeric index through getJi and setJi.
 */
package org.evdevel.sgzj.entity;

import atg.taglib.json.util.JSONArray;

public class Hero extends UserInfo{
	public RoleData data;
	public JSONArray equipArray;
	public int ji1;
	public int ji2;
	public int ji3;
	public int ji4;
	
	public int xue1;
	public int mo1;
	
	public int mo2;
	public int getMo2() {
		return mo2;
	}
	public void setMo2(int mo2) {
		this.mo2 = mo2;
	}
	public int getMo1() {
		return mo1;
	}
	public void setMo1(int mo1) {
		this.mo1 = mo1;
	}
	public int getXue1() {
		return xue1;
	}
	public void setXue1(int xue1) {
		this.xue1 = xue1;
	}
	public int xue2;
	public int getXue2() {
		return xue2;
	}
	public void setXue2(int xue2) {
		this.xue2 = xue2;
	}
	public RoleData getData() {
		return data;
	}
	public void setData(RoleData data) {
		this.data = data;
	}
	public JSONArray getEquipArray() {
		return equipArray;
	}
	public void setEquipArray(JSONArray equipArray) {
		this.equipArray = equipArray;
	}
	public int getJi1() {
		return ji1;
	}
	public void setJi1(int ji1) {
		this.ji1 = ji1;
	}
	public int getJi2() {
		return ji2;
	}
	public void setJi2(int ji2) {
		this.ji2 = ji2;
	}
	public int getJi3() {
		return ji3;
	}
	public void setJi3(int ji3) {
		this.ji3 = ji3;
	}
	public int getJi4() {
		return ji4;
	}
	public void setJi4(int ji4) {
		this.ji4 = ji4;
	}
	public String weapon;
	public String cap;
	public String shoe;
	public String glove;
	public String peshi;
	public String coat;
	
	
	
	public String getWeapon() {
		return weapon;
	}
	public void setWeapon(String weapon) {
		this.weapon = weapon;
	}
	public String getCap() {
		return cap;
	}
	public void setCap(String cap) {
		this.cap = cap;
	}
	public String getShoe() {
		return shoe;
	}
	public void setShoe(String shoe) {
		this.shoe = shoe;
	}
	public String getGlove() {
		return glove;
	}
	public void setGlove(String glove) {
		this.glove = glove;
	}
	public String getPeshi() {
		return peshi;
	}
	public void setPeshi(String peshi) {
		this.peshi = peshi;
	}
	public String getCoat() {
		return coat;
	}
	public void setCoat(String coat) {
		this.coat = coat;
	}

	public int getJi(int index){
		// Index 1, 2 and 3 pick ji1, ji2 and ji3. Any other value, including 0 or 5, falls through
		// to ji4.
		return ( index==1 ? ji1 : index==2 ? ji2 : (index==3 ? ji3 : ji4));
	}
	
	/**
	 * Raises the chosen counter by one rather than assigning it. Only indices 1 to 4 change
	 * anything.
	 */
	public void setJi(int index){
		if(index ==1)
			ji1++;
		if(index ==2)
			ji2++;
		// The if/else pair here covers 3 and 4, while 1 and 2 pass through it unmatched. So each
		// valid index raises exactly one counter.
		if(index ==3)
			ji3++;
		else if(index == 4)
			ji4++;
	}
}
