/*
 * Stores a map keyed by MapKey as one JSON string and rebuilds it. encode writes each entry under
 * its key's name() inside a "value" object and adds an "isText" flag that is true when any value
 * is Spanned. decode reads the flag, reads each stored value back as a string, runs it through
 * HtmlCompat.fromHtml when the flag is set, and maps names back with MapKey.valueOf. Checked JSON
 * exceptions leave both methods unchecked through sneakyThrow.
 */
package app.cache.codec;

import android.text.Spanned;

import app.MapKey;

import androidx.core.text.HtmlCompat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MapCodec implements Codec {

    public static final MapCodec INSTANCE;

    @Override
    public Object encode(Object value) {
        try {
            // Example: a one-entry map whose key's name is K and whose value is the String "x"
            // leaves isText false and encodes as {"value":{"K":"x"},"isText":false}.
            boolean isText = false;
            Map map = (Map<MapKey, ?>) value;
            Intrinsics.checkNotNullParameter(map, "value");
            // An empty map skips the scan, so isText stays false and the result holds an empty
            // "value" object.
            if (!((Map) value).isEmpty()) {
                Iterator iterator = ((Map) value).values().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    if (!(iterator.next() instanceof Spanned)) {
                        continue;
                    }
                    isText = true;
                    break;
                }
            }
            Intrinsics.checkNotNullParameter(map, "value");
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<MapKey, ?> entry : (Set<Map.Entry<MapKey, ?>>)map.entrySet()) {
                jsonObject.put(((MapKey)entry.getKey()).name(), entry.getValue());
            }
            json.put("value", (Object) jsonObject);
            json.put("isText", isText);
            String encoded = json.toString();
            Intrinsics.checkNotNullExpressionValue(encoded, "JSONObject().run {\n\n    \u2026\n        toString()\n    }");
            return encoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object decode(Object value) {
        try {
            String jsonString = (String)value;
            Intrinsics.checkNotNullParameter(jsonString, "value");
            Intrinsics.checkNotNullParameter(jsonString, "jsonString");
            JSONObject json = new JSONObject(jsonString);
            // Both lookups throw JSONException when the key is missing or has the wrong type, and
            // that exception surfaces through sneakyThrow.
            JSONObject values = json.getJSONObject("value");
            boolean isText = json.getBoolean("isText");
            // LinkedHashMap keeps entries in the order that names() lists them.
            Map<MapKey, Object> map = new LinkedHashMap<>();
            // names() is null for an empty object, and in that case the result is an empty map.
            JSONArray names = values.names();
            if (names != null) {
                int length = names.length();
                for (int i = 0; i < length; i++) {
                    String name = names.getString(i);
                    String text = values.getString(name);
                    Object entryValue = text;
                    // One flag covers the whole map: when it is set, every value goes through
                    // HtmlCompat.fromHtml.
                    if (isText) {
                        entryValue = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT);
                    }
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    MapKey key = MapKey.valueOf(name);
                    Intrinsics.checkNotNullExpressionValue(entryValue, "text");
                    map.put(key, entryValue);
                }
            }
            Intrinsics.checkNotNullParameter(map, "value");
            return map;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable itself propagates with its own type and
        // stack trace; the declared return value is never produced.
        throw (T) thrown;
    }

    static {
        MapCodec mapCodec = new MapCodec();
        INSTANCE = mapCodec;
    }
}
