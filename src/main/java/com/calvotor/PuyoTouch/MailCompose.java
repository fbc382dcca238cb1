package com.calvotor.PuyoTouch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

@KeepName
public class MailCompose {
	Context context = null;
	private MailIntentLauncher mailSupport = new MailIntentLauncher(this);
	private MailCompose(Context context) {
		this.context = context;
	}

	/**
	 * Must run before isUsable or sendMail, which read instance without a null check.
	 */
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
			// A null address gives a bare "mailto:", leaving the recipient to the user.
			String scheme = "mailto:";
			if (address != null) {
				scheme = scheme + address;
			}
			Uri uri = Uri.parse(scheme);
			
			// SENDTO with a mailto URI limits the choice to mail apps.
			Intent intent = new Intent("android.intent.action.SENDTO", uri);
			if (subject != null) {
				intent.putExtra("android.intent.extra.SUBJECT", subject);
			}
			if(mailBody != null) {
				intent.putExtra("android.intent.extra.TEXT", mailBody);
			}
			// Any failure, including having no app to handle the intent, is swallowed.
			launcher.compose.context.startActivity(intent);
		}
	    catch (Exception e) {
	
	    }  
	}

	private static MailCompose instance = null;
}
