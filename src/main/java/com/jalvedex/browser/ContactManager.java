package com.jalvedex.browser;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONArray;

/**
 * Sends the device's contacts to the social server ("json_synccontacts") for the address book
 * sync of the pages, with the sync overlay shown meanwhile. Import, export and merge send the
 * names with their phone numbers and e-mail addresses; collect sends only the phones (type 0) or
 * the e-mail addresses (type 1).
 */
public final class ContactManager implements Connection.ConnectionListener {
	ContactManager() {
	}

	/**
	 * [[name, value], ...] of the phones or the e-mail addresses.
	 */
	private static JSONArray read(Uri uri, String name, String value) {
		JSONArray contacts = new JSONArray();
		Cursor cursor = null;
		try {
			cursor = AppContextHolder.getApplicationContext().getContentResolver().query(uri, new String[] { name, value }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				contacts.put(new JSONArray().put(cursor.getString(0)).put(cursor.getString(1)));
			}
		} catch (Exception e) {
			Logger.w("contacts are not readable: %s", e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}

	private static JSONArray phones() {
		return read(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER);
	}

	private static JSONArray emails() {
		return read(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Email.ADDRESS);
	}

	public void collectPhonesEmails(int type) {
		send("collect", 0, type == 1 ? new JSONArray() : phones(), type == 1 ? emails() : new JSONArray());
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		Logger.w("contact sync failed: %d", Integer.valueOf(errorCode));
		AppNavigator.removeOverlayDialog(1);
	}

	public final void connectionFinished(Connection connection) {
		AppNavigator.removeOverlayDialog(1);
	}

	public void exportContacts() {
		send("export", 2, phones(), emails());
	}

	public void importContacts() {
		send("import", 1, phones(), emails());
	}

	public void mergeContacts() {
		send("merge", 3, phones(), emails());
	}

	/**
	 * Shows the overlay of the style (none for 0) until the server has answered.
	 */
	private void send(String mode, int style, JSONArray phones, JSONArray emails) {
		if (phones == null || emails == null) {
			return;
		}
		if (style > 0) {
			AppNavigator.showOverlayDialog(style);
		}
		HttpRequest2 request = new HttpRequest2(JsonUtils.createURL("json_synccontacts?mode=" + mode), false);
		request.postBody = StringUtils.getBytes("phones=" + Uri.encode(phones.toString()) + "&emails=" + Uri.encode(emails.toString()));
		request.setDelegate(this);
		request.start(false);
	}
}
