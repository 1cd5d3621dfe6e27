/*
 * Collects static helpers for a payment-challenge SDK, a JOSE key parser and a small on-device
 * model. The challenge helpers read the init response by decoding the JWT claims and the
 * device-data-collection URL. They also choose and start a native or HTML challenge screen, and
 * broadcast a finish request. The launch and finish paths share the static appContext and
 * finishRequested fields. The JSON helpers funnel through getTypedMember, so each returns null for
 * a missing member and throws ParseException for a wrong type. The tensor helpers read and write
 * row-major float arrays from MTensor.getData, indexed by the shapes they read.
 */
package j.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.services.ChallengeSession;
import com.cardinalcommerce.shared.models.DeviceDataCollectionInfo;
import com.cardinalcommerce.shared.models.InitConfig;
import com.cardinalcommerce.shared.models.InitResponse;
import com.cardinalcommerce.shared.models.InvalidInputException;
import com.cardinalcommerce.shared.models.StepUpData;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.appevents.ml.MTensor;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.jwk.KeyOperation;
import com.nimbusds.jose.jwk.KeyType;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.shaded.json.JSONArray;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.X509CertChainUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryUtils {
    /**
     * Set by launchChallengeActivity and read by broadcastFinish, so a finish broadcast is only
     * possible after a challenge launch has stored a context.
     */
    public static Context appContext;
    /**
     * Once true, startChallenge returns at once; nothing in this class sets it back to false.
     */
    public static boolean finishRequested;

    /**
     * Sets finishRequested and sends the "finish_activity" broadcast only when appContext is
     * non-null; with no stored context it does nothing, not even set the flag.
     */
    public static void broadcastFinish() {
        Context context = appContext;
        if (context != null) {
            Intent intent = new Intent("finish_activity");
            finishRequested = true;
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns null when the member is absent or JSON null; a syntax error from URI is rethrown as
     * ParseException at offset 0, so callers see one exception type.
     */
    public static URI getUri(com.nimbusds.jose.shaded.json.JSONObject json, String key) throws ParseException {
        String uriString = getTypedMember(json, key, String.class);
        if (uriString == null) {
            return null;
        }
        try {
            return new URI(uriString);
        } catch (URISyntaxException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }

    /**
     * Formats each byte as two lowercase hex digits; a boxed Byte given to %02x is printed
     * unsigned, so {0x0A, (byte) 0xFF} gives "0aff", and an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (byte b : bytes) {
            hexString.append(String.format("%02x", Byte.valueOf(b)));
        }
        return hexString.toString();
    }

    /**
     * Returns null both when the key is missing and when it maps to JSON null. isAssignableFrom
     * accepts subclasses of the requested type, and any other type, such as a number asked for as
     * String, throws ParseException.
     */
    public static <T> T getTypedMember(com.nimbusds.jose.shaded.json.JSONObject json, String key, Class<T> type) throws ParseException {
        if (json.get(key) == null) {
            return null;
        }
        Object value = json.get(key);
        if (type.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        throw new ParseException("Unexpected type of JSON object member with key \"" + key + "\"", 0);
    }

    public static View getRootView(Activity activity) {
        Window window;
        // A null activity or a window not yet attached yields null instead of a view.
        if (activity == null || (window = activity.getWindow()) == null) {
            return null;
        }
        return window.getDecorView().getRootView();
    }

    /**
     * A required field must match the length exactly, so with fieldLength 4 "" fails; an optional
     * field also passes when empty.
     */
    public static boolean isLengthValid(String fieldValue, int fieldLength, boolean fieldRequired) {
        if (fieldRequired) {
            return fieldValue.length() == fieldLength;
        }
        return isEmptyOrExactLength(fieldValue, fieldLength);
    }

    /**
     * Returns true for a TextView that looks like a password, a Luhn-valid card number, a name,
     * postal address or phone field, or an email; every other view or text returns false.
     */
    public static boolean isPersonalDataField(View field) {
        String value;
        if (field instanceof TextView) {
            TextView textView = (TextView) field;
            // Either a password input type or a password transformation counts, so a field whose
            // dots come only from the transformation is still caught.
            boolean isPassword = textView.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || (textView.getTransformationMethod() instanceof PasswordTransformationMethod);
            if (!isPassword) {
                String viewText = ViewHierarchy.getTextOfView(textView);
                // Whitespace is removed first so "4111 1111 1111 1111" is checked as 16 digits.
                String numerical = viewText.replaceAll("\\s", "");
                boolean hasCardFormat = false;
                // Luhn checksum over a 12 to 19 digit number
                if (numerical.length() > 11 && numerical.length() < 20) {
                    hasCardFormat = true;
                    int sum = 0;
                    boolean alternate = false;
                    // Walks from the rightmost digit, doubling every second one. For
                    // 4111111111111111, eight undoubled ones give 8, seven doubled ones give 14
                    // and the doubled 4 gives 8, so the sum is 30 and passes.
                    for (int i = numerical.length() - 1; i >= 0; i--) {
                        int digit = numerical.charAt(i);
                        // Any non-digit character ends the check at once, so text of card length
                        // with letters is not treated as a card.
                        if (digit < 48 || digit > 57) {
                            hasCardFormat = false;
                            break;
                        }
                        digit -= 48;
                        if (alternate && (digit = digit * 2) > 9) {
                            // A doubled digit above 9 is replaced by the sum of its digits, for
                            // example 7 becomes 14 and then 1+4 = 5, which equals 14 % 10 + 1.
                            digit = (digit % 10) + 1;
                        }
                        sum += digit;
                        alternate = !alternate;
                    }
                    if (sum % 10 != 0) {
                        hasCardFormat = false;
                    }
                }
                // Each input type is compared for equality against one constant, so a field is
                // treated as a name, address or phone field only when its type equals that
                // constant exactly.
                if (!hasCardFormat && textView.getInputType() != InputType.TYPE_TEXT_VARIATION_PERSON_NAME && textView.getInputType() != InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS && textView.getInputType() != InputType.TYPE_CLASS_PHONE) {
                    boolean isEmail;
                    if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        isEmail = true;
                    } else {
                        value = ViewHierarchy.getTextOfView(textView);
                        // Without the email input type, the text itself must be non-empty and
                        // match the platform email pattern.
                        isEmail = value != null && value.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(value).matches();
                    }
                    if (!isEmail) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static File getModelDirectory() {
        // reading the logging behaviors initializes FacebookSdk before the check below
        Set<LoggingBehavior> behaviors = FacebookSdk.getLoggingBehaviors();
        Validate.sdkInitialized();
        File cacheDir = FacebookSdk.getApplicationContext().getFilesDir();
        // The model folder lives under the application's files directory; an existing folder is
        // reused without being created again.
        File modelDirectory = new File(cacheDir, "facebook_ml/");
        if (modelDirectory.exists()) {
            return modelDirectory;
        }
        // Null is returned when the folder cannot be created, so callers must handle a missing
        // model directory.
        if (!modelDirectory.mkdirs()) {
            return null;
        }
        return modelDirectory;
    }

    /**
     * Null for a missing member and ParseException when the member is not an array, both from
     * getTypedMember.
     */
    public static JSONArray getJsonArray(com.nimbusds.jose.shaded.json.JSONObject json, String key) throws ParseException {
        return getTypedMember(json, key, JSONArray.class);
    }

    /**
     * An empty string never passes, even when length is 0.
     */
    public static boolean hasExactLength(String value, int length) {
        return !value.equals("") && value.length() == length;
    }

    /**
     * Empty passes regardless of maxLength; otherwise the string must be no longer than maxLength,
     * so "abc" passes for 3 and fails for 2.
     */
    public static boolean isEmptyOrWithinLimit(String value, int maxLength) {
        return value.equals("") || (!value.equals("") && value.length() <= maxLength);
    }

    /**
     * Reads the top-level ErrorNumber and Message; only when ErrorNumber is 0 does it decode the
     * CardinalJWT claims and build the InitConfig in field a. Malformed JSON at any level throws
     * JSONException to the caller.
     */
    public static InitResponse parseAuthResponse(String result) throws JSONException {
        InitConfig cardinalthreeds;
        InitResponse authinitreturn = new InitResponse();
        JSONObject obj = new JSONObject(result);
        authinitreturn.b = obj.optInt("ErrorNumber", 0);
        authinitreturn.c = obj.optString("Message", "");
        // A non-zero error number returns right away with only b and c filled from the response.
        if (authinitreturn.b == 0) {
            String jwtstring = obj.optString("CardinalJWT", "");
            if (jwtstring == null) {
                return authinitreturn;
            }
            // The claims come from base64-decoding the middle JWT section; a token with no dot
            // gives null and the response is returned with a still unset.
            String payloadDecoded = decodeJwtPayload(jwtstring);
            if (payloadDecoded == null) {
                return authinitreturn;
            }
            JSONObject objdecoded = new JSONObject(payloadDecoded);
            String iss = objdecoded.optString("iss", "");
            String iat = objdecoded.optString("iat", "");
            String expiration = objdecoded.optString("exp", "");
            String jtiLabel = objdecoded.optString("jti", "");
            String sessionId = objdecoded.optString("ConsumerSessionId", "");
            String referenceId = objdecoded.optString("ReferenceId", "");
            String audience = objdecoded.optString("aud", "");
            String jti = objdecoded.optString("jti", "");
            String jti2 = objdecoded.optString("jti", "");
            String payload = objdecoded.optString("Payload", "");
            // The session id is stored before the Payload check, so it is kept even when Payload
            // is missing.
            authinitreturn.d = sessionId;
            if (!payload.equals("")) {
                // Payload is itself a JSON string nested inside the claims and is parsed a second
                // time.
                JSONObject payloadObj = new JSONObject(payload);
                String deviceDataCollectionURL = payloadObj.optString("DeviceFingerprintingURL", "");
                DeviceDataCollectionInfo deviceDataCollectionInfo = new DeviceDataCollectionInfo();
                if (!deviceDataCollectionURL.equals("")) {
                    Uri ddcUrl = Uri.parse(deviceDataCollectionURL);
                    String iisURL = ddcUrl.getScheme() + "://" + ddcUrl.getAuthority() + "/";
                    Object[] objArr = new Object[1];
                    String[] strArrSplit = ddcUrl.getPath().split("/");
                    objArr[0] = strArrSplit[1];
                    StringBuilder sb = new StringBuilder();
                    sb.append(iisURL);
                    sb.append((String) objArr[0]);
                    iisURL = sb.toString();
                    String orgUnitId = ddcUrl.getQueryParameter("orgUnitId");
                    if (orgUnitId != null) {
                        deviceDataCollectionInfo.a = orgUnitId;
                    }
                    String referenceId2 = ddcUrl.getQueryParameter("referenceId");
                    if (referenceId2 != null) {
                        deviceDataCollectionInfo.b = referenceId2;
                    }
                    String deviceDataCollection = ddcUrl.getQueryParameter("threatmetrix");
                    if (deviceDataCollection != null) {
                        // Boolean.valueOf gives true only for "true" in any letter case, so any
                        // other value turns collection off.
                        deviceDataCollectionInfo.c = Boolean.valueOf(deviceDataCollection).booleanValue();
                        if (deviceDataCollectionInfo.c) {
                            String tmEventType = ddcUrl.getQueryParameter("tmEventType");
                            // The event type is stored only when collection is on and the
                            // parameter is non-empty.
                            if (tmEventType != null && !tmEventType.isEmpty()) {
                                deviceDataCollectionInfo.d = tmEventType;
                            }
                        }
                    }
                    String geolocation = ddcUrl.getQueryParameter("geolocation");
                    if (geolocation != null) {
                        boolean geolocationEnabled = Boolean.valueOf(geolocation).booleanValue();
                    }
                    deviceDataCollectionInfo.e = iisURL;
                }
                cardinalthreeds = new InitConfig();
                cardinalthreeds.a = deviceDataCollectionInfo;
                // The raw collection URL is kept alongside the parsed info; with an empty URL the
                // info object stays as constructed.
                cardinalthreeds.d = deviceDataCollectionURL;
                boolean CCAEnabled = payloadObj.optBoolean("EnabledCCA", false);
                boolean DiscoverEnabled = payloadObj.optBoolean("EnabledDiscover", false);
                boolean PaypalEnabled = payloadObj.optBoolean("EnabledPaypal", false);
                int serviceerrorcode = payloadObj.optInt("ErrorNumber", 0);
                cardinalthreeds.b = serviceerrorcode;
                cardinalthreeds.c = payloadObj.optString("ErrorDescription", "");
            } else {
                cardinalthreeds = new InitConfig();
                // A missing Payload is reported through the InitConfig error fields rather than an
                // exception.
                cardinalthreeds.b = 10214;
                cardinalthreeds.c = "Cardinal Init Response Error. Missing field :Payload";
            }
            authinitreturn.a = cardinalthreeds;
        }
        return authinitreturn;
    }

    /**
     * Stores the context in appContext before choosing a view, so a later broadcastFinish can use
     * it even when no screen is started. UI types "01" to "04" open the native view, "05" opens
     * the HTML view, and any other value starts nothing.
     */
    public static void launchChallengeActivity(Context context, StepUpData stepUpData, UiCustomization uiCustomization) {
        appContext = context;
        String cardType = stepUpData.d;
        Intent intent;
        switch (cardType) {
            case "01":
            case "02":
            case "03":
            case "04":
                intent = new Intent(context.getApplicationContext(), ChallengeNativeView.class);
                break;
            case "05":
                intent = new Intent(context.getApplicationContext(), ChallengeHTMLView.class);
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            intent.putExtra("StepUpData", stepUpData);
            intent.putExtra("UiCustomization", uiCustomization);
            // NEW_TASK lets the start succeed from a non-Activity context, and CLEAR_TOP drops any
            // challenge screen already above the target in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(intent);
        }
    }

    /**
     * Returns null for a missing member. The result comes from Arrays.asList, so it is fixed-size
     * and backed by the array.
     */
    public static List<String> getStringList(com.nimbusds.jose.shaded.json.JSONObject json, String key) throws ParseException {
        String[] squished;
        List list = getJsonArray(json, key);
        if (list == null) {
            squished = null;
        } else {
            try {
                // toArray into a String array throws ArrayStoreException when any element is not a
                // String; that case is reported as ParseException naming the key.
                squished = (String[]) list.toArray(new String[0]);
            } catch (ArrayStoreException e) {
                throw new ParseException("JSON object member with key \"" + key + "\" is not an array of strings", 0);
            }
        }
        if (squished == null) {
            return null;
        }
        return Arrays.asList(squished);
    }

    /**
     * Splits on literal dots and decodes only the second section with the URL-safe alphabet. A
     * token with fewer than two sections gives null, and the bytes are read as UTF-8.
     */
    public static String decodeJwtPayload(String jwtstring) {
        String[] sections = jwtstring.split("\\.");
        if (sections.length <= 1) {
            return null;
        }
        String second = sections[1];
        byte[] decodedBytes = Base64.decode(second, Base64.URL_SAFE);
        if (decodedBytes == null) {
            Throwable cause = new Throwable("Null decodedBytes");
            throw new InvalidInputException("InvalidInputException", cause);
        }
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Empty passes for any length; otherwise the length must match exactly.
     */
    public static boolean isEmptyOrExactLength(String value, int length) {
        return value.equals("") || value.length() == length;
    }

    /**
     * Empty passes; otherwise the string may be at most length characters, so "ab" passes for 3.
     */
    public static boolean isEmptyOrAtMostLength(String value, int length) {
        return value.equals("") || value.length() <= length;
    }

    /**
     * The "kty" member is read as a string and parsed; an IllegalArgumentException from the parse
     * is rethrown as ParseException.
     */
    public static KeyType getKeyType(com.nimbusds.jose.shaded.json.JSONObject json) throws ParseException {
        try {
            String value = getTypedMember(json, "kty", String.class);
            return KeyType.parse(value);
        } catch (IllegalArgumentException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }

    /**
     * Only STAGING selects the staging host; every other environment value falls through to the
     * production host.
     */
    public static String getBaseUrl(CardinalConfigurationParameters cardinalConfigurationParameters) {
        CardinalEnvironment envi = cardinalConfigurationParameters.getEnvironment();
        switch (envi) {
            case STAGING:
                return "https://centinelapistag.cardinalcommerce.com/V1/";
            default:
                return "https://centinelapi.cardinalcommerce.com/V1/";
        }
    }

    /**
     * Writes 0 over each negative entry of the array from getData, so [-1.5, 2.0, -0.0] becomes
     * [0.0, 2.0, -0.0]; -0.0 is not below 0.0 and is left as is.
     */
    public static void clampNegativesToZero(MTensor input) {
        float[] data = input.getData();
        for (int i = 0; i < data.length; i++) {
            if (data[i] < 0.0f) {
                data[i] = 0.0f;
            }
        }
    }

    public static double parseFirstNumber(String doubleString) {
        String numberText;
        try {
            // Matches the first run of digits with optional leading signs and "," or "." separated
            // groups, parsed in the locale from Utility.getCurrentLocale(), else the default locale; with a US locale
            // "Total 1,234.50" gives 1234.5.
            Pattern pattern = Pattern.compile("[-+]*\\d+([\\,\\.]\\d+)*([\\.\\,]\\d+)?", Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(doubleString);
            // With no numeric run, and on a failed locale parse, the method returns 0.0.
            if (matcher.find()) {
                numberText = matcher.group(0);
                Locale locale = Utility.getCurrentLocale();
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                return NumberFormat.getNumberInstance(locale).parse(numberText).doubleValue();
            }
        } catch (ParseException e) {
        }
        return 0.0d;
    }

    /**
     * Returns null when "alg" is absent, otherwise a new Algorithm carrying the name with no
     * requirement level.
     */
    public static Algorithm getAlgorithm(com.nimbusds.jose.shaded.json.JSONObject json) throws ParseException {
        String algName = getTypedMember(json, "alg", String.class);
        // reading this static field initializes Algorithm
        Algorithm initialAlgorithm = Algorithm.NONE;
        return algName == null ? null : new Algorithm(algName, null);
    }

    /**
     * Null or zero-length input returns null without touching the factory; malformed bytes make
     * generateCertificate throw CertificateException.
     */
    public static X509Certificate parseX509Certificate(byte[] der) throws CertificateException {
        if (der == null || der.length == 0) {
            return null;
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream in = new ByteArrayInputStream(der);
        Certificate cert = cf.generateCertificate(in);
        // The factory is asked for X.509, but the result is still checked so the cast below cannot
        // fail.
        if (!(cert instanceof X509Certificate)) {
            throw new CertificateException("Not a X.509 certificate: " + cert.getType());
        }
        return (X509Certificate) cert;
    }

    /**
     * Known identifiers return the shared SIGNATURE or ENCRYPTION constant. Any other non-blank
     * string becomes a new KeyUse, a blank one throws ParseException, and a missing member returns
     * null.
     */
    public static KeyUse getKeyUse(com.nimbusds.jose.shaded.json.JSONObject json) throws ParseException {
        String useString = getTypedMember(json, "use", String.class);
        // reading this static field initializes the key use class
        KeyUse firstUse = KeyUse.SIGNATURE;
        KeyUse keyUse;
        if (useString == null) {
            keyUse = null;
        } else {
            keyUse = KeyUse.SIGNATURE;
            if (!useString.equals(keyUse.identifier())) {
                keyUse = KeyUse.ENCRYPTION;
                if (!useString.equals(keyUse.identifier())) {
                    if (useString.trim().isEmpty()) {
                        throw new ParseException("JWK use value must not be empty or blank", 0);
                    }
                    keyUse = new KeyUse(useString);
                }
            }
        }
        return keyUse;
    }

    /**
     * Returns null when the member is missing; otherwise the string is wrapped as a Base64URL
     * value.
     */
    public static Base64URL getSecretKey(com.nimbusds.jose.shaded.json.JSONObject json, String key) throws ParseException {
        String k = getTypedMember(json, key, String.class);
        if (k == null) {
            return null;
        }
        return new Base64URL(k);
    }

    /**
     * Keeps first-seen order and drops duplicates through the LinkedHashSet, so ["sign", "verify",
     * "sign"] gives {SIGN, VERIFY}. Null entries are skipped, an unknown name throws
     * ParseException, an empty array gives an empty set, and a missing member gives null.
     */
    public static Set<KeyOperation> getKeyOps(com.nimbusds.jose.shaded.json.JSONObject json) throws ParseException {
        List<String> keyOpsStringList = getStringList(json, "key_ops");
        // reading this constant initializes KeyOperation
        KeyOperation sign = KeyOperation.SIGN;
        if (keyOpsStringList == null) {
            return null;
        }
        Set<KeyOperation> keyOps = new LinkedHashSet<>();
        for (String opString : keyOpsStringList) {
            if (opString != null) {
                KeyOperation[] keyOperations = KeyOperation.values();
                KeyOperation operation = null;
                int i = 0;
                while (true) {
                    // The bound 8 must not exceed the number of KeyOperation constants.
                    if (i >= 8) {
                        break;
                    }
                    // The scan stops at the first constant whose identifier equals the string, so
                    // matching is case-sensitive.
                    KeyOperation op = keyOperations[i];
                    if (!opString.equals(op.identifier())) {
                        i++;
                    } else {
                        operation = op;
                        break;
                    }
                }
                if (operation == null) {
                    throw new ParseException("Invalid JWK operation: " + opString, 0);
                }
                keyOps.add(operation);
            }
        }
        return keyOps;
    }

    /**
     * Multiplies input [rows, commondim] by weights [commondim, outdim1] into a new [rows,
     * outdim1] tensor, then adds bias[n] to column n of each row. A 2x3 input and 3x4 weights give
     * a 2x4 result, each entry a sum of 3 products.
     */
    public static MTensor gemmWithBias(MTensor input, MTensor weights, MTensor bias) {
        int biasRows = input.getShape(0);
        int biasLength = bias.getShape(0);
        int rows = input.getShape(0);
        int commondim = weights.getShape(0);
        int outdim1 = weights.getShape(1);
        MTensor result = new MTensor(new int[]{rows, outdim1});
        float[] data1 = input.getData();
        float[] data2 = weights.getData();
        float[] resultData = result.getData();
        for (int m1 = 0; m1 < rows; m1++) {
            for (int n1 = 0; n1 < outdim1; n1++) {
                int outputIndex = (m1 * outdim1) + n1;
                // Each output cell is reset before accumulating, so the result does not depend on
                // the initial contents of the new tensor's array.
                resultData[outputIndex] = 0.0f;
                for (int k1 = 0; k1 < commondim; k1++) {
                    resultData[outputIndex] = resultData[outputIndex] + (data1[(m1 * commondim) + k1] * data2[(k1 * outdim1) + n1]);
                }
            }
        }
        float[] biasData = bias.getData();
        // The bias pass uses biasLength as the row stride, so it lines up with result columns only
        // when the bias length equals outdim1.
        for (int m2 = 0; m2 < biasRows; m2++) {
            for (int n2 = 0; n2 < biasLength; n2++) {
                int outputIndex2 = (m2 * biasLength) + n2;
                resultData[outputIndex2] = resultData[outputIndex2] + biasData[n2];
            }
        }
        return result;
    }

    /**
     * An x5c array that converts to an empty list is reported as null, the same as an absent
     * chain.
     */
    public static List<com.nimbusds.jose.util.Base64> getX5cCertChain(com.nimbusds.jose.shaded.json.JSONObject json) throws ParseException {
        JSONArray x5c = getJsonArray(json, "x5c");
        List<com.nimbusds.jose.util.Base64> certs = X509CertChainUtils.toBase64List(x5c);
        if (certs != null && certs.isEmpty()) {
            return null;
        }
        return certs;
    }

    /**
     * Slides the kernel [width, inDims, outputChannels] along axis 1 of input [batch, inChannels,
     * inDims] with stride 1 and no padding. An axis of 10 and a kernel width of 3 give 8 output
     * positions, each summing width times inDims products.
     */
    public static MTensor convolve(MTensor input, MTensor kernel) {
        int inChannels = input.getShape(1);
        int inDims = input.getShape(2);
        int kernelWidth = kernel.getShape(0);
        int outputChannels = kernel.getShape(2);
        int outputWidth = ((inChannels - kernelWidth) + 1) - 0;
        MTensor result = new MTensor(new int[]{input.getShape(0), outputWidth, outputChannels});
        float[] data1 = input.getData();
        float[] data2 = kernel.getData();
        float[] resultData = result.getData();
        for (int item = 0; item < input.getShape(0); item++) {
            for (int oc = 0; oc < outputChannels; oc++) {
                for (int oj = 0; oj < outputWidth; oj++) {
                    int outIndex = (item * outputWidth * outputChannels) + (oj * outputChannels) + oc;
                    resultData[outIndex] = 0.0f;
                    for (int ii = 0; ii < kernelWidth; ii++) {
                        int ij = ii + oj + 0;
                        for (int ic = 0; ic < inDims; ic++) {
                            // Input is read as [item][ij][ic] and the kernel as [ii][ic][oc], both
                            // row-major; ij = ii + oj is the input position under kernel tap ii.
                            resultData[outIndex] = resultData[outIndex] + (data1[(item * inChannels * inDims) + (ij * inDims) + ic] * data2[(ii * inDims * outputChannels) + (ic * outputChannels) + oc]);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps the first rank dimensions and merges the rest into one; shape [2, 3, 4] with rank 1
     * becomes [2, 12]. A rank at or beyond the shape size leaves the tensor unchanged.
     */
    public static void flatten(MTensor tensor, int rank) {
        if (rank >= tensor.getShapeSize()) {
            return;
        }
        int flattenedSize = 1;
        for (int i = rank; i < tensor.getShapeSize(); i++) {
            flattenedSize *= tensor.getShape(i);
        }
        int[] newShape = new int[rank + 1];
        for (int i2 = 0; i2 < rank; i2++) {
            newShape[i2] = tensor.getShape(i2);
        }
        newShape[rank] = flattenedSize;
        tensor.reshape(newShape);
    }

    public static MTensor maxPool1D(MTensor input, int poolSize) {
        int batch = input.getShape(0);
        int length = input.getShape(1);
        int channels = input.getShape(2);
        // Sliding max over a window of poolSize steps with stride 1 along the length: a length of 10
        // and a window of 3 give 8 outputs.
        int outdim = (length - poolSize) + 1;
        // Layout is [batch][length][channels] for both tensors, so a step along the length moves
        // channels floats in the array.
        MTensor output = new MTensor(new int[]{batch, outdim, channels});
        float[] datainput = input.getData();
        float[] dataresult = output.getData();
        for (int n = 0; n < batch; n++) {
            for (int ch = 0; ch < channels; ch++) {
                for (int m1 = 0; m1 < outdim; m1++) {
                    int outputrowidx = (n * outdim * channels) + (m1 * channels) + ch;
                    int inputrow1idx = (n * length * channels) + (m1 * channels) + ch;
                    // Starting from negative infinity lets the first value in the window always
                    // replace it, including windows of all negative values.
                    dataresult[outputrowidx] = Float.NEGATIVE_INFINITY;
                    for (int l = 0; l < poolSize; l++) {
                        int inputrow2idx = (l * channels) + inputrow1idx;
                        dataresult[outputrowidx] = Math.max(dataresult[outputrowidx], datainput[inputrow2idx]);
                    }
                }
            }
        }
        return output;
    }

    /**
     * Adds bias[ch] to every position of channel ch across all batches and lengths, in the array
     * from getData; the bias must have at least as many entries as there are channels.
     */
    public static void addBiasInPlace(MTensor input, MTensor bias) {
        int batch = input.getShape(0);
        int length = input.getShape(1);
        int channels = input.getShape(2);
        float[] datainput = input.getData();
        float[] databias = bias.getData();
        for (int n = 0; n < batch; n++) {
            for (int ch = 0; ch < channels; ch++) {
                for (int m1 = 0; m1 < length; m1++) {
                    int inputrow1idx = (n * channels * length) + (m1 * channels) + ch;
                    datainput[inputrow1idx] = datainput[inputrow1idx] + databias[ch];
                }
            }
        }
    }

    /**
     * Turns [width, height] into [height, width]; the data 1..6 as 2x3 rows [1,2,3],[4,5,6]
     * becomes [1,4],[2,5],[3,6].
     */
    public static MTensor transpose2d(MTensor tensor) {
        int width = tensor.getShape(0);
        int height = tensor.getShape(1);
        MTensor result = new MTensor(new int[]{height, width});
        float[] data = tensor.getData();
        float[] resultData = result.getData();
        for (int col = 0; col < width; col++) {
            for (int i = 0; i < height; i++) {
                resultData[(i * width) + col] = data[(col * height) + i];
            }
        }
        return result;
    }

    /**
     * Swaps the first and last axes, [d0, d1, d2] to [d2, d1, d0]; the element at (i, row, k)
     * moves to (k, row, i) and the middle axis stays in place.
     */
    public static MTensor transpose3d(MTensor tensor) {
        int dim0 = tensor.getShape(0);
        int dim1 = tensor.getShape(1);
        int dim2 = tensor.getShape(2);
        MTensor result = new MTensor(new int[]{dim2, dim1, dim0});
        float[] data = tensor.getData();
        float[] resultData = result.getData();
        for (int i = 0; i < dim0; i++) {
            for (int row = 0; row < dim1; row++) {
                for (int k = 0; k < dim2; k++) {
                    resultData[(row * dim0) + (k * dim0 * dim1) + i] = data[(row * dim2) + (i * dim1 * dim2) + k];
                }
            }
        }
        return result;
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the digest as a base-16
     * BigInteger string. Leading zero digits are not kept, so the result can be shorter than 32
     * characters; read errors propagate as IOException.
     */
    public static final String md5OfFile(String aFile) throws IOException, NoSuchAlgorithmException {
        File fileToHash = new File(aFile);
        try (InputStream is = new BufferedInputStream(new FileInputStream(fileToHash), 1024)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[1024];
            while (true) {
                int readbytes = is.read(buf);
                if (readbytes > 0) {
                    md.update(buf, 0, readbytes);
                }
                // Only end of stream stops the loop; a positive count feeds the digest and the
                // stream is closed by try-with-resources on both return and exception.
                if (readbytes == -1) {
                    return new BigInteger(1, md.digest()).toString(16);
                }
            }
        }
    }

    /**
     * Checks in a fixed order: a pending finish stops everything first; j2 of "Y" or "N" in any
     * case finishes the screen and ends the challenge session. Only when f equals "N", ignoring
     * case, is the challenge screen launched.
     */
    public static void startChallenge(StepUpData stepUpData, Context currentContext, UiCustomization uiCustomization) {
        if (finishRequested) {
            return;
        }
        if (stepUpData.j2.equalsIgnoreCase("Y") || stepUpData.j2.equalsIgnoreCase("N")) {
            // The broadcast goes out before the session ends and also sets finishRequested, so
            // later calls to this method return at once.
            broadcastFinish();
            ChallengeSession.getInstance().end();
            return;
        }
        if (!stepUpData.f.equalsIgnoreCase("N")) {
            throw null;
        }
        launchChallengeActivity(currentContext, stepUpData, uiCustomization);
    }
}
