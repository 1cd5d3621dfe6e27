/*
 * Toggles a text view between five visible lines and no limit. The current limit is kept in
 * currentMaxLines, because setMaxLines is overridden to record each value it sets.
 */
package galteria.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

//text view that collapses to five lines and expands or collapses on click
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public int currentMaxLines = Integer.MAX_VALUE;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        // The collapse is posted to the view's message queue, so each text change shrinks the view
        // to five lines only after the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                setMaxLines(5);
            }
        });
    }

    public int getMyMaxLines() {
        return currentMaxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        currentMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    @Override
    public void onClick(View v) {
        // Integer.MAX_VALUE counts as expanded and any other limit as collapsed: a click at
        // MAX_VALUE sets 5, and a click at 5 sets MAX_VALUE.
        if (getMyMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(5);
        } else {
            setMaxLines(Integer.MAX_VALUE);
        }
    }
}
