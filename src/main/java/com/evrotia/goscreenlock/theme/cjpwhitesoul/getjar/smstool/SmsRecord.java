package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.smstool;

/**
 * An unread message. The name is the sender's contact name, else the address.
 */
public final class SmsRecord {
	private final String name;
	private final String body;
	private final String date;

	SmsRecord(String name, String body, String date) {
		this.name = name;
		this.body = body;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}
}
