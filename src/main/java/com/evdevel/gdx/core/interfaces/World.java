/*
 * Declares what a game world offers its roles: birth, death and floating blood text for a role,
 * the group that holds role actors, role lookup by camp or by id, showing skill icons and a skill
 * name, the current click state and whether the game is over.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

import org.evdevel.sgzj.enums.ClickState;
import org.evdevel.sgzj.gameactors.Role;

public interface World{
	

	/**
	 * 出生
	 * @param role
	 */
	void bornth(Role role);
	/**
	 * 死亡
	 */
	void death(Role role);
	/**
	 * 飘血
	 */
	void dropBlood(Role role,String txt);
	
	public Group getRoleStage(); //获得角色的舞台
	
	public List<Role> findRoles(int camp);
	
	public Role findRole(Integer id);
	
	public void showSkillIcon(List<Actor> list_skIcon);
	
	public void showSkillName(String skillName);
	
	public ClickState getClickstate();
	
	public boolean isGameOver();
	
}
