package org.evdevel.sgzj.enums;

/**
 * 层操作方式
 *
 */
public enum ChangeType {
	/**
	 * 切换
	 */
	CHANGE,
	/**
	 * 进入新层
	 */
	PUSH,
	/**
	 * 回退
	 */
	POP;
}
