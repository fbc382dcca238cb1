/*
 * Text watcher that, on each change, updates the remaining-character count, collapses runs of
 * three newlines in the editor, and passes the text on to the UITextView's callback. The
 * UITextView's hidden flag acts as a reentry guard. It is set before the watcher rewrites the
 * editor with setText, so the nested onTextChanged that setText fires only updates the count and
 * then returns. The callback gets both the collapsed text and a copy in which every four-byte
 * UTF-8 character becomes '?'.
 */
package com.calvotor.PuyoTouch;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class UITextViewTextWatcher implements TextWatcher {
    final UITextView textView;

    UITextViewTextWatcher(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is textLength minus the current length: with textLength 100, 103 characters
        // gives -3 and 100 characters gives 0.
        int diff = this.textView.textLength - s.toString().length();
        this.textView.restNumView.setText("" + diff);
        // A non-negative count uses the first colour and clears editing; a negative count uses the
        // second colour and sets editing.
        if (diff >= 0) {
            this.textView.restNumView.setTextColor(-4210753);
            this.textView.editing = false;
        } else {
            this.textView.restNumView.setTextColor(-49152);
            this.textView.editing = true;
        }
        // Returns here during the nested call that setText below triggers, so the rewrite does not
        // recurse; the same happens if hidden is already set on entry.
        if (this.textView.hidden) {
            return;
        }
        String source = s.toString();
        int indexOf = source.indexOf("\n\n\n");
        // Each pass collapses the triples; the loop ends when none remain and sets hidden to mark
        // that the editor needs rewriting.
        while (indexOf != -1) {
            source = source.replaceAll("\n\n\n", "\n\n");
            indexOf = source.indexOf("\n\n\n");
            this.textView.hidden = true;
        }
        if (this.textView.hidden) {
            // The cursor position is read before setText so it can be restored afterwards.
            int selectionStart = this.textView.textView.getSelectionStart();
            CharSequence modifiedText = source;
            if (s instanceof Spanned) {
                SpannableString spannableString = new SpannableString(source);
                try {
                    // Spans are copied over the rewritten length; if copying throws, the plain
                    // collapsed string is used.
                    TextUtils.copySpansFrom((Spanned) s, 0, source.length(), null, spannableString, 0);
                    modifiedText = spannableString;
                } catch (Exception e) {
                    // fall back to the plain text
                }
            }
            this.textView.textView.setText(modifiedText, TextView.BufferType.EDITABLE);
            // Clamped because the text may now be shorter: a cursor at 7 in a text cut to 5
            // characters moves to 5.
            if (source.length() <= selectionStart) {
                selectionStart = source.length();
            }
            this.textView.textView.setSelection(selectionStart);
        }
        // Cleared after any rewrite, so the next edit is processed in full.
        this.textView.hidden = false;
        try {
            byte[] bytes = source.getBytes("UTF-8");
            ArrayList<Byte> byteList = new ArrayList<>();
            int i = 0;
            while (i < bytes.length) {
                // replace each four-byte UTF-8 sequence with '?'
                if ((short) (bytes[i] & 0xff) >= 240) {
                    // A lead byte of 240 or more starts a four-byte sequence, so characters Java
                    // holds as surrogate pairs become a single '?', and the index skips the three
                    // continuation bytes.
                    byteList.add(Byte.valueOf((byte) 63));
                    i += 4;
                    continue;
                }
                byteList.add(Byte.valueOf(bytes[i]));
                i++;
            }
            // The collected bytes are copied into an array so they can be decoded back into a
            // String.
            byte[] data = new byte[byteList.size()];
            int index = 0;
            while (index < byteList.size()) {
                data[index] = byteList.get(index);
                index++;
            }
            String substitutedText = new String(data, "UTF-8");
            // The callback receives the view id, the collapsed text and the substituted copy.
            this.textView.textview_callback_onTextChanged(this.textView.textViewId, source, substitutedText);
        } catch (UnsupportedEncodingException e2) {
            // UTF-8 is a charset that every Java platform must support, so this branch is not
            // reached on a conforming runtime.
            e2.printStackTrace();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
