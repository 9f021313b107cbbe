package org.evdevel.sgzj.enums;

/**
 * 加载屏幕类型
 *
 */
public enum LoadType {
	/** 渐隐 加载 */
	DISS_LOAD,
	/** 渐隐不加载 */
	DISS_NOLOAD,
	/** 非渐隐 加载 */
	NODISS_LOAD,
	/** 非渐隐 不加载 */
	NODISS_NOLOAD;
}
