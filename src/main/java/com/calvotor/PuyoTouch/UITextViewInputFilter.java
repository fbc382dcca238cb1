/*
 * Input filter for a UITextView's editor that reshapes each insertion depending on whether the
 * view allows line breaks. With a limit in force, a lone newline is rejected once the view reports
 * its maximum, and runs of three newlines inside the inserted text collapse to two. Without a
 * limit, every CR, LF, CRLF and LFCR is stripped. Spans from a styled source are carried over onto
 * the result.
 */
package com.calvotor.PuyoTouch;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

final class UITextViewInputFilter implements InputFilter {
    private static final String TAG = "UITextViewFilter";
    private UITextView textView = null;

    public UITextViewInputFilter(UITextView textView2) {
        this.textView = textView2;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceString = source.toString();
        String destString = dest.toString();
        // The text as it would read after the edit: dest with the range dstart to dend replaced by
        // the source.
        String convertedString = destString.substring(0, dstart) + source + destString.substring(dend);
        if (this.textView.hasLineBreakLimit()) {
            // Only an insertion that is exactly one newline is blocked; pasted text that contains
            // newlines passes this check.
            if (sourceString.compareTo("\n") == 0 && this.textView.hasReachedLineBreakMax()) {
                return "";
            }
            // The check runs on the resulting text but only the inserted text is rewritten:
            // inserting "\n" after "a\n\n" gives a resulting text with three newlines, while the
            // source "\n" has none, so it passes unchanged.
            if (convertedString.indexOf("\n\n\n") == -1) {
                sourceString = source.toString();
            } else {
                for (int i = sourceString.indexOf("\n\n\n"); i != -1; i = sourceString.indexOf("\n\n\n")) {
                    // Repeated until no triple remains: five newlines become four, then three,
                    // then two.
                    sourceString = sourceString.replaceAll("\n\n\n", "\n\n");
                }
            }
        } else {
            // Removes every line-break character, so a multi-line paste becomes a single line.
            sourceString = sourceString.replaceAll("(\\r\\n|\\n\\r|\\n|\\r)", "");
        }
        // A plain source is returned as the rewritten string; a styled source gets its spans
        // copied onto the rewritten text.
        if (!(source instanceof Spanned)) {
            return sourceString;
        }
        SpannableString sp = new SpannableString(sourceString);
        try {
            // Spans are copied from the source's start to end range into the rewritten text; if
            // copying throws, the rewritten text is returned without spans.
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
        } catch (Exception e) {
            return sp;
        }
    }
}
