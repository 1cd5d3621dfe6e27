/*
 * Part of the Restring stand-in (Restring's Resources wrapper): getText/getString answer the text
 * stored for the current locale under the resource's entry name, else the packaged text.
 */
package dev.b3nedikt.restring;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

final class RestringResources extends Resources {

    /** One wrapper per wrapped Resources, while both live; contexts are wrapped on every call. */
    private static final Map<Resources, WeakReference<RestringResources>> WRAPPERS =
            new WeakHashMap<>();

    private final Resources base;

    /** The configuration of base that this wrapper was made or last updated with. */
    private final Configuration baseConfiguration;

    private RestringResources(Resources base) {
        // shares the wrapped Resources' implementation and class loader, so drawables and
        // everything else load as they do there
        super(base.getClassLoader());
        setImpl(base.getImpl());
        this.base = base;
        this.baseConfiguration = new Configuration(base.getConfiguration());
    }

    static Resources wrap(Resources base) {
        if (base == null || base instanceof RestringResources) {
            return base;
        }
        synchronized (WRAPPERS) {
            WeakReference<RestringResources> ref = WRAPPERS.get(base);
            RestringResources wrapper = ref != null ? ref.get() : null;
            // a configuration changed on the wrapped Resources alone gives a fresh wrapper
            if (wrapper == null || !wrapper.baseConfiguration.equals(base.getConfiguration())) {
                wrapper = new RestringResources(base);
                WRAPPERS.put(base, new WeakReference<>(wrapper));
            }
            return wrapper;
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence stored = storedText(id);
        return stored != null ? stored : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        CharSequence stored = storedText(id);
        return stored != null ? stored : super.getText(id, def);
    }

    /** Changes the wrapped Resources as well, as the caller meant to change the context's. */
    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        super.updateConfiguration(config, metrics);
        if (base != null) {
            base.updateConfiguration(config, metrics);
            synchronized (WRAPPERS) {
                baseConfiguration.setTo(base.getConfiguration());
            }
        }
    }

    private CharSequence storedText(int id) {
        if (id == 0) {
            return null;
        }
        String name;
        try {
            if (!"string".equals(getResourceTypeName(id))) {
                return null;
            }
            name = getResourceEntryName(id);
        } catch (NotFoundException e) {
            return null;
        }
        return Restring.getStoredText(name);
    }
}
