/*
 * Stand-in for Reword (dev.b3nedikt.reword.Reword), which is not on Maven Central: sets the text
 * and hint of TextViews again from the string resources their layout gave them, so that strings
 * Restring received later show.
 */
package dev.b3nedikt.reword;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class Reword {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The string resources of android:text and android:hint (0 for none) of inflated views. */
    private static final Map<View, int[]> RESOURCE_IDS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private Reword() {
    }

    /**
     * Sets the text and hint of view and of every view below it from their string resources, read
     * through each view's Resources.
     */
    public static void reword(View view) {
        int[] ids = RESOURCE_IDS.get(view);
        if (ids != null) {
            apply(view, ids);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reword(group.getChildAt(i));
            }
        }
    }

    /** Records the string resources that attrs gives view, and sets its text and hint from them. */
    static void reword(View view, AttributeSet attrs) {
        if (!(view instanceof TextView) || attrs == null) {
            return;
        }
        int[] ids = {
                attrs.getAttributeResourceValue(ANDROID_NS, "text", 0),
                attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)
        };
        if (ids[0] == 0 && ids[1] == 0) {
            return;
        }
        RESOURCE_IDS.put(view, ids);
        apply(view, ids);
    }

    private static void apply(View view, int[] ids) {
        TextView textView = (TextView) view;
        Resources resources = view.getResources();
        CharSequence text = stringOf(resources, ids[0]);
        if (text != null) {
            textView.setText(text);
        }
        CharSequence hint = stringOf(resources, ids[1]);
        if (hint != null) {
            textView.setHint(hint);
        }
    }

    /** The text of the string resource id, or null when id is 0 or not a string. */
    private static CharSequence stringOf(Resources resources, int id) {
        if (id == 0 || resources == null) {
            return null;
        }
        try {
            if (!"string".equals(resources.getResourceTypeName(id))) {
                return null;
            }
            return resources.getText(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
