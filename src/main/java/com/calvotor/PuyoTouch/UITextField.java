/*
 * Single-line text input driven from native code: the constructor builds a transparent EditText
 * with a length cap and a further input filter, hooks key, focus, text-change and selection
 * listeners, and adds it to the activity's layout. Setters that change the widget post tasks to
 * the activity's UI thread, while GetText, Enables and IsOverLength read it directly on the
 * caller's thread. Pressing Enter hides the keyboard and clears the shown flag.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@KeepName
public class UITextField implements View.OnKeyListener {
	private static final int GRAVITY_LEFT = 0;
	private static final int KEYBOARD_TEXT = 1;
	private static final String TAG = "SMAP_UI";
	private static final int KEYBOARD_DEFAULT = 0;
	private static final int GRAVITY_CENTER = 1;
	/**
	 * Initial maxLength and the cap given to the length filter in the constructor.
	 */
	private static final int MAX_LENGTH = 16;
	private static final int KEYBOARD_NUMBER = 2;
	
	public static int getDefaultMaxLength() {
		return 128;
	}
	
	UIActivity activity;
	int textFieldId;
	EditText editText;
	boolean shown;
	/**
	 * Result of the last IsOverLength check; ResetOverLength clears it.
	 */
	private boolean overLength;
	int maxLength;
	
	@KeepName public UITextField(Context context, int id) {
		this.activity = null;
		this.textFieldId = 0;
		this.editText = null;
		this.shown = false;
		this.overLength = false;
		this.maxLength = MAX_LENGTH;
		this.activity = (UIActivity)context;
		this.textFieldId = id;
		this.editText = new EditText(context);
		this.editText.setBackgroundColor(Color.TRANSPARENT);
		this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
		this.editText.setGravity(Gravity.TOP);
		this.editText.setPadding(0, 0, 0, 0);
		
		InputFilter[] filters = { new InputFilter.LengthFilter(MAX_LENGTH),
								  new UITextFieldNullFilter() };
		this.editText.setFilters(filters);
		this.editText.setOnKeyListener(this);

		this.editText.setOnFocusChangeListener(new FocusKeyboardListener(this));
		this.editText.addTextChangedListener(new TextChangeWatcher(this));
		// These selection calls run only on ICE_CREAM_SANDWICH or newer devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.editText.setTextIsSelectable(false);
			this.editText.setCustomSelectionActionModeCallback(new UITextFieldActionCallback(this));
		}
		this.applyTypeface();
		// Registering through AddView raises the activity's view count, which lets the activity
		// forward touches to native.
		this.activity.AddView(this.editText);
		this.editText.requestFocus();
	}
	
	final void applyTypeface() {
	    Typeface typeface = MainActivity.getDefaultTypeface(this.activity);
	    this.editText.setTypeface(typeface, Typeface.NORMAL);
	}
	
	final native void textfield_callback_onTextChanged(int textFieldId, String oldText, String newText);
	
	@KeepName public void DeleteText() {
		// Lowers the activity's view count and detaches the EditText on the UI thread.
		this.activity.RemoveView(this.editText);
	}
	
	@KeepName public void Disable() {
		this.activity.runOnUiThread(new HideTextFieldTask(this));
	}
	
	@KeepName public void Enable() {
		this.activity.runOnUiThread(new ShowTextFieldTask(this));
	}
	
	@KeepName public boolean Enables() {
		return this.editText.getVisibility() == View.VISIBLE;
	}
	
	@KeepName public String GetText() {
		return this.editText.getText().toString();
	}
	
	@KeepName public void Hide() {
		this.activity.runOnUiThread(new UITextFieldHideKeyboardTask(this));
	}
	
	@KeepName public boolean IsOverLength() {
		// A negative limit always counts as over length; example: maxLength 16 with 17 characters
		// returns true, and with 16 returns false.
		if (this.maxLength < 0) {
			return true;
		}
		return this.overLength = this.editText.length() > this.maxLength;
	}
	
	@KeepName public boolean IsShow() {
		return this.shown;
	}
	
	@Override
	@KeepName public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down of Enter is consumed; its key-up and all other keys get default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			Object imm = this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			((InputMethodManager)imm).hideSoftInputFromWindow(this.editText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			
			this.shown = false;
			return true;
		}
		return false;
	}
	
	@KeepName public void ResetOverLength() {
		this.overLength = false;
	}
	
	@KeepName public void SetFontSize(float size) {
		this.activity.runOnUiThread(new UITextFieldTextSizeTask(this, size));
	}
	
	@KeepName public void SetKeyboardType(int type) {
		this.activity.runOnUiThread(new SetInputTypeTask(this, type));
	}
	
	@KeepName public void SetPasswordInput(boolean isPassword) {
		this.activity.runOnUiThread(new TogglePasswordTask(this, isPassword));
	}
	
	@KeepName public void SetPlaceholder(String text) {
		this.activity.runOnUiThread(new UITextFieldPlaceholderTask(this, text));
	}
	
	@KeepName public void SetRect(int x, int y, int width, int height) {
		this.activity.runOnUiThread(new UITextFieldSetRectTask(this, x, y, width, height));
	}
	
	@KeepName public void SetReturnKeyType(int type) {
	}
	
	@KeepName public void SetText(final String text) {
		this.activity.runOnUiThread(new SetTextTask(this, text));
	}
	
	@KeepName public void SetTextAlign(int align) {
		this.activity.runOnUiThread(new SetTextGravityTask(this, align));
	}
	
	@KeepName public void SetTextColor(int color) {
		this.activity.runOnUiThread(new SetTextColorTask(this, color));
	}
	
	@KeepName public void SetTextLength(int length) {
		// The new limit is stored before posting so the filter task can read it on the UI thread.
		this.maxLength = length;
		this.activity.runOnUiThread(new UITextFieldFilterTask(this));
	}
	
	@KeepName public void Show() {
		this.activity.runOnUiThread(new UITextFieldShowKeyboardTask(this));
	}
}
