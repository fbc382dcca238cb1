/*
 * Multi-line text input driven from native code, paired with a second TextView, restNumView, that
 * SetRestNumPos positions. The constructor adds both views to the activity, so the view count
 * rises by two, and DeleteView lowers it by two. Width is set by measuring a fixed fill character
 * repeated lineNum times at the current text size. hasReachedLineBreakMax has meaning only while
 * lineBreakMax is positive. Widget updates are posted to the UI thread, while the Is methods read
 * state directly.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

@KeepName public class UITextView {
	/**
	 * Character repeated lineNum times to measure the field width in resizeToLines.
	 */
	private static final String FILL_CHAR = "\u9593";
	/**
	 * Slack added to textLength for the hard length cap; example: textLength 22 gives a cap of 32
	 * characters.
	 */
	private static final int EXTRA_LENGTH = 10;
	public static final boolean ENABLED = true;
	public static final String LINE_BREAKS_3 = "\n\n\n";
	public static final String LINE_BREAKS_2 = "\n\n";
	private static final int DEFAULT_LINE_NUM = 22;
	private static final int INITIAL_LINE_NUM = 22;
	int textLength;
	private boolean done;
	boolean editing;
	private int lineNum;
	private int lineBreakMax;
	boolean hidden;
	UIActivity activity;
	int textViewId;
	KeyboardAwareEditText textView;
	TextView restNumView;
	
    @KeepName public UITextView(Context ctx, int textViewId) {
        this.textLength = DEFAULT_LINE_NUM;
        this.lineNum = INITIAL_LINE_NUM;
        this.lineBreakMax = 0;
        this.hidden = false;
        this.activity = (UIActivity)ctx;
        this.textViewId = textViewId;
        this.textView = new KeyboardAwareEditText(ctx);
        this.textView.setBackgroundColor(Color.TRANSPARENT);
        
        Typeface typeface = MainActivity.getDefaultTypeface(this.activity);
        this.textView.setTypeface(typeface);
        
        this.textView.setPadding(0, 0, 0, 0);
        this.textView.setOnKeyListener(new UITextViewKeyListener(this));
        this.textView.setOnFocusChangeListener(new UITextViewFocusListener(this));
        this.textView.setGravity(Gravity.TOP);
        this.done = false;
        this.activity.AddView(this.textView);
        this.restNumView = new TextView(ctx);
        // The label starts with the same visibility as the text field.
        this.restNumView.setVisibility(this.textView.getVisibility());
        this.restNumView.setBackgroundColor(Color.TRANSPARENT);
        this.activity.AddView(this.restNumView);
        this.textView.addTextChangedListener(new UITextViewTextWatcher(this));
    }
	
	final native void textview_callback_onTextChanged(int textViewId, String oldText, String newText);
	
	@KeepName public void ChangeWidth(int width) {
	}
	
	@KeepName public void Create() {
	}
	
	@KeepName public void DeleteView() {
		this.activity.RemoveView(this.textView);
		this.activity.RemoveView(this.restNumView);
	}
	
	@KeepName public String GetText() {
		return this.textView.getText().toString();
	}
	
	@KeepName public void Hide() {
		this.activity.runOnUiThread(new UITextViewHideTask(this));
	}
	
	@KeepName public boolean IsDone() {
		return this.done;
	}
	
	@KeepName public boolean IsEndTextEditting() {
		return !this.editing;
	}
	
	@KeepName public boolean IsNoLength() {
		return this.textView.length() == 0;
	}
	
	@KeepName public boolean IsShow() {
		return this.textView.getVisibility() == View.VISIBLE;
	}
	
	@KeepName public void ResetDone() {
		this.done = false;
	}
	
	@KeepName public void SetAutoResizeViewableArea(boolean enabled) {
	}
	
	@KeepName public void SetDrawRect(int x, int y, int width, int height) {
		this.activity.runOnUiThread(new UITextViewSetRectTask(this, x, y, width, height));
	}
	
	@KeepName public void SetFontSize(float fontSize) {
		this.activity.runOnUiThread(new UITextViewTextSizeTask(this, fontSize));
	}
	
	@KeepName public void SetLineBreakMax(int max) {
		this.lineBreakMax = max;
	}
	
	@KeepName public void SetLineNum(int lineNum) {
		this.lineNum = lineNum;
		// Resizes at once on the calling thread, using the view's current text size and layout
		// params.
		this.resizeToLines();
	}
	
	@KeepName public void SetRestNumPos(int x, int y) {
		this.activity.runOnUiThread(new UITextViewLayoutTask(this, x, y));
	}
	
	@KeepName public void SetText(final String text) {
		this.activity.runOnUiThread(new UITextViewSetTextTask(this, text));
	}
	
	@KeepName public void SetTextLength(int textLength) {
		this.textLength = textLength;
		// Replaces any earlier filters, so both are installed together on every call.
		InputFilter[] filters = { 
				new InputFilter.LengthFilter(EXTRA_LENGTH + textLength),
				new UITextViewInputFilter(this)
		};
		this.textView.setFilters(filters);
	}
	
	@KeepName public void Show() {
		this.activity.runOnUiThread(new UITextViewShowTask(this));
	}
	
	public final void resizeToLines() {
		Paint paint = this.textView.getPaint();
		// The paint is synced to the view's text size so the measured width matches the drawn
		// text.
		paint.setTextSize(this.textView.getTextSize());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < lineNum; i++) {
		    builder.append(FILL_CHAR);
		}
		float width = paint.measureText(builder.toString());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.textView.getLayoutParams();
		// Rounded up so the last character is not clipped; e.g. a width measured at 351.2 px gives
		// 352.
		params.width = (int)Math.ceil(width);
		this.textView.setLayoutParams(params);
	}
	
	public final boolean hasReachedLineBreakMax() {
		// With lineBreakMax 0 this is always true, so it has meaning only when hasLineBreakLimit
		// holds.
		return this.textView.getLineCount() >= lineBreakMax;
	}
	
	public final boolean hasLineBreakLimit() {
		return this.lineBreakMax > 0;
	}
}
