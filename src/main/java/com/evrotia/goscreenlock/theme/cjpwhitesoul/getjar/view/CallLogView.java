/*
 * Shows the call log as a full-size vertical panel with a "CALL" header above a ListView backed by
 * CallLogAdapter. The view passes itself to a DataLoader as its DataLoadListener. When
 * onCallLogLoaded fires, it copies getCallLogList() into items, the same list the adapter reads,
 * and notifies the adapter. refresh() starts another load, and the rows update through that same
 * callback.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool.DataLoadListener;
import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool.DataLoader;

import java.util.ArrayList;

public final class CallLogView extends FrameLayout implements View.OnClickListener,
		DataLoadListener {

	/**
	 * Row text colour, read by CallLogAdapter each time a row is bound.
	 */
	int textColor = 0xff779ba0;
	private LinearLayout panel;
	private ListView listView;
	private CallLogAdapter adapter;
	/**
	 * Shared with the adapter. After construction the shown code only clears and refills it, so
	 * the adapter keeps reading the same list object.
	 */
	ArrayList items;
	private DataLoader callLoader;

	public CallLogView(Context context) {
		super(context);

		// 设置背景
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundResource(R.drawable.unread_call_bg);
		// -1, -1 makes the panel fill this FrameLayout.
		addView(panel, new LinearLayout.LayoutParams(-1, -1));
		// 设置Header
		TextView tv = new TextView(context);
		tv.setTextColor(0xff00ff00);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(40));
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(ThemeContainer.fontTypeface);
		tv.setText("CALL");
		panel.addView(tv, new LinearLayout.LayoutParams(-1, -2));
		
		// Passing this makes the view the listener, so load results arrive through
		// onCallLogLoaded.
		callLoader = new DataLoader(context, this);
		// 加载通话
		callLoader.loadCallLog();
		// 保存数据
		items = new ArrayList();

		// 得到ListView;
		listView = new ListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		int margin = ScaleUtil.scaleWidth(30);
		// The top margin is a tenth of the side margin: at width 720 that is 30 px on the sides
		// and bottom and 3 px on top.
		params.setMargins(margin, margin / 10, margin, margin);
		panel.addView(listView, params);

		adapter = new CallLogAdapter(this);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		// The transparent selector means touched rows show no highlight.
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
		callLoader.loadCallLog();
	}

	@Override
	public final void onClick(View view) {
		
	}

	@Override
	public final void onCallLogLoaded() {
		// Clearing before addAll makes a reload replace the rows instead of appending them.
		// notifyDataSetChanged makes the ListView ask the adapter again.
		items.clear();
		items.addAll(callLoader.getCallLogList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onSmsLoaded() {
		
	}
	
	/**
	 * Only starts a load; rows change once onCallLogLoaded runs.
	 */
	public final void refresh() {
		callLoader.loadCallLog();
	}

}
