package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the missed calls not yet seen and the unread messages. Results come later, on the main
 * thread, through the DataLoadListener.
 */
public final class DataLoader {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private final Context context;
	final DataLoadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	ArrayList<CallRecord> callLogList = new ArrayList<CallRecord>();
	ArrayList<SmsRecord> smsList = new ArrayList<SmsRecord>();

	public DataLoader(Context context, DataLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadCallLog() {
		handler.post(new LoadTask(this, false));
	}

	public void loadSms() {
		handler.post(new LoadTask(this, true));
	}

	public ArrayList<CallRecord> getCallLogList() {
		return callLogList;
	}

	public ArrayList<SmsRecord> getSmsList() {
		return smsList;
	}

	ArrayList<CallRecord> readCallLog() {
		ArrayList<CallRecord> list = new ArrayList<CallRecord>();
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE },
				CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" },
				CallLog.Calls.DATE + " DESC");
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				String name = cursor.getString(0);
				list.add(new CallRecord(TextUtils.isEmpty(name) ? number : name, number,
						formatDate(cursor.getLong(2))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	ArrayList<SmsRecord> readSms() {
		ArrayList<SmsRecord> list = new ArrayList<SmsRecord>();
		Cursor cursor = context.getContentResolver().query(SMS_INBOX,
				new String[] { "address", "body", "date" }, "read = ?", new String[] { "0" },
				"date DESC");
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				String address = cursor.getString(0);
				list.add(new SmsRecord(contactName(address), cursor.getString(1),
						formatDate(cursor.getLong(2))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// The contact's name for the address, else the address itself.
	private String contactName(String address) {
		if (TextUtils.isEmpty(address)) {
			return address;
		}
		Cursor cursor = context.getContentResolver().query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)),
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return address;
		}
		try {
			if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
				return cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return address;
	}

	private static String formatDate(long time) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}
}
