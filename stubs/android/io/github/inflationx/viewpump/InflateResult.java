/*
 * Stand-in for ViewPump's InflateResult (io.github.inflationx.viewpump.InflateResult), which is not
 * on Maven Central: the inflated view, null when none was created, with the attributes it was
 * inflated from.
 */
package io.github.inflationx.viewpump;

import android.util.AttributeSet;
import android.view.View;

public final class InflateResult {

    private final View view;
    private final AttributeSet attrs;

    public InflateResult(View view, AttributeSet attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public View view() {
        return view;
    }

    public AttributeSet attrs() {
        return attrs;
    }
}
