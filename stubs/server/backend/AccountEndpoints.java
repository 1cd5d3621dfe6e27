package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * The API methods of accounts: validation of a new user's email and number, register, login, the
 * device's push token and the data every signed-in screen shares.
 */
final class AccountEndpoints {

    /**
     * The public key (EC P-256, X.509) that Google's ID tokens are checked with; here the public half
     * of the Google sign-in stand-in's key (stubs/android GoogleSignInClient).
     */
    private static final String GOOGLE_SIGNING_KEY =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE6+VYKR2n7WysCLsCpNe40JaJM+5k0N0LA0q8B2fUiTiyeARPKuQ0s0NQR+ptyvscmfSsmizTJLvYjaHf3gOM5A==";

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/email_validation", AccountEndpoints::emailValidation);
        server.route("GET", "/api/number_validation", AccountEndpoints::numberValidation);
        server.route("GET", "/api/register", AccountEndpoints::registerUser);
        server.route("GET", "/api/login", AccountEndpoints::login);
        server.route("GET", "/api/update_device_id", AccountEndpoints::updateDeviceId);
        server.route("GET", "/api/common_data", AccountEndpoints::commonData);
        server.route("GET", "/api/social_signup", AccountEndpoints::socialSignUp);
        server.route("GET", "/api/forgot_password", AccountEndpoints::forgotPassword);
        server.route("GET", "/api/otp_verification", AccountEndpoints::otpVerification);
        server.route("GET", "/api/change_mobile", AccountEndpoints::changeMobile);
        server.route("GET", "/api/reset_password", AccountEndpoints::resetPassword);
    }

    static JsonObject emailValidation(Request request, BackendState state) {
        String email = request.param("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return BackendServer.fail("Enter a valid email");
        }
        if (state.userByEmail(email) != null) {
            return BackendServer.fail("This email is already registered");
        }
        return BackendServer.ok("The email is free");
    }

    /** A free number gets an OTP code when the server asks for one. */
    static JsonObject numberValidation(Request request, BackendState state) {
        String countryCode = request.param("country_code").trim();
        String mobile = request.param("mobile_number").trim();
        if (mobile.length() < 6) {
            return BackendServer.fail("Enter a valid mobile number");
        }
        if (state.userByMobile(countryCode, mobile) != null) {
            return BackendServer.fail("This mobile number is already registered");
        }
        JsonObject reply = BackendServer.ok("The mobile number is free");
        if (state.isOtpEnabled()) {
            reply.addProperty("otp", state.newOtp(countryCode, mobile));
        }
        return reply;
    }

    static JsonObject registerUser(Request request, BackendState state) {
        String countryCode = request.param("country_code").trim();
        String mobile = request.param("mobile_number").trim();
        String email = request.param("email").trim();
        if (request.param("first_name").trim().isEmpty() || request.param("last_name").trim().isEmpty()) {
            return BackendServer.fail("Enter your first and last name");
        }
        if (state.userByMobile(countryCode, mobile) != null || state.userByEmail(email) != null) {
            return BackendServer.fail("This account is already registered");
        }
        if (state.isOtpEnabled() && !state.consumeOtp(countryCode, mobile, request.param("otp"))) {
            return BackendServer.fail("The code is not the one we sent");
        }
        BackendState.User user = new BackendState.User(request.param("first_name").trim(),
                request.param("last_name").trim(), email, countryCode, mobile, request.param("password"));
        if (request.has("language")) {
            user.language = request.param("language");
        }
        user.deviceId = request.param("device_id");
        state.addUser(user);
        String socialId = socialAccountId(request.param("auth_type"), request.param("auth_id"), state);
        if (!request.param("auth_type").isEmpty() && socialId != null && !socialId.isEmpty()) {
            user.socialAccounts.add(request.param("auth_type") + ":" + socialId);
        }
        JsonObject reply = BackendServer.ok("Registered");
        reply.addProperty("access_token", state.issueToken(user));
        reply.add("user_details", profile(user));
        return reply;
    }

    static JsonObject login(Request request, BackendState state) {
        BackendState.User user = state.userByMobile(request.param("country_code").trim(),
                request.param("mobile_number").trim());
        if (user == null || !user.password.equals(request.param("password"))) {
            return BackendServer.fail("The mobile number or password is wrong");
        }
        JsonObject reply = BackendServer.ok("Logged in");
        reply.addProperty("access_token", state.issueToken(user));
        reply.add("user_data", userData(user));
        return reply;
    }

    static JsonObject updateDeviceId(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        user.deviceId = request.param("device_id");
        return BackendServer.ok("Device id updated");
    }

    /** The keys of the payment and realtime services for the signed-in user. */
    static JsonObject commonData(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        JsonObject reply = BackendServer.ok("Common data");
        reply.addProperty("stripe_publish_key", state.stripePublishKey());
        reply.addProperty("firebase_token", "user-" + user.id);
        return reply;
    }

    /** The user as the login reply carries it ("user_data"). */
    static JsonObject userData(BackendState.User user) {
        JsonObject data = person(user);
        data.addProperty("language", user.language);
        data.addProperty("device_id", user.deviceId);
        return data;
    }

    /** The user as the register and profile replies carry it ("user_details"). */
    static JsonObject profile(BackendState.User user) {
        JsonObject data = person(user);
        data.addProperty("is_eighteen_plus", user.ageVerified ? "1" : "0");
        return data;
    }

    private static JsonObject person(BackendState.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(user.id));
        data.addProperty("name", user.firstName + " " + user.lastName);
        data.addProperty("user_first_name", user.firstName);
        data.addProperty("user_last_name", user.lastName);
        data.addProperty("email", user.email);
        data.addProperty("country_code", user.countryCode);
        data.addProperty("mobile_number", user.mobileNumber);
        data.add("currency_code", currency(user));
        return data;
    }

    private static JsonObject currency(BackendState.User user) {
        JsonObject currency = new JsonObject();
        currency.addProperty("code", user.currencyCode);
        currency.addProperty("symbol", user.currencySymbol);
        currency.addProperty("default_currency", user.currencyCode);
        return currency;
    }

    /** Sends a code to a registered number, so that its password can be reset. */
    static JsonObject forgotPassword(Request request, BackendState state) {
        String countryCode = request.param("country_code").trim();
        String mobile = request.param("mobile_number").trim();
        BackendState.User user = state.userByMobile(countryCode, mobile);
        if (user == null) {
            return BackendServer.fail("No account has this mobile number");
        }
        JsonObject reply = BackendServer.ok("A code was sent to your mobile number");
        reply.addProperty("otp", state.newOtp(countryCode, mobile));
        reply.addProperty("user_id", String.valueOf(user.id));
        return reply;
    }

    static JsonObject otpVerification(Request request, BackendState state) {
        if (!state.consumeOtp(request.param("country_code").trim(), request.param("mobile_number").trim(),
                request.param("otp"))) {
            return BackendServer.fail("The code is not the one we sent");
        }
        return BackendServer.ok("The code is right");
    }

    /** Checks the code sent to the new number and gives it to the signed-in user. */
    static JsonObject changeMobile(Request request, BackendState state) {
        BackendState.User user = request.requireUser(state);
        String countryCode = request.param("country_code").trim();
        String mobile = request.param("mobile_number").trim();
        if (!state.consumeOtp(countryCode, mobile, request.param("otp"))) {
            return BackendServer.fail("The code is not the one we sent");
        }
        user.countryCode = countryCode;
        user.mobileNumber = mobile;
        JsonObject reply = BackendServer.ok("Mobile number changed");
        reply.add("user_details", profile(user));
        return reply;
    }

    static JsonObject resetPassword(Request request, BackendState state) {
        BackendState.User user = request.userParam(state);
        if (user == null) {
            return BackendServer.fail("No such user");
        }
        if (request.param("password").length() < 6) {
            return BackendServer.fail("The password must have at least 6 characters");
        }
        user.password = request.param("password");
        return BackendServer.ok("Your password is changed");
    }

    /**
     * A social account already linked to a user signs that user in; an unknown one answers
     * "New User", and the app goes on to register with the account's details.
     */
    static JsonObject socialSignUp(Request request, BackendState state) {
        String type = request.param("auth_type").trim();
        String id = socialAccountId(type, request.param("auth_id").trim(), state);
        if (id == null || id.isEmpty() || !state.isSocialLoginEnabled(type)) {
            return BackendServer.fail("This sign-in is not available");
        }
        BackendState.User user = state.userBySocialAccount(type, id);
        if (user == null) {
            return BackendServer.fail("New User");
        }
        user.deviceId = request.param("device_id");
        JsonObject reply = BackendServer.ok("Logged in");
        reply.addProperty("access_token", state.issueToken(user));
        reply.add("user_data", userData(user));
        return reply;
    }

    /**
     * The account id a social sign-in's auth_id stands for. Google's is its ID token: the subject
     * of a token whose signature, issuer, audience (this server's client id) and expiry hold, else
     * null. The other providers' auth_id is taken as it is.
     */
    static String socialAccountId(String type, String authId, BackendState state) {
        if (!"google".equals(type)) {
            return authId;
        }
        try {
            String[] parts = authId.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            Signature signature = Signature.getInstance("SHA256withECDSAinP1363Format");
            signature.initVerify(KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(GOOGLE_SIGNING_KEY))));
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!signature.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonObject claims = BackendServer.GSON.fromJson(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            // Google's real tokens may also carry iss as accounts.google.com without the scheme,
            // which this check rejects.
            boolean valid = "https://accounts.google.com".equals(claims.get("iss").getAsString())
                    && state.googleClientId().equals(claims.get("aud").getAsString())
                    && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
            return valid ? claims.get("sub").getAsString() : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
