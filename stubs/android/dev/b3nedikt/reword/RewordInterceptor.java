/*
 * Stand-in for Reword's RewordInterceptor (dev.b3nedikt.reword.RewordInterceptor), which is not on
 * Maven Central: the ViewPump interceptor that hands each inflated view to Reword.
 */
package dev.b3nedikt.reword;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public final class RewordInterceptor implements Interceptor {

    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private RewordInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        if (result.view() != null) {
            Reword.reword(result.view(), result.attrs());
        }
        return result;
    }
}
