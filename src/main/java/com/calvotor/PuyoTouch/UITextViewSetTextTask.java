/*
 * Runnable that replaces the editor's text, treating null as empty, and puts the cursor at the
 * end.
 */
package com.calvotor.PuyoTouch;

import android.widget.TextView;

final class UITextViewSetTextTask implements Runnable {
    final String text;
    final UITextView textView;

    UITextViewSetTextTask(UITextView textView2, String str) {
        this.textView = textView2;
        this.text = str;
    }

    @Override
    public final void run() {
        this.textView.textView.setText(this.text == null ? "" : this.text, TextView.BufferType.NORMAL);
        // Selecting at the new text's length leaves an empty selection just after the last
        // character.
        this.textView.textView.setSelection(this.textView.textView.getText().length());
    }
}
