/*
 * Base for skill effects: it keeps the casting role src, the target roles des and the skill's data
 * for subclasses to use.
 */
package org.evdevel.sgzj.effects;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class SkillEffect extends Effect {
	public Role src;
	public Role[] des;
	protected SkillData data;

	public SkillEffect(String name,SkillData data,Role src, Role... des) {
		super(name);
		this.data = data;
		this.src = src;
		this.des = des;
	}
	
	/**
	 * This constructor leaves data null, so subclasses that use it must not read data.
	 */
	public SkillEffect(String name, Role src, Role... des) {
		super(name);
		this.src = src;
		this.des = des;
	}
	

}
