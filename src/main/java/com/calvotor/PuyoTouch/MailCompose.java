/*
 * Gives static access to a single MailCompose built by initialize, which must run before any other
 * static method because they read the instance without a null check. It reports whether a mail
 * account exists through MailIntentLauncher and opens a compose screen with a mailto intent. It
 * also reads contact ids, names and mail addresses from the contacts provider into raw collections
 * keyed by contact id.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;

@KeepName
public class MailCompose {
	Context context = null;
	/**
	 * Field initializers run before the constructor body, so the launcher receives this object
	 * while its context is still null.
	 */
	private MailIntentLauncher mailSupport = new MailIntentLauncher(this);
	private MailCompose(Context context) {
		this.context = context;
	}

	public static void initialize(Context context) {
		instance = new MailCompose(context);
	}

	@KeepName
	public static boolean isUsable() {
		MailCompose comp = instance;
		return comp.mailSupport.hasAccount();
	}

	@KeepName
	public static void sendMail(String address, String subject, String mailBody) {
		MailCompose comp = instance;
		MailIntentLauncher launcher = comp.mailSupport;
		try {
			String scheme = "mailto:";
			// A null address leaves the bare "mailto:" URI, so the mail app opens with no
			// recipient.
			if (address != null) {
				scheme = scheme + address;
			}
			Uri uri = Uri.parse(scheme);
			
			Intent intent = new Intent("android.intent.action.SENDTO", uri);
			if (subject != null) {
				intent.putExtra("android.intent.extra.SUBJECT", subject);
			}
			if(mailBody != null) {
				intent.putExtra("android.intent.extra.TEXT", mailBody);
			}
			// Any failure, such as no app handling SENDTO, is caught and ignored, so the caller
			// gets no sign of it.
			launcher.compose.context.startActivity(intent);
		}
	    catch (Exception e) {
	
	    }  
	}

	/**
	 * Ids of every contact, in the provider's order.
	 */
	static ArrayList getContactIds() {
		ArrayList ids = new ArrayList();
		Cursor cursor = instance.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
			cursor.close();
		}
		return ids;
	}

	/**
	 * Mail addresses by contact id; a contact without one has no entry.
	 */
	static HashMap getContactAddresses() {
		HashMap addresses = new HashMap();
		Cursor cursor = instance.context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Rows are grouped per contact, so two rows for contact "7" give "7" mapped to a
				// list of both addresses.
				ArrayList list = (ArrayList) addresses.get(cursor.getString(0));
				if (list == null) {
					list = new ArrayList();
					addresses.put(cursor.getString(0), list);
				}
				list.add(cursor.getString(1));
			}
			cursor.close();
		}
		return addresses;
	}

	/**
	 * Display names by contact id.
	 */
	static HashMap getContactNames() {
		HashMap names = new HashMap();
		Cursor cursor = instance.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		return names;
	}

	private static MailCompose instance = null;
}
