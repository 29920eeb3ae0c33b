package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.os.Bundle;

/**
 * 提供使用外部数据方法，引擎会通过此接口通知相应的控件
 */
public interface BundleReceiver
{
	/**
	 * 控件接收外部状态数据时执行
	 * @param bundle：状态数据
	 */
	void applyBundle(Bundle bundle);
}
