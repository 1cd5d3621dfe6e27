/*
 * Converts Locale objects to BCP 47 language-tag strings and back, through Locale.toLanguageTag
 * and Locale.forLanguageTag, so locales can be kept as text; the class holds no state, so the
 * single INSTANCE serves every caller.
 */
package app.cache.codec;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleCodec implements Codec {
    public static final LocaleCodec INSTANCE = new LocaleCodec();
    @Override
    public Object encode(final Object value) {
        final Locale value2 = (Locale)value;
        Intrinsics.checkNotNullParameter(value2, "value");
        Intrinsics.checkNotNullParameter(value2, "locale");
        final String languageTag = value2.toLanguageTag();
        Intrinsics.checkNotNullExpressionValue(languageTag, "locale.toLanguageTag()");
        return languageTag;
    }
    @Override
    public Object decode(final Object value) {
        String str = (String)value;
        Intrinsics.checkNotNullParameter(str, "value");
        Intrinsics.checkNotNullParameter(str, "locale");
        // forLanguageTag never returns null; it ignores an ill-formed subtag and every subtag
        // after it rather than throwing.
        Locale locale = Locale.forLanguageTag(str);
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.forLanguageTag(locale)");
        return locale;
    }
}
