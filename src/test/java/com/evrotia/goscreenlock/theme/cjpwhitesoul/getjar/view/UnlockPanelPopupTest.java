/*
 * Checks the unlock panel's count badges and its missed-call and unread-message popups. One
 * ContentProvider class, registered under the call_log, sms and contacts authorities, answers from
 * an in-memory SQLite database. Each test fills it before the theme starts, since the popups load
 * on start. Counts sent as monitor events set the badges and reload the popups; badge 1 sits on
 * the SMS slot and badge 2 on the call slot.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnlockPanelPopupTest {
	/**
	 * Stands in for the call log, SMS and contacts providers, with the rows the test writes.
	 */
	public static final class Rows extends ContentProvider {
		/**
		 * Static so that every provider instance and the test share one database; it is replaced
		 * before each test and closed after it.
		 */
		static SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Contact lookups ignore the caller's selection and match the URI's last path segment
			// as the number; other authorities query the table named after them, with the caller's
			// selection, arguments and order.
			if (uri.getAuthority().equals("com.android.contacts")) {
				return db.query("contacts", projection, "number = ?",
						new String[] { uri.getLastPathSegment() }, null, null, null);
			}
			return db.query(uri.getAuthority(), projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private RootView root;
	private UnlockPanelView panel;
	private List<UnlockSlotView> slots;

	@Before
	public void start() {
		Rows.db = SQLiteDatabase.create(null);
		Rows.db.execSQL("CREATE TABLE call_log (name TEXT, number TEXT, date INTEGER, type INTEGER, new INTEGER)");
		Rows.db.execSQL("CREATE TABLE sms (address TEXT, body TEXT, date INTEGER, read INTEGER)");
		Rows.db.execSQL("CREATE TABLE contacts (number TEXT, display_name TEXT)");
		int missed = CallLog.Calls.MISSED_TYPE;
		// Only the first call is both missed and new; the second is missed but seen and the third
		// is new but answered, so neither of those should be listed.
		Rows.db.execSQL("INSERT INTO call_log VALUES ('Ann', '555', 1000, " + missed + ", 1),"
				+ " ('Seen', '888', 4000, " + missed + ", 0),"
				+ " ('Answered', '999', 5000, " + CallLog.Calls.INCOMING_TYPE + ", 1)");
		// Only the first message is unread, and its number has a contact row.
		Rows.db.execSQL("INSERT INTO sms VALUES ('555', 'hi', 1000, 0), ('555', 'old', 4000, 1)");
		Rows.db.execSQL("INSERT INTO contacts VALUES ('555', 'Ann Lee')");
		for (String authority : new String[] { "call_log", "sms", "com.android.contacts" }) {
			Robolectric.buildContentProvider(Rows.class).create(authority);
		}
		root = Themes.start(Themes.config());
		panel = Themes.find(root, UnlockPanelView.class);
		slots = Themes.findAll(panel, UnlockSlotView.class);
	}

	@After
	public void closeRows() {
		Rows.db.close();
	}

	private TextView badge(int slot) {
		return (TextView) slots.get(slot).getChildAt(1);
	}

	private static String row(ListView list, int position, String tag) {
		// Builds a fresh row view, with nothing to reuse, and reads it through the TextView tagged
		// name or number.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void theEnginesCountsShowOnTheBadgesAndZeroHidesOne() {
		Themes.monitor(root, "call", 2);
		Themes.monitor(root, "sms", 3);
		assertEquals("2", badge(2).getText().toString());
		assertEquals("3", badge(1).getText().toString());
		assertTrue(badge(1).isShown() && badge(2).isShown());

		Themes.monitor(root, "call", 0);
		assertFalse(badge(2).isShown());
	}

	@Test
	public void thePopupsListMissedCallsAndUnreadMessagesNewestFirst() {
		// these arrive after the popups first loaded, and the engine's counts reload them
		Rows.db.execSQL("INSERT INTO call_log VALUES (NULL, '777', 3000, " + CallLog.Calls.MISSED_TYPE + ", 1)");
		Rows.db.execSQL("INSERT INTO sms VALUES ('123', 'yo', 3000, 0)");
		Themes.monitor(root, "call", 2);
		Themes.monitor(root, "sms", 2);
		ListView calls = Themes.find(panel.callPopup, ListView.class);
		// Missed new calls come newest first: the one at 3000 with a NULL name, shown as --, then
		// the one at 1000.
		assertEquals(2, calls.getAdapter().getCount());
		assertEquals("--", row(calls, 0, "name"));
		assertEquals("777", row(calls, 0, "number"));
		assertEquals("Ann", row(calls, 1, "name"));

		ListView messages = Themes.find(panel.smsPopup, ListView.class);
		// Unread messages come newest first: 123 at 3000 has no contact and shows its number, then
		// 555 at 1000 shows the contact's display name, with the body in the number field.
		assertEquals(2, messages.getAdapter().getCount());
		assertEquals("123", row(messages, 0, "name"));
		assertEquals("Ann Lee", row(messages, 1, "name"));
		assertEquals("hi", row(messages, 1, "number"));
	}

	@Test
	public void aBadgeTapFadesItsPopupInAndOutAndIgnoresTapsDuringAFade() {
		Themes.monitor(root, "call", 2);
		Themes.monitor(root, "sms", 3);
		badge(1).performClick();
		Themes.idleFor(300);
		// The 300 ms let the fade finish and clear animating; opening one popup hides the other.
		assertFalse(panel.animating);
		assertTrue(panel.smsPopup.isShown());
		assertFalse(panel.callPopup.isShown());

		badge(2).performClick();
		Themes.idleFor(300);
		assertTrue(panel.callPopup.isShown());
		assertFalse(panel.smsPopup.isShown());

		// Tapping the open popup's badge again fades it out.
		badge(2).performClick();
		Themes.idleFor(300);
		assertFalse(panel.callPopup.isShown());

		// while a fade runs
		panel.animating = true;
		// With animating forced on, the panel drops this tap.
		badge(1).performClick();
		Themes.idleFor(300);
		assertFalse(panel.smsPopup.isShown());
	}
}
