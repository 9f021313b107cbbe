/*
 * Plain stat record: level, attack, HP, inner energy and defense.
 */
package org.evdevel.sgzj.entity;

public class RoleData {
	public RoleData(){
		
	}
	public int lev;
	public int weapongongjili; // 攻击力
	public int defensehp;  //血量
	public int defensemp;  //内力
	public int defensefangyuli; //防御力
	
}
