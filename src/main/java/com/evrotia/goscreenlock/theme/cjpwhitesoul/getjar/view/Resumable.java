package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口意味着该View需要在引擎启动的时候进行一些逻辑处理
 */
public interface Resumable 
{
	/**
	 * 执行时机：引擎start时
	 */
	public abstract void resume();

}
