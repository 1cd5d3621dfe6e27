/*
 * Stand-in for ViewPump's FallbackViewCreator (io.github.inflationx.viewpump.FallbackViewCreator),
 * which is not on Maven Central: creates the view when no interceptor has returned one.
 */
package io.github.inflationx.viewpump;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface FallbackViewCreator {

    View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
