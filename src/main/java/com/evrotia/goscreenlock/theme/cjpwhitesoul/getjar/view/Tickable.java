package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口意味着该View需要在引擎resume时更新显示
 */
public interface Tickable
{
	/**
	 * 执行时机：引擎resume时
	 */
	void onRefresh();
}
