/*
 * Stand-in for ViewPump (io.github.inflationx.viewpump.ViewPump), which is not on Maven Central:
 * the interceptors that every view inflated through a ViewPumpContextWrapper passes.
 */
package io.github.inflationx.viewpump;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ViewPump {

    private static ViewPump instance;

    private final List<Interceptor> interceptors;

    private ViewPump(List<Interceptor> interceptors) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
    }

    public static void init(ViewPump viewPump) {
        instance = viewPump;
    }

    /** The ViewPump given to init, or one without interceptors. */
    public static ViewPump get() {
        if (instance == null) {
            instance = builder().build();
        }
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs the interceptors in order; the last step creates the view with the request's fallback
     * view creator.
     */
    public InflateResult inflate(InflateRequest request) {
        return new Chain(0, request).proceed(request);
    }

    private final class Chain implements Interceptor.Chain {

        private final int index;
        private final InflateRequest request;

        Chain(int index, InflateRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public InflateRequest request() {
            return request;
        }

        @Override
        public InflateResult proceed(InflateRequest request) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            View view = request.fallbackViewCreator().onCreateView(
                    request.parent(), request.name(), request.context(), request.attrs());
            return new InflateResult(view, request.attrs());
        }
    }

    public static final class Builder {

        private final List<Interceptor> interceptors = new ArrayList<>();

        private Builder() {
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public ViewPump build() {
            return new ViewPump(interceptors);
        }
    }
}
