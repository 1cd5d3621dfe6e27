/*
 * Stand-in for ViewPump's ViewPumpContextWrapper
 * (io.github.inflationx.viewpump.ViewPumpContextWrapper), which is not on Maven Central: a context
 * whose layout inflater passes every view through ViewPump's interceptors.
 */
package io.github.inflationx.viewpump;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import io.github.inflationx.viewpump.internal.ViewPumpLayoutInflater;

public final class ViewPumpContextWrapper extends ContextWrapper {

    private ViewPumpLayoutInflater inflater;

    private ViewPumpContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new ViewPumpContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new ViewPumpLayoutInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
