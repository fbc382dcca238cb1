/*
 * Picker state driven from native code: it collects string items, type, title and selection
 * settings, and posts showing and title updates to the activity's UI thread. The value reported to
 * native is the base plus the selected index. Most setters only store a value, and SetCenter and
 * SetRectSize do nothing.
 */
package com.calvotor.PuyoTouch;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

@KeepName
public class UIPicker {
	private static final int TYPE_LIST = 1;
	private static final float WIDTH_SCALE = 1.0f;
	private static final float HEIGHT_SCALE = 0.45f;
	private static final int TYPE_DEFAULT = 0;
	private static final String TAG = "SMAP_UI";
	Dialog dialog;
	UIActivity activity;
	ArrayList items;
	int selectedIndex;
	int numBase;
	int dataNum;
	int pickerType;
	boolean shown;
	int pickerId;
	TextView titleView;
	String title;

	@KeepName public UIPicker(Context ctx, int pickerId) {
		this.selectedIndex = 0;
		this.numBase = 0;
		this.dataNum = 0;
		this.pickerType = 0;
		this.shown = false;
		this.titleView = null;
		this.title = "";
		this.activity = (UIActivity)ctx;
		this.pickerId = pickerId;
		this.items = new ArrayList();
	}
	
	final native void picker_callback_onDissmiss(int pickerId, int index);
	
	@KeepName public void AddString(String str) {
		this.items.add(str);
	}
	
	@KeepName public void ClearStrings() {
		this.items.clear();
	}
	
	@KeepName public int GetSelectNum() {
		// Example: numBase 1 and selectedIndex 3 give 4.
		return this.numBase + this.selectedIndex;
	}
	
	@KeepName public void Hide() {
		// Guarded by shown, so Hide does nothing unless the picker is marked as shown.
		if (this.shown) {
			this.shown = false;
			this.dialog.dismiss();
		}
	}
	
	@KeepName public boolean IsShow() {
		return this.shown;
	}
	
	@KeepName public void SetCenter(int x, int y) {
	}
	
	@KeepName public void SetDataNum(int num) {
		this.dataNum = num;
	}
	
	@KeepName public void SetNumBase(int num) {
		this.numBase = num;
	}
	
	@KeepName public void SetRectSize(int w, int h) {
	}
	
	@KeepName public void SetSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	@KeepName public void SetTitle(final String title) {
		this.title = title;
		// The title field is always stored; the view is updated only when it already exists,
		// otherwise only the field changes.
		if (this.titleView != null) {
			this.activity.runOnUiThread(new SetPickerTitleTask(this, title));
		}
	}
	
	@KeepName public void SetType(int pickerType) {
		this.pickerType = pickerType;
	}
	
	@KeepName public void Show() {
		this.activity.runOnUiThread(new ShowPickerTask(this));
	}
}
