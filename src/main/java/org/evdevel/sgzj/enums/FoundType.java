/*
 * Lists four kinds of thing a search can target.
 */
package org.evdevel.sgzj.enums;

/**
 * 需要寻找的类型
 *
 */
public enum FoundType {
	EQUIPMENT,MONSTER,TASKS,ROLE;
}
