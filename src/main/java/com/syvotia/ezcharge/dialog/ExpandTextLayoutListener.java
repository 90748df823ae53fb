/*
 * One-shot layout listener that trims a TextView's text so a suffix fits after the kept lines. It
 * then re-sets the text as a span from the owner's createLinkSpan, with link movement so the span
 * receives clicks. It runs on a global layout because getLayout and line counts exist only after
 * layout, and it unregisters first so its own setText calls don't trigger it again. A maxLines of
 * 0 keeps one line, a positive maxLines with at least that many lines keeps that many, and any
 * other case keeps every line.
 */
package com.syvotia.ezcharge.dialog;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class ExpandTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomDialog owner;
    final TextView textView;
    final int maxLines;
    final String suffix;
    final boolean expanded;

    ExpandTextLayoutListener(BottomDialog owner, TextView textView, int maxLines, String suffix, boolean expanded) {

        this.owner = owner;
        this.textView = textView;
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.expanded = expanded;
    }

    @Override
    public void onGlobalLayout() {

        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (maxLines == 0) {

            int lineEndIndex = textView.getLayout().getLineEnd(0);
            // Cuts at the end of line one minus the suffix length plus one, then appends a space
            // and the suffix. For example, a line ending at offset 40 with a 6-character suffix
            // keeps the first 35 characters.
            String text = textView.getText().subSequence(0, lineEndIndex - suffix.length() + 1) + " " + suffix;
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The first setText lays down the trimmed plain text; this one replaces it with the
            // owner's spannable version of that same text.
            textView.setText(owner.createLinkSpan(new SpannableString(textView.getText()), textView, maxLines, suffix, expanded), TextView.BufferType.SPANNABLE);
        } else if (maxLines > 0 && textView.getLineCount() >= maxLines) {

            // Line ends are 0-based, so maxLines 3 reads the end of the third line.
            int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
            String text = textView.getText().subSequence(0, lineEndIndex - suffix.length() + 1) + " " + suffix;
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(owner.createLinkSpan(new SpannableString(textView.getText()), textView, maxLines, suffix, expanded), TextView.BufferType.SPANNABLE);
        } else {

            // Takes the end of the last line, so nothing is cut and only a space and the suffix
            // are added.
            int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
            String text = textView.getText().subSequence(0, lineEndIndex) + " " + suffix;
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Here lineEndIndex is passed where the other branches pass maxLines.
            textView.setText(owner.createLinkSpan(new SpannableString(textView.getText()), textView, lineEndIndex, suffix, expanded), TextView.BufferType.SPANNABLE);
        }

    }
}
