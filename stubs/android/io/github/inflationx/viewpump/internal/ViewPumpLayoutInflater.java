/*
 * Stand-in for ViewPump's layout inflater (io.github.inflationx.viewpump.internal
 * .-ViewPumpLayoutInflater, a name Java cannot declare), which is not on Maven Central: a
 * LayoutInflater that passes each view it creates through ViewPump's interceptors.
 */
package io.github.inflationx.viewpump.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Views that the factory (AppCompat's) creates pass the interceptors inside it; so do those of the
 * private factory (the activity's, for fragments), which also creates the custom views (names
 * with a dot) that both factories leave. Framework views named without a package pass them in
 * onCreateView.
 */
public final class ViewPumpLayoutInflater extends LayoutInflater {

    /** Framework packages of views named without one, in the order the platform tries them. */
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    /** The context this inflater answers, and whose Resources inflate(int, ...) reads. */
    private Context context;

    public ViewPumpLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        this.context = newContext;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ViewPumpLayoutInflater(this, newContext);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(factory instanceof WrapperFactory2
                ? factory : new WrapperFactory2(factory, false));
    }

    @Override
    public void setPrivateFactory(Factory2 factory) {
        super.setPrivateFactory(factory instanceof WrapperFactory2
                ? factory : new WrapperFactory2(factory, true));
    }

    @Override
    public View onCreateView(Context viewContext, View parent, String name, AttributeSet attrs)
            throws ClassNotFoundException {
        View view = ViewPump.get().inflate(new InflateRequest(name, viewContext, attrs, parent,
                (p, n, c, a) -> createFrameworkView(c, n, a))).view();
        if (view == null) {
            // the platform's own lookup, which reports a class that does not exist
            view = super.onCreateView(viewContext, parent, name, attrs);
        }
        return view;
    }

    private View createFrameworkView(Context viewContext, String name, AttributeSet attrs) {
        for (String prefix : CLASS_PREFIXES) {
            try {
                return createView(viewContext, name, prefix, attrs);
            } catch (ClassNotFoundException e) {
                // not in this package; try the next
            }
        }
        try {
            return createView(viewContext, name, "android.view.", attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private View createCustomView(Context viewContext, String name, AttributeSet attrs) {
        try {
            return createView(viewContext, name, null, attrs);
        } catch (ClassNotFoundException e) {
            // left to the platform, which reports it
            return null;
        }
    }

    private final class WrapperFactory2 implements Factory2 {

        private final Factory2 factory;
        private final boolean createsCustomViews;

        WrapperFactory2(Factory2 factory, boolean createsCustomViews) {
            this.factory = factory;
            this.createsCustomViews = createsCustomViews;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return ViewPump.get().inflate(new InflateRequest(name, context, attrs, parent,
                    (p, n, c, a) -> {
                        View view = factory.onCreateView(p, n, c, a);
                        if (view == null && createsCustomViews && n.indexOf('.') > -1) {
                            view = createCustomView(c, n, a);
                        }
                        return view;
                    })).view();
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
