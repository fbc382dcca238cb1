/*
 * Keeps the latest "mid" string taken from an intent's extras in a statically reachable instance
 * so native code can read or clear it. GetMID returns "" until an instance exists. handleIntent
 * keeps the previous value when the intent has no extras or no mid.
 */
package com.calvotor.PuyoTouch;

import android.content.Intent;
import android.os.Bundle;

@KeepName
public class Pnote {

	static private Pnote instance = null;

	public Pnote() {
		// Each new Pnote replaces the static instance and starts with an empty mid.
		instance = this;
	}

	@KeepName
	static public void ClearMID() {
		if (instance == null) {
			return;
		}
		instance.setMid("");
	}

	@KeepName
	static public String GetMID() {
		if (instance == null) {
			return "";
		}
		return instance.mid;
	}

	private String mid = "";

	public void handleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String mid = extras.getString("mid");
			if (mid != null) {
				setMid(mid);
			}
		}
	}

	private void setMid(String mid) {
		this.mid = mid;
	}

}
