package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool;

/**
 * A missed call. The name is the number where the call log has no name for it.
 */
public final class CallRecord {
	private final String name;
	private final String number;
	private final String date;

	CallRecord(String name, String number, String date) {
		this.name = name;
		this.number = number;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getDate() {
		return date;
	}
}
