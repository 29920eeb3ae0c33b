/*
 * Builds and fills the rows of the SMS list. Each row is a FrameLayout of three tagged TextViews,
 * created only when no recycled view is given. It is then filled with the name, body and date of
 * the SmsRecord at that position in the owner's items list. Count and items are read live from
 * owner.items, so rows change only after the owner refills the list and notifies the adapter.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool.SmsRecord;

final class MessageLogAdapter extends BaseAdapter {
		
	/**
	 * The view whose items and textColor supply every row.
	 */
	final MessageLogView owner;

	MessageLogAdapter(MessageLogView mv) {
		owner = mv;
	}
	
	@Override
	public final int getCount() {
		return owner.items.size();
	}
	
	public final Object getItem(int position) {
		return owner.items.get(position);
	}
	
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout frameLayout;
		Context context;
		TextView tv;
		SmsRecord msg;
		
		context = owner.getContext();
		if (convertView == null) {
			// Row height is 150 design units scaled by width: 225 px on a 1080-wide screen, taller
			// than a call row.
			int n = ScaleUtil.scaleWidth(150);
			frameLayout = new FrameLayout(context);
			frameLayout.setLayoutParams(new AbsListView.LayoutParams(-1, n));
			
			tv = new TextView(context);
			tv.setTag("name");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(35));
			// Name at top-left and date at top-right share the first line.
			frameLayout.addView(tv, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
			
			tv = new TextView(context);
			tv.setTag("date");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(30));
			frameLayout.addView(tv, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));		
			
			tv = new TextView(context);
			// The view tagged "number" shows the message body (set from getBody below). The tag
			// must match in both branches.
			tv.setTag("number");
			tv.setLines(3);
			// valueOf("END") gives TruncateAt.END. With three fixed lines, longer bodies end in an
			// ellipsis.
			tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(25));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT);
			// A 45-unit top margin puts the body below the 35-unit name line: 45 px at width 720.
			layoutParams.topMargin = ScaleUtil.scaleWidth(45);
			frameLayout.addView(tv, layoutParams);
		} else {
			frameLayout = (FrameLayout) convertView;
		}
		
		// The cast assumes owner.items holds only SmsRecord objects.
		msg = (SmsRecord) owner.items.get(position);
		
		tv = (TextView) frameLayout.findViewWithTag("name");
		tv.setTextColor(owner.textColor);
		tv.setText(msg.getName());
		
		tv = (TextView) frameLayout.findViewWithTag("number");
		tv.setTextColor(owner.textColor);
		tv.setText(msg.getBody());
		
		tv = (TextView) frameLayout.findViewWithTag("date");
		tv.setTextColor(owner.textColor);
		tv.setText(msg.getDate());
		
		return frameLayout;
	}
}
