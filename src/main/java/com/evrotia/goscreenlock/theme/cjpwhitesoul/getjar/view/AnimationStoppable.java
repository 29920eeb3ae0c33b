package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

/**
 * 实现这个接口的View可以处理停止动画事件
 */
public interface AnimationStoppable
{
	/**
	 * 停止动画效果
	 */
	public void stopAnimation();
}
