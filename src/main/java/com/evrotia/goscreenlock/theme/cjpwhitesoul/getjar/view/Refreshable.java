package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口的View可以处理刷新事件，如时钟类控件需要响应这个事件
 */
public interface Refreshable
{
	/**
	 * 刷新时执行，也会在数据或状态更新之后执行
	 */
	void refresh();
}
