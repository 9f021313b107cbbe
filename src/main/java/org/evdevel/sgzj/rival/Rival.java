/*
 * Base for level-scaled opponents. setLev loads base hp, mp, attack and defense from the
 * subclass's getData row, and setHeroData adds the bonuses from a comma-separated string on top.
 * create instantiates a subclass of this package by its simple class name and returns null if that
 * fails.
 */
package org.evdevel.sgzj.rival;

import org.evdevel.sgzj.gameactors.Enemy;
import org.evdevel.sgzj.monster.Data;

public class Rival extends Enemy{

	public Rival(String name) {
		super(name);
	}
	
	/**
	 * 设置等级
	 */
	@Override
	public void setLev(int lev) {
		super.setLev(lev);
		int[] data=getData();
		basehp = data[0];
		basemp = data[1];
		basegongjili = data[2];
		basefangyuli = data[3];
	}
	protected int[][] data;
	public void setHeroData(String heroData){
		// Fields are level,hp,mp,attack,defense; e.g. "3,10,5,2,1" on Rival00 gives maxhp
		// 57+10=67, mp 33, attack 34 and defense 19. Classes named Rboss use only the level and
		// take their stats from Data.boss, leaving mp unchanged.
		String[] data=heroData.split(",");
		if(getClass().getName().contains("Rboss")){
			lev=Integer.parseInt(data[0]); 
			gongjili =  Data.boss[lev-1][1];
			fangyuli =  Data.boss[lev-1][2];
			maxhp =  Data.boss[lev-1][0];
			hp = maxhp;
		}else{
			setLev(Integer.parseInt(data[0]));
			gongjili =  basegongjili + Integer.parseInt(data[3]);
			fangyuli =  basefangyuli + Integer.parseInt(data[4]);
			maxhp =  basehp + Integer.parseInt(data[1]);
			maxmp = basemp + Integer.parseInt(data[2]);
			
			hp=maxhp;
			mp=maxmp;
			System.out.println(rolename+" hp="+maxhp);
			System.out.println(rolename+" mp="+maxmp);
			System.out.println(rolename+" 总攻击力="+gongjili);
			System.out.println(rolename+" 总防御力="+fangyuli);
		}
	}
	public int[] getData(){
		return new int[4];
	}
	public static Rival create(String code){
		Class<?> cls;
		try {
			cls = Class.forName("org.evdevel.sgzj.rival."+code);
			return (Rival) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
