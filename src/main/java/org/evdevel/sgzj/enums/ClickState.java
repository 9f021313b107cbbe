package org.evdevel.sgzj.enums;

/**
 * 点击break状态
 *
 */
public enum ClickState {
	/**
	 * 普通
	 */
	NONE,
	/**
	 * 无效
	 */
	DISABLE,
	/**
	 * 移动
	 */
	MOVE,
	/**
	 * 选中
	 */
	SELECT;
}
