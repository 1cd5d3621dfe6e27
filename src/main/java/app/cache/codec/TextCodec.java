/*
 * Stores a CharSequence as a JSON string of the form {"value": text, "isText": flag}, where the
 * flag records whether the text was Spanned, and restores it in decode. Restored text that was
 * Spanned comes from HtmlCompat.fromHtml in compact mode; any other text comes back as a String.
 */
package app.cache.codec;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TextCodec
        implements Codec {

    public static final TextCodec INSTANCE
            = new TextCodec();
    @Override
    public Object encode(Object value) {
        try {
            CharSequence v =(CharSequence) value;
            Intrinsics.checkNotNullParameter(v, "value");
            final boolean isSpanned = (v instanceof Spanned);
            Intrinsics.checkNotNullParameter(v, "value");
            JSONObject jsonObject = new JSONObject();
            // Example: for the String "hi" the encoded result is {"value":"hi","isText":false}.
            jsonObject.put("value", (Object) v);
            jsonObject.put("isText", isSpanned);
            String encoded = jsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(encoded, "JSONObject().run {\n     \u2026\n        toString()\n    }");
            return encoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object decode(Object v) {
        try {
            String s = (String)v;
            Intrinsics.checkNotNullParameter(s, "value");
            Intrinsics.checkNotNullParameter(s, "jsonString");
            JSONObject jsonObject = new JSONObject(s);
            // getString throws JSONException when "value" is missing, and getBoolean does the same
            // for "isText"; both exceptions leave through sneakyThrow.
            String value = jsonObject.getString("value");
            boolean isSpanned = jsonObject.getBoolean("isText");
            Object decoded = value;
            // Only text that was Spanned when encoded goes through HtmlCompat.fromHtml here. Plain
            // strings come back exactly as stored.
            if (isSpanned) {
                decoded = HtmlCompat.fromHtml(
                        value,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                );
            }
            Intrinsics.checkNotNullExpressionValue(decoded, "value");
            Intrinsics.checkNotNullParameter(decoded, "value");
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the caught throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
