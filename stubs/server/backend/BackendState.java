package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory state of the backend stand-in, seeded from the class-path resource
 * {@code backend/seed.json}. The server reads it while it holds this object's lock; tests may
 * change it between (or during) requests through the synchronized members below.
 *
 * <p>Each area of the seed is one top-level section read by one method of {@link #fromSeed}; a
 * later area (restaurants, menus, ...) adds its section there and its collection here.
 */
public final class BackendState {

    /** Class-path name of the seed file. */
    public static final String SEED_RESOURCE = "backend/seed.json";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- app settings ----------------------------------------------------------------------

    private boolean maintenance;
    private String latestVersion = "";
    private String minimumVersion = "";
    private String appleServiceId = "";
    /** The client id that Google's ID tokens for this server name as their audience. */
    private String googleClientId = "";
    private boolean otpEnabled;
    private String stripePublishKey = "";
    /** Social login provider ("facebook", "google", "apple") -> enabled. */
    private final Map<String, Boolean> socialLogins = new LinkedHashMap<>();

    // ---- catalogue -------------------------------------------------------------------------

    private final List<ServiceType> serviceTypes = new ArrayList<>();

    // ---- languages -------------------------------------------------------------------------

    /** Language code -> language, in seed order. */
    private final Map<String, Language> languages = new LinkedHashMap<>();
    private String defaultLanguage = "en";

    // ---- accounts --------------------------------------------------------------------------

    /** User id -> user. */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** Access token -> user id. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** OTP key ({@link #otpKey}) -> the code last sent to that phone number. */
    private final Map<String, String> otpCodes = new HashMap<>();
    private int nextUserId = 1;

    /** Seed "restaurants" with their "menus" (read by RestaurantEndpoints). */
    final JsonArray restaurants = new JsonArray();
    /** Seed "dietaries": the dietary choices of the home filters (read by HomeEndpoints). */
    final JsonArray dietaries = new JsonArray();
    /** User id -> cart (RestaurantEndpoints). */
    final Map<Integer, RestaurantEndpoints.Cart> carts = new HashMap<>();
    // ---- settings --------------------------------------------------------------------------

    private final List<Currency> currencies = new ArrayList<>();
    private final List<Support> supports = new ArrayList<>();
    /** User id -> ids of the restaurants in the user's wishlist (HomeEndpoints). */
    final Map<Integer, Set<Integer>> wishlists = new HashMap<>();
    /** Every user's orders, oldest first (OrderEndpoints; checkout adds placed orders). */
    final List<Order> orders = new ArrayList<>();
    /** Seed "cancel_reasons" ({id, reason}) and "driver_issues" ({id, name}) (OrderEndpoints). */
    final JsonArray cancelReasons = new JsonArray();
    final JsonArray driverIssues = new JsonArray();
    /** Seed "food_issues" ({id, name}): what can be wrong with the food of a rated order. */
    final JsonArray foodIssues = new JsonArray();
    /** Seed "checkout": tax_percent, delivery_fee and promo_codes (read by CheckoutEndpoints). */
    JsonObject checkout = new JsonObject();
    /** User id -> ids of the promo codes the user added. */
    final Map<Integer, List<Integer>> userPromos = new HashMap<>();
    /** User id -> wallet amount. */
    final Map<Integer, Double> wallets = new HashMap<>();
    /** Payment ids (card intents, PayPal/Braintree nonces, the web payment payer's token) the payment service reports paid; only tests add here. */
    public final java.util.Set<String> paidPayments = new java.util.HashSet<>();
    /** Path on this server -> bytes of an image it accepted (receipt, profile photo, 18+ document). */
    final Map<String, byte[]> uploads = new HashMap<>();

    // =========================================================================================
    // Seed
    // =========================================================================================

    /** A fresh state read from {@link #SEED_RESOURCE} on the class path. */
    public static BackendState fromSeed() {
        ClassLoader loader = BackendState.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
            }
            return fromJson(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        }
    }

    /** A fresh state read from seed JSON in the format of {@code seed.json}. */
    public static BackendState fromJson(Reader seedJson) {
        JsonObject seed = GSON.fromJson(seedJson, JsonObject.class);
        BackendState state = new BackendState();
        state.readAppSettings(seed.getAsJsonObject("app_settings"));
        state.readServiceTypes(seed.getAsJsonArray("service_types"));
        state.readLanguages(seed.getAsJsonArray("languages"), seed.get("default_language"));
        state.readUsers(seed.getAsJsonArray("users"));
        if (seed.has("restaurants")) state.restaurants.addAll(seed.getAsJsonArray("restaurants"));
        if (seed.has("dietaries")) state.dietaries.addAll(seed.getAsJsonArray("dietaries"));
        state.readSettings(seed.getAsJsonArray("currencies"), seed.getAsJsonArray("support"));
        if (seed.has("cancel_reasons")) state.cancelReasons.addAll(seed.getAsJsonArray("cancel_reasons"));
        if (seed.has("driver_issues")) state.driverIssues.addAll(seed.getAsJsonArray("driver_issues"));
        if (seed.has("food_issues")) state.foodIssues.addAll(seed.getAsJsonArray("food_issues"));
        if (seed.has("checkout")) state.checkout = seed.getAsJsonObject("checkout");
        return state;
    }

    private void readAppSettings(JsonObject settings) {
        if (settings == null) {
            return;
        }
        latestVersion = text(settings, "latest_version");
        minimumVersion = text(settings, "minimum_version");
        appleServiceId = text(settings, "apple_service_id");
        googleClientId = text(settings, "google_client_id");
        otpEnabled = settings.has("otp_enabled") && settings.get("otp_enabled").getAsBoolean();
        stripePublishKey = text(settings, "stripe_publish_key");
        JsonObject social = settings.getAsJsonObject("social_logins");
        if (social != null) {
            for (Map.Entry<String, JsonElement> e : social.entrySet()) {
                socialLogins.put(e.getKey(), e.getValue().getAsBoolean());
            }
        }
    }

    private void readServiceTypes(JsonArray array) {
        if (array == null) {
            return;
        }
        for (JsonElement e : array) {
            serviceTypes.add(GSON.fromJson(e, ServiceType.class));
        }
    }

    private void readLanguages(JsonArray array, JsonElement defaultCode) {
        if (array != null) {
            for (JsonElement e : array) {
                Language language = GSON.fromJson(e, Language.class);
                if (language.strings == null) {
                    language.strings = new LinkedHashMap<>();
                }
                languages.put(language.key, language);
            }
        }
        if (defaultCode != null && !defaultCode.isJsonNull()) {
            defaultLanguage = defaultCode.getAsString();
        } else if (!languages.isEmpty()) {
            defaultLanguage = languages.keySet().iterator().next();
        }
    }

    private void readUsers(JsonArray array) {
        if (array == null) {
            return;
        }
        for (JsonElement e : array) {
            User user = GSON.fromJson(e, User.class);
            List<String> seededTokens = user.seedTokens;
            user.seedTokens = null;
            addUser(user);
            if (seededTokens != null) {
                for (String token : seededTokens) {
                    tokens.put(token, user.id);
                }
            }
        }
    }

    private void readSettings(JsonArray currencyArray, JsonArray supportArray) {
        if (currencyArray != null) {
            for (JsonElement e : currencyArray) {
                currencies.add(GSON.fromJson(e, Currency.class));
            }
        }
        if (supportArray != null) {
            for (JsonElement e : supportArray) {
                supports.add(GSON.fromJson(e, Support.class));
            }
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // =========================================================================================
    // App settings
    // =========================================================================================

    /** While on, every request answers HTTP 503. */
    public synchronized boolean isMaintenance() {
        return maintenance;
    }

    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    public synchronized String latestVersion() {
        return latestVersion;
    }

    public synchronized String minimumVersion() {
        return minimumVersion;
    }

    /** Sets the newest released version and the oldest version still allowed to run. */
    public synchronized void setVersions(String latest, String minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    public synchronized String appleServiceId() {
        return appleServiceId;
    }

    public synchronized void setAppleServiceId(String id) {
        appleServiceId = id;
    }

    public synchronized String googleClientId() {
        return googleClientId;
    }

    /** Whether the social login of {@code provider} ("facebook", "google", "apple") is on. */
    public synchronized boolean isOtpEnabled() {
        return otpEnabled;
    }

    public synchronized void setOtpEnabled(boolean enabled) {
        otpEnabled = enabled;
    }

    public synchronized String stripePublishKey() {
        return stripePublishKey;
    }

    public synchronized boolean isSocialLoginEnabled(String provider) {
        return Boolean.TRUE.equals(socialLogins.get(provider));
    }

    public synchronized void setSocialLoginEnabled(String provider, boolean enabled) {
        socialLogins.put(provider, enabled);
    }

    // =========================================================================================
    // Service types
    // =========================================================================================

    /** The live list of service types, in reply order; tests may edit it. */
    public synchronized List<ServiceType> serviceTypes() {
        return serviceTypes;
    }

    /** The service type with this id, or null. */
    public synchronized ServiceType serviceType(int id) {
        for (ServiceType type : serviceTypes) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    // =========================================================================================
    // Languages
    // =========================================================================================

    /** Ids of the restaurants in the user's wishlist. */
    public synchronized Set<Integer> wishlist(User user) {
        return Collections.unmodifiableSet(wishlists.getOrDefault(user.id, Collections.emptySet()));
    }

    /** The languages offered, in seed order (unmodifiable view). */
    public synchronized List<Language> languages() {
        return Collections.unmodifiableList(new ArrayList<>(languages.values()));
    }

    /** The language with this code (case-insensitive), or null. */
    public synchronized Language language(String code) {
        if (code == null) {
            return null;
        }
        Language exact = languages.get(code);
        if (exact != null) {
            return exact;
        }
        for (Language language : languages.values()) {
            if (language.key.equalsIgnoreCase(code.trim())) {
                return language;
            }
        }
        return null;
    }

    /** Adds or replaces a language. */
    public synchronized void putLanguage(Language language) {
        if (language.strings == null) {
            language.strings = new LinkedHashMap<>();
        }
        languages.put(language.key, language);
    }

    public synchronized String defaultLanguage() {
        return defaultLanguage;
    }

    // =========================================================================================
    // Accounts, tokens, OTP
    // =========================================================================================

    /** Adds a user; gives it the next free id when its id is 0. Returns the user. */
    public synchronized User addUser(User user) {
        if (user.id <= 0) {
            while (users.containsKey(nextUserId)) {
                nextUserId++;
            }
            user.id = nextUserId++;
        }
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** A copy of the list of users, in id order of adding. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Makes a new access token for this (added) user and returns it. */
    public synchronized String issueToken(User user) {
        if (users.get(user.id) != user) {
            addUser(user);
        }
        String token;
        do {
            token = randomHex(20);
        } while (tokens.containsKey(token));
        tokens.put(token, user.id);
        return token;
    }

    /** The user this token belongs to, or null for an empty or unknown token. */
    public synchronized User userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Forgets a token (logout); true when it was known. */
    public synchronized boolean revokeToken(String token) {
        return tokens.remove(token) != null;
    }

    /** The user with this phone number (country name code and number), or null. */
    public synchronized User userByMobile(String countryCode, String mobileNumber) {
        for (User user : users.values()) {
            if (user.countryCode.equalsIgnoreCase(countryCode) && user.mobileNumber.equals(mobileNumber)) {
                return user;
            }
        }
        return null;
    }

    /** The user this social account is linked to, or null. */
    public synchronized User userBySocialAccount(String type, String id) {
        for (User user : users.values()) {
            if (user.socialAccounts.contains(type + ":" + id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this email (ignoring case), or null. */
    public synchronized User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Makes, stores and returns a new 4-digit OTP code for this phone number. */
    public synchronized String newOtp(String countryCode, String mobileNumber) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        otpCodes.put(otpKey(countryCode, mobileNumber), code);
        return code;
    }

    /** Stores a known OTP code for this phone number (for tests). */
    public synchronized void putOtp(String countryCode, String mobileNumber, String code) {
        otpCodes.put(otpKey(countryCode, mobileNumber), code);
    }

    /** The OTP code last sent to this phone number, or null. */
    public synchronized String otp(String countryCode, String mobileNumber) {
        return otpCodes.get(otpKey(countryCode, mobileNumber));
    }

    /** True when {@code code} is the one last sent to this number; the code is then used up. */
    public synchronized boolean consumeOtp(String countryCode, String mobileNumber, String code) {
        String key = otpKey(countryCode, mobileNumber);
        String expected = otpCodes.get(key);
        if (expected != null && expected.equals(code)) {
            otpCodes.remove(key);
            return true;
        }
        return false;
    }

    private static String otpKey(String countryCode, String mobileNumber) {
        String cc = countryCode == null ? "" : countryCode.replace("+", "").trim();
        String mobile = mobileNumber == null ? "" : mobileNumber.trim();
        return cc + ":" + mobile;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- orders ----------------------------------------------------------------------------

    /** Adds an order with the next id and returns it. */
    public synchronized Order addOrder(Order order) {
        order.id = 1 + orders.stream().mapToInt(o -> o.id).max().orElse(0);
        orders.add(order);
        return order;
    }

    public synchronized Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** Moves an order along: one of {@link Order#STATUSES}. */
    public synchronized void setOrderStatus(int id, String status) {
        if (!Order.STATUSES.contains(status)) {
            throw new IllegalArgumentException("No such order status: " + status);
        }
        order(id).status = status;
    }

    /** Adds an issue that a rated order can name: one of the food issues, or else the driver's. */
    public synchronized void addRatingIssue(boolean food, int id, String name) {
        JsonObject issue = new JsonObject();
        issue.addProperty("id", id);
        issue.addProperty("name", name);
        (food ? foodIssues : driverIssues).add(issue);
    }

    // =========================================================================================
    // Records
    // =========================================================================================

    /** A service type; serialized as it appears in the replies. */
    public static final class ServiceType {
        @SerializedName("id")
        public int id;
        @SerializedName("service_image")
        public String serviceImage;
        @SerializedName("service_name")
        public String serviceName;
        /** "1" when the service's items have add-ons, else "0". */
        @SerializedName("has_addon")
        public String hasAddon;
        @SerializedName("service_description")
        public String serviceDescription;
        @SerializedName("receipt_image_req")
        public boolean receiptImageReq;
        @SerializedName("is_18_plus_req")
        public boolean is18PlusReq;

        public ServiceType() {
        }

        public ServiceType(int id, String serviceName, String serviceImage, String hasAddon,
                String serviceDescription, boolean receiptImageReq, boolean is18PlusReq) {
            this.id = id;
            this.serviceName = serviceName;
            this.serviceImage = serviceImage;
            this.hasAddon = hasAddon;
            this.serviceDescription = serviceDescription;
            this.receiptImageReq = receiptImageReq;
            this.is18PlusReq = is18PlusReq;
        }
    }

    /** A language with its server strings (Android string resource name -> text). */
    public static final class Language {
        @SerializedName("key")
        public String key;
        @SerializedName("Lang")
        public String name;
        /** "1" for right-to-left, else "0". */
        @SerializedName("is_rtl")
        public String isRtl = "0";
        @SerializedName("strings")
        public Map<String, String> strings = new LinkedHashMap<>();

        public Language() {
        }

        public Language(String key, String name, boolean rtl) {
            this.key = key;
            this.name = name;
            this.isRtl = rtl ? "1" : "0";
        }
    }

    /** An account. Fields are filled by the account endpoints as they come in. */
    /** The currencies a user may choose, in seed order. */
    public synchronized List<Currency> currencies() {
        return new ArrayList<>(currencies);
    }

    /** The currency with this code, or null. */
    public synchronized Currency currency(String code) {
        for (Currency currency : currencies) {
            if (currency.code.equalsIgnoreCase(code)) {
                return currency;
            }
        }
        return null;
    }

    /** The support channels shown on the settings screen. */
    public synchronized List<Support> supports() {
        return new ArrayList<>(supports);
    }

    /** Sets the 18+ status of a user's document ("Pending", "Verified", "Rejected"). */
    public synchronized void setVerificationStatus(User user, String status) {
        user.verificationStatus = status;
        user.ageVerified = "Verified".equals(status);
    }

    public static final class Currency {
        @SerializedName("code")
        public String code = "";
        @SerializedName("symbol")
        public String symbol = "";
    }

    public static final class Support {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name = "";
        @SerializedName("image")
        public String image = "";
        @SerializedName("link")
        public String link = "";
        @SerializedName("number")
        public String number = "";
    }

    /**
     * An order of one user at one restaurant: its items with add-ons, invoice, status, driver
     * (with position) and, once delivered, the user's rating.
     */
    public static final class Order {
        public static final List<String> STATUSES =
                java.util.Arrays.asList("pending", "accepted", "on_the_way", "delivered", "cancelled");
        public int id;
        public int userId;
        public int restaurantId;
        /** One of STATUSES. */
        public String status = "pending";
        public String date = "";
        public final List<OrderItem> items = new ArrayList<>();
        public double deliveryFee;
        public double tax;
        /** Tips and the promo amount of an order placed at checkout. */
        public double tips;
        public double promo;
        public String driverName = "";
        public String driverPhone = "";
        public double driverLatitude;
        public double driverLongitude;
        public int cancelReason;
        public String cancelMessage = "";
        /** 0 until rated, then 1-5. */
        public int rating;
        public List<Integer> ratingIssues = new ArrayList<>();
        public String ratingComments = "";
        public List<Integer> ratingFoodIssues = new ArrayList<>();
        /** Where the order goes, shown on the tracking map. */
        public double deliveryLatitude;
        public double deliveryLongitude;
        /** The path of the receipt image sent with the order (its bytes are in uploads), or null. */
        public String receiptName;

        public Order() {
        }

        public Order(int userId, int restaurantId, String date) {
            this.userId = userId;
            this.restaurantId = restaurantId;
            this.date = date;
        }

        public double subtotal() {
            double sum = 0;
            for (OrderItem item : items) {
                sum += item.total();
            }
            return sum;
        }

        public double total() {
            return subtotal() + deliveryFee + tax + tips - promo;
        }
    }

    /** An ordered item: name, quantity, unit price and add-ons ({name, count, price} each). */
    public static final class OrderItem {
        public String name;
        public int quantity;
        public double price;
        public JsonArray addons = new JsonArray();

        public OrderItem() {
        }

        public OrderItem(String name, int quantity, double price) {
            this.name = name;
            this.quantity = quantity;
            this.price = price;
        }

        /** Adds an add-on taken count times per item. */
        public OrderItem addon(String name, int count, double price) {
            JsonObject addon = new JsonObject();
            addon.addProperty("name", name);
            addon.addProperty("count", count);
            addon.addProperty("price", price);
            addons.add(addon);
            return this;
        }

        public double total() {
            double unit = price;
            for (JsonElement e : addons) {
                unit += e.getAsJsonObject().get("count").getAsInt() * e.getAsJsonObject().get("price").getAsDouble();
            }
            return unit * quantity;
        }
    }

    public static final class User {
        @SerializedName("id")
        public int id;
        @SerializedName("first_name")
        public String firstName = "";
        @SerializedName("last_name")
        public String lastName = "";
        @SerializedName("email")
        public String email = "";
        @SerializedName("country_code")
        public String countryCode = "";
        @SerializedName("mobile_number")
        public String mobileNumber = "";
        @SerializedName("password")
        public String password = "";
        @SerializedName("language")
        public String language = "en";
        /** The push token of the user's device, sent by update_device_id. */
        @SerializedName("device_id")
        public String deviceId = "";
        @SerializedName("currency_code")
        public String currencyCode = "USD";
        @SerializedName("currency_symbol")
        public String currencySymbol = "$";
        /** Linked social accounts, "type:id" (e.g. "google:1234"). */
        @SerializedName("social_accounts")
        public List<String> socialAccounts = new ArrayList<>();
        /** True once the user has passed the 18+ verification. */
        @SerializedName("age_verified")
        public boolean ageVerified;
        /** Saved delivery addresses, as get_location lists them ("user_address"). */
        @SerializedName("addresses")
        public List<JsonObject> addresses = new ArrayList<>();
        /** Profile photo path on this server ("" for none). */
        @SerializedName("profile_image")
        public String profileImage = "";
        /** The 18+ document: "" (none sent), "Pending", "Verified" or "Rejected"; tests may change it. */
        @SerializedName("verification_status")
        public String verificationStatus = "";
        @SerializedName("verification_image")
        public String verificationImage = "";
        @SerializedName("verification_expiry")
        public String verificationExpiry = "";
        /** Seed only: tokens that sign this user in from the start. */
        @SerializedName("tokens")
        List<String> seedTokens;

        public User() {
        }

        public User(String firstName, String lastName, String email, String countryCode,
                String mobileNumber, String password) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.countryCode = countryCode;
            this.mobileNumber = mobileNumber;
            this.password = password;
        }
    }
}
