/*
 * After the next layout, rewrites a TextView so a clickable linkText follows its text. The text is
 * cut after the first line when maxLines is 0, cut after maxLines lines when it has that many, and
 * kept whole otherwise. The result is parsed with Html.fromHtml and passed to buildClickableText,
 * which adds the span. appendClickableText creates the listener and sets the view's tag, which
 * must be non-null here.
 */
package com.syvotia.ezcharge.framework;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppCompatFrameworkActivity activity;
    final TextView view;
    final int maxLines;
    final boolean linkTextOnly;
    final String linkText;

    GlobalLayoutListener(AppCompatFrameworkActivity activity, TextView view, int maxLines, String linkText, boolean linkTextOnly) {
        this.activity = activity;
        this.view = view;
        this.maxLines = maxLines;
        this.linkText = linkText;
        this.linkTextOnly = linkTextOnly;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the relayout caused by the rewrite does not run this again; only the
        // restore path registers it again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The link goes after the view's original text (kept as its tag): a text that already has
        // a link is put back first, and the link is added at the next layout.
        if (!view.getText().toString().equals(view.getTag().toString())) {
            view.setText((CharSequence) view.getTag());
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            return;
        }

        if (maxLines == 0) { // cut after the first line
            int lineEnd;
            String newText;
            lineEnd = view.getLayout().getLineEnd(0);
            // Makes room for the link by dropping linkText.length()-1 characters from the line
            // end, then adds a space and the link. Example: a line ending at 20 with linkText
            // "more" keeps 17 characters and appends " more", 22 in all.
            newText = view.getText().subSequence(0, lineEnd-linkText.length()+1).toString();
            newText += " " + linkText;
            view.setText(newText);
            // LinkMovementMethod makes the ClickableSpan respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(activity.buildClickableText(Html.fromHtml(view.getText().toString()), view, maxLines, linkText, linkTextOnly), TextView.BufferType.SPANNABLE);
            return;
        }

        if (maxLines > 0 && view.getLineCount() >= maxLines) {
            int lineEnd;
            String newText;
            lineEnd = view.getLayout().getLineEnd(maxLines - 1);
            newText = view.getText().subSequence(0, lineEnd-linkText.length()+1).toString();
            newText += " " + linkText;
            view.setText(newText);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(activity.buildClickableText(Html.fromHtml(view.getText().toString()), view, maxLines, linkText, linkTextOnly), TextView.BufferType.SPANNABLE);

        } else {// text fits, display the entire text
            int lineEnd;
            String newText;
            // Uses the end of the last line, so all the laid-out text is kept and the link follows
            // it.
            lineEnd = view.getLayout().getLineEnd(view.getLayout().getLineCount()-1);
            newText = view.getText().subSequence(0, lineEnd).toString();
            newText += " " + linkText;
            view.setText(newText);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(activity.buildClickableText(Html.fromHtml(view.getText().toString()), view, lineEnd, linkText, linkTextOnly), TextView.BufferType.SPANNABLE);
        }
    }
}
