package com.velvitix.miniTown.dialog;

/**
 * Each details mode is paired with an achievements mode, and the profile listeners switch between
 * the two.
 */
public enum ViewMode {
	/**
	 * 新账号
	 */
	NEW_ACCOUNT, 
	/**
	 * 新浪微博
	 */
	SINA_ACCOUNT,
	/**
	 * 人人网账号
	 */
	RENREN_ACCOUNT, 
	/**
	 * 91账户
	 */
	NINEONE_ACCOUNT, 
	/**
	 * 当前账号 
	 */
	CURRENT_ACCOUNT, 
	/**
	 * 查看详情
	 */
	DETAILS, 
	/**
	 * 编辑模式
	 */
	EDIT,
	/**
	 * 成就
	 */
	ACHIEVEMENTS, 
	/**
	 * 好友详情
	 */
	FRIEND_DETAILS,
	/**
	 * 好友成就
	 */
	FRIEND_ACHIEVEMENTS
}
