package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口意味着该View需要在引擎生命周期变化的时候自行处理（不再接收对应的单项事件）
 */
public interface LifecycleListener 
{
	/**
	 * 执行时机：引擎start时
	 */
	void onStart();
	
	/**
	 * 执行时机：引擎resume时
	 */
	void onResume();
	
	/**
	 * 执行时机：引擎pause时
	 */
	void onPause();
	
	/**
	 * 执行时机：引擎destroy时
	 */
	void onDestroy();

}
