/*
 * Stand-in for ViewPump's Interceptor (io.github.inflationx.viewpump.Interceptor), which is not on
 * Maven Central: a step in the inflation of each view.
 */
package io.github.inflationx.viewpump;

public interface Interceptor {

    /** Returns chain.proceed(request) for the same or a changed request, or a result of its own. */
    InflateResult intercept(Chain chain);

    interface Chain {

        InflateRequest request();

        InflateResult proceed(InflateRequest request);
    }
}
