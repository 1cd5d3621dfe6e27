/*
 * Part of the Restring stand-in (Restring's context wrapper): a context whose Resources answer the
 * stored strings.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

final class RestringContextWrapper extends ContextWrapper {

    RestringContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        return RestringResources.wrap(super.getResources());
    }
}
