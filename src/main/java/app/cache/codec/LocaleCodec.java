package app.cache.codec;

import java.util.Locale;

import r.s.c.j_2;

/**
 * Locales are stored as language tags: Locale("en", "US") becomes "en-US" and decodes back to an
 * equal Locale.
 */
public final class LocaleCodec implements Codec {
    public static final LocaleCodec INSTANCE = new LocaleCodec();
    @Override
    public Object encode(final Object value) {
        final Locale value2 = (Locale)value;
        j_2.f(value2, "value");
        j_2.f(value2, "locale");
        final String languageTag = value2.toLanguageTag();
        j_2.e(languageTag, "locale.toLanguageTag()");
        return languageTag;
    }
    @Override
    public Object decode(final Object value) {
        String str = (String)value;
        j_2.f(str, "value");
        j_2.f(str, "locale");
        // Ill-formed subtags are ignored rather than rejected, so bad input still yields a Locale.
        Locale locale = Locale.forLanguageTag(str);
        j_2.e(locale, "Locale.forLanguageTag(locale)");
        return locale;
    }
}
