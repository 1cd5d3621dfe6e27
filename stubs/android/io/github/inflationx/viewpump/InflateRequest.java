/*
 * Stand-in for ViewPump's InflateRequest (io.github.inflationx.viewpump.InflateRequest), which is
 * not on Maven Central: the view to inflate, as the layout names it.
 */
package io.github.inflationx.viewpump;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the request fields with no builder and identity equality, unlike ViewPump's
 * InflateRequest, a data class built through builder().
 */
public final class InflateRequest {

    private final String name;
    private final Context context;
    private final AttributeSet attrs;
    private final View parent;
    private final FallbackViewCreator fallbackViewCreator;

    public InflateRequest(String name, Context context, AttributeSet attrs, View parent,
                          FallbackViewCreator fallbackViewCreator) {
        this.name = name;
        this.context = context;
        this.attrs = attrs;
        this.parent = parent;
        this.fallbackViewCreator = fallbackViewCreator;
    }

    public String name() {
        return name;
    }

    public Context context() {
        return context;
    }

    public AttributeSet attrs() {
        return attrs;
    }

    public View parent() {
        return parent;
    }

    public FallbackViewCreator fallbackViewCreator() {
        return fallbackViewCreator;
    }
}
