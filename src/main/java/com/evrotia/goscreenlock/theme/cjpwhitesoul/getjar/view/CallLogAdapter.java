/*
 * Builds and fills the rows of the call log list. Each row is a FrameLayout holding three tagged
 * TextViews for name, number and date. The row is created only when the ListView has no view to
 * recycle; otherwise the recycled view is filled again from the CallRecord at that position. Count
 * and items are read live from the owner's items list, so rows change only after the owner refills
 * that list and notifies the adapter.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool.CallRecord;

final class CallLogAdapter extends BaseAdapter {
	
	/**
	 * The view whose items list and textColor drive every row.
	 */
	final CallLogView owner;

	CallLogAdapter(CallLogView cv) {
		owner = cv;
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
		TextView view;
		TextView tv;
		FrameLayout fg;
		Context context = owner.getContext();
		if (convertView == null) {
			FrameLayout.LayoutParams layoutParams;
			// Row height is 120 units on the 720-wide design grid, scaled to the screen width. For
			// example, on a 1080-wide screen n = 180.
			int n = ScaleUtil.scaleWidth(120);
			fg = new FrameLayout(context);
			fg.setLayoutParams(new AbsListView.LayoutParams(-1, n));
			view = new TextView(context);
			// The tags let the reuse path below find each TextView with findViewWithTag, so these
			// strings must match the ones used there.
			view.setTag("name");
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(35));
			layoutParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.LEFT);
			// The name is anchored at the bottom, 45% of the row height above it, while number and
			// date start at half the height. With n = 180 that gives a bottom margin of 81 and top
			// margins of 90.
			layoutParams.bottomMargin = (int) (n * 0.45);
			fg.addView(view, layoutParams);

			tv = new TextView(context);
			tv.setTag("number");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(30));
			layoutParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP
					| Gravity.LEFT);
			layoutParams.topMargin = (n / 2);
			fg.addView(tv, layoutParams);

			tv = new TextView(context);
			tv.setTag("date");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleWidth(30));
			layoutParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP
					| Gravity.RIGHT);
			layoutParams.topMargin = (n / 2);
			layoutParams.rightMargin = ScaleUtil.scaleWidth(10);
			fg.addView(tv, layoutParams);
		} else
			fg = (FrameLayout) convertView;

		// The cast assumes owner.items holds only CallRecord objects.
		CallRecord item = (CallRecord) owner.items.get(position);

		view = (TextView) fg.findViewWithTag("name");
		view.setTextColor(owner.textColor);
		// When the name is the same text as the number, "--" is shown so the number is not printed
		// twice.
		if (!item.getName().equals(item.getNumber()))
			view.setText(item.getName());
		else
			view.setText("--");

		tv = (TextView) fg.findViewWithTag("number");
		tv.setText(item.getNumber());
		// Colours are set on every bind, so recycled rows pick up the owner's current textColor.
		tv.setTextColor(owner.textColor);

		tv = (TextView) fg.findViewWithTag("date");
		tv.setTextColor(owner.textColor);
		tv.setText(item.getDate());

		return fg;
	}
}
