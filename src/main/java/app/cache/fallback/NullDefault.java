package app.cache.fallback;

import r.s.b.l_2;
import r.s.c.k_2;

public final class NullDefault extends k_2
        implements l_2 {

    public static final NullDefault INSTANCE
            = new NullDefault();
    public NullDefault() {
        super(1);
    }
    /**
     * Always null, so a map using this default never adds entries on get.
     */
    @Override
    public Object invoke(Object o) {
        return null;
    }
}
