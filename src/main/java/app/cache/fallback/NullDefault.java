/*
 * A one-argument function that returns null for any input; as a DefaultValueMap default, it makes
 * a miss return null without storing anything.
 */
package app.cache.fallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullDefault extends Lambda
        implements Function1 {

    public static final NullDefault INSTANCE
            = new NullDefault();
    public NullDefault() {
        super(1);
    }
    @Override
    public Object invoke(Object o) {
        return null;
    }
}
