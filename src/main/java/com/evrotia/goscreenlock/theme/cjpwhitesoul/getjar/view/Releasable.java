package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口的View需要在引擎销毁的时候释放资源，如Bitmap资源
 */
public interface Releasable
{
	/**
	 * 引擎destroy时执行
	 */
	void release();
}
