/*
 * Each string value lives under a fixed key: get reads it with "" as default and put writes it
 * with apply. Booleans and ints use their own defaults per key. Several accessors share one key,
 * so writing through one changes what another returns: token, deviceId, isRtl, scheduleTime,
 * deliveryOption and selectedPaymentMethod are each reached by more than one method. Lists and
 * settings models are stored as Gson JSON strings and parsed on every read.
 */
package app.session;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.trioangle.galteria.R;
import com.google.gson.reflect.TypeToken;

import app.component.AppComponentImpl;
import galteria.configs.AppController;
import galteria.datamodels.restring.Language;
import galteria.datamodels.settings.CheckVersionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user, the chosen language and the choices of the current session, kept in the
 * app's SharedPreferences ("GalteRia").
 */
public class SessionManager {

    /**
     * Public, so callers can also edit keys directly, as FacebookDetailsCallback does for "FBID".
     */
    public final SharedPreferences preferences;

    public SessionManager() {
        // AppController.appComponent must already be set and be an AppComponentImpl before any
        // SessionManager is built, or this line throws.
        preferences = ((AppComponentImpl) AppController.appComponent).preferencesProvider.get();
    }

    private String get(String key) {
        // A missing key gives "", never null; putString with null removes the key, so a value
        // stored as null also reads back as "".
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getAccessToken() {
        // Returns "" when no token is stored, while getToken below returns null for the same case;
        // both read "token".
        return get("token");
    }

    public void setAccessToken(String token) {
        put("token", token);
    }

    public String getToken() {
        String token = get("token");
        // E.g. nothing stored gives "" from get, turned into null here.
        return token.isEmpty() ? null : token;
    }

    public void setToken(String token) {
        // Same key as setAccessToken; the last write wins.
        put("token", token);
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserType() {
        // A constant, not a stored value.
        return "user";
    }

    public String getDeviceId() {
        return get("deviceId");
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public String getFcmToken() {
        // The FCM token and device id share "deviceId", so setting either one overwrites the
        // other.
        return getDeviceId();
    }

    public void setFcmToken(String fcmToken) {
        setDeviceId(fcmToken);
    }

    public void setLoginStatus(String status) {
        put("loginStatus", status);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getFirstName() {
        return get("firstName");
    }

    public void setFirstName(String firstName) {
        put("firstName", firstName);
    }

    public String getLastName() {
        return get("lastName");
    }

    public void setLastName(String lastName) {
        put("lastName", lastName);
    }

    public String getMobileNumber() {
        return get("mobile");
    }

    public void setMobileNumber(String mobile) {
        put("mobile", mobile);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getDeviceType() {
        // Read from the app's string resources, not from the preferences.
        return AppController.getAppContext().getString(R.string.deviceTypeAndroid);
    }

    /** True while a social account's details fill the register form. */
    public boolean getSocialLogin() {
        // False when never set.
        return preferences.getBoolean("socialLogin", false);
    }

    public void setSocialLogin(boolean socialLogin) {
        preferences.edit().putBoolean("socialLogin", socialLogin).apply();
    }

    public String getAuthType() {
        // Reads the key that setLoginType writes; getAuthId reads the one setSocialLoginId writes.
        return get("loginType");
    }

    public String getAuthId() {
        return get("socialLoginId");
    }

    public void setSocialLoginId(String socialLoginId) {
        put("socialLoginId", socialLoginId);
    }

    public String getProfilePic() {
        // The key is "ProfilePic" with capitals, and it must match setProfilePic.
        return get("ProfilePic");
    }

    public void setFullName(String fullName) {
        put("fullName", fullName);
    }

    public String getCountryNameCode() {
        return get("countryNameCode");
    }

    public void setCountryNameCode(String countryNameCode) {
        put("countryNameCode", countryNameCode);
    }

    public String getCountryCode() {
        return get("countryCode");
    }

    public void setCountryCode(String countryCode) {
        put("countryCode", countryCode);
    }

    public void setProfilePic(String profilePic) {
        put("ProfilePic", profilePic);
    }

    public void setLoginType(String loginType) {
        put("loginType", loginType);
    }

    public void setLoginSource(String loginSource) {
        put("loginSource", loginSource);
    }

    public void setNewUser(boolean newUser) {
        preferences.edit().putBoolean("newUser", newUser).apply();
    }

    public String getLanguage() {
        return get("language");
    }

    public void setLanguage(String language) {
        put("language", language);
    }

    public String getLanguageCode() {
        return get("languageCode");
    }

    public void setLanguageCode(String languageCode) {
        put("languageCode", languageCode);
    }

    public String getLanguageFlag() {
        return get("languageFlag");
    }

    public void setLanguageFlag(String languageFlag) {
        put("languageFlag", languageFlag);
    }

    /** "1" when the language chosen in the language list is written right to left. */
    public String getLanguageRtl() {
        // The "rtl" key is separate from the "isRtl" key used by getIsRtl, setIsRtl and
        // getLayoutDirection; the two values are independent.
        return get("rtl");
    }

    public String getIsRtl() {
        return get("isRtl");
    }

    public void setIsRtl(String isRtl) {
        put("isRtl", isRtl);
    }

    public String getLayoutDirection() {
        // Same key as getIsRtl; callers compare it with "1" to choose right-to-left layout.
        return get("isRtl");
    }

    /** The service type chosen on the home screen (its id). */
    public String getServiceType() {
        return get("ServiceType");
    }

    /** Keeps the server's language list. */
    public void savelanguage(List<Language> languages) {
        // Stored as a JSON array string and replaced as a whole on each save.
        put("languages", new Gson().toJson(languages));
    }

    public List<Language> getLanguages() {
        // With nothing stored, get gives "" and Gson returns null for empty input, so the next
        // line yields an empty list instead.
        List<Language> languages = new Gson().fromJson(get("languages"), new TypeToken<List<Language>>() {
        }.getType());
        return languages == null ? new ArrayList<>() : languages;
    }

    public void setCurrencyCode(String currencyCode) {
        put("currencyCode", currencyCode);
    }

    public String getCurrencyCode() {
        return get("currencyCode");
    }

    public void setCurrency(String currency) {
        // Writes "Currency", a key separate from currencyCode and currencyName.
        put("Currency", currency);
    }

    public String getCurrencyName() {
        return get("currencyName");
    }

    public void setCurrencyName(String currencyName) {
        put("currencyName", currencyName);
    }

    public String getCurrencySymbol() {
        // Callers such as the restaurant card adapter repeat this symbol once per price rating
        // level.
        return get("currencySymbol");
    }

    public void setCurrencySymbol(String currencySymbol) {
        put("currencySymbol", currencySymbol);
    }

    /** The settings of the last version check that the splash stored under "checkversion". */
    public CheckVersionModel getAppSettings() {
        CheckVersionModel settings = new Gson().fromJson(get("checkversion"), CheckVersionModel.class);
        // With nothing stored, a default-constructed model is returned, so callers never receive
        // null.
        return settings == null ? new CheckVersionModel() : settings;
    }

    /** The Sign in with Apple service id of the last version check. */
    public String getAppleClientId() {
        return get("appleClientID");
    }

    public String getDeliveryAddress() {
        return get("deliveryAddress");
    }

    public void setDeliveryAddress(String deliveryAddress) {
        put("deliveryAddress", deliveryAddress);
    }

    public boolean isDeliverAll() {
        // True when never set.
        return preferences.getBoolean("IsDeliveryAll", true);
    }

    public void setRefreshHome(boolean refreshHome) {
        preferences.edit().putBoolean("RefreshHome", refreshHome).apply();
    }

    public void setSearchText(String searchText) {
        put("searchText", searchText);
    }

    public void setScheduleDate(String scheduleDate) {
        put("scheduleDate", scheduleDate);
    }

    public void setScheduleTime(String scheduleTime) {
        put("scheduleTime", scheduleTime);
    }

    /** The slot of a scheduled order, "yyyy-MM-dd HH:mm"; "" for an order as soon as possible. */
    public String getScheduleTime() {
        // setScheduleTime and setScheduleDateTime both write this key, so whichever ran last
        // decides the value.
        return get("scheduleTime");
    }

    public void setScheduleDateTime(String scheduleDateTime) {
        // Same "scheduleTime" key as setScheduleTime.
        put("scheduleTime", scheduleDateTime);
    }

    public void setScheduleDay(String scheduleDay) {
        put("scheduleDay", scheduleDay);
    }

    public void setScheduleDayName(String scheduleDayName) {
        put("scheduleDayName", scheduleDayName);
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        put("scheduleStartTime", scheduleStartTime);
    }

    public void setScheduleEndTime(String scheduleEndTime) {
        put("scheduleEndTime", scheduleEndTime);
    }

    public void setScheduleTimeText(String scheduleTimeText) {
        put("scheduleTimeText", scheduleTimeText);
    }

    public void setDeliveredTime(String deliveredTime) {
        put("deliveredTime", deliveredTime);
    }

    /** 0 for an order as soon as possible, 1 for a scheduled one. */
    public void setOrderType(int orderType) {
        preferences.edit().putInt("orderType", orderType).apply();
    }

    public void setScheduleStatus(String scheduleStatus) {
        put("scheduleStatus", scheduleStatus);
    }

    public int getCartCount() {
        // 0 when never set.
        return preferences.getInt("cartCount", 0);
    }

    public void setCartCount(int cartCount) {
        preferences.edit().putInt("cartCount", cartCount).apply();
    }

    public String getCartAmount() {
        return get("cartAmount");
    }

    public void setCartAmount(String cartAmount) {
        put("cartAmount", cartAmount);
    }

    public void setCartActive(boolean cartActive) {
        preferences.edit().putBoolean("cartActive", cartActive).apply();
    }

    public void setPromoCode(String promoCode) {
        put("promoCode", promoCode);
    }

    public void setFilterType(String filterType) {
        put("filterType", filterType);
    }

    public String getRestaurantId() {
        return get("restaurantId");
    }

    public void setRestaurantId(String restaurantId) {
        put("restaurantId", restaurantId);
    }

    public void setRestaurantId(int restaurantId) {
        // The int is stored as its decimal string, e.g. 42 becomes "42", so getRestaurantId
        // returns the same form as the String overload.
        put("restaurantId", String.valueOf(restaurantId));
    }

    public boolean isAgeVerified() {
        return preferences.getBoolean("ageVerified", false);
    }

    public void setIsFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("isFirstLaunch", firstLaunch).apply();
    }

    public void setSelectedTab(int selectedTab) {
        preferences.edit().putInt("selectedTab", selectedTab).apply();
    }

    public String getRequestId() {
        return get("requestId");
    }

    public void setRequestId(String requestId) {
        put("requestId", requestId);
    }

    public String getPushJson() {
        return get("pushJson");
    }

    public void setPushJson(String pushJson) {
        put("pushJson", pushJson);
    }

    public String getPendingPushType() {
        return get("pendingPushType");
    }

    public boolean isWallet() {
        return preferences.getBoolean("isWallet", false);
    }

    public String getTipsAmount() {
        return get("tipsAmount");
    }

    public void setTipsAmount(String tipsAmount) {
        put("tipsAmount", tipsAmount);
    }

    public String getPromoId() {
        return get("promoId");
    }

    public void setPromoId(String promoId) {
        put("promoId", promoId);
    }

    public String getCartMode() {
        return get("cartMode");
    }

    public void setCartMode(String cartMode) {
        put("cartMode", cartMode);
    }

    public boolean isReceiptNeeded() {
        return preferences.getBoolean("isReceiptNeeded", false);
    }

    public int getPaymentMethod() {
        // -1 when never set, meaning no method.
        return preferences.getInt("paymentMethod", -1);
    }

    public void setPaymentMethod(int paymentMethod) {
        preferences.edit().putInt("paymentMethod", paymentMethod).apply();
    }

    public String getWalletAmount() {
        return get("walletAmount");
    }

    public void setWalletAmount(String walletAmount) {
        put("walletAmount", walletAmount);
    }

    public void setSelectedPaymentMethod(int selectedPaymentMethod) {
        preferences.edit().putInt("selectedPaymentMethod", selectedPaymentMethod).apply();
    }

    /** The method chosen on the payment screen (see setSelectedPaymentMethod), -1 for none. */
    public int getPaymentType() {
        // Reads "selectedPaymentMethod", not the "paymentMethod" key of getPaymentMethod; the two
        // are stored separately.
        return preferences.getInt("selectedPaymentMethod", -1);
    }

    public String getCardLastDigits() {
        return get("cardLastDigits");
    }

    /** Stored by the wallet top-up from the currency conversion reply. */
    public String getBraintreeClientToken() {
        return get("BrainTreeClientToken");
    }

    public String getPaymentMethodIcon() {
        return get("paymentMethodIcon");
    }

    public void setPaymentMethodIcon(String paymentMethodIcon) {
        put("paymentMethodIcon", paymentMethodIcon);
    }

    /** Home filters: sort type "0"-"3", price levels "1,3", delivery option "1"-"3", dietary ids and names. */
    public String getSortType() {
        return get("sortType");
    }

    public void setSortType(String sortType) {
        put("sortType", sortType);
    }

    public String getPriceFilter() {
        return get("priceFilter");
    }

    public void setPriceFilter(String priceFilter) {
        put("priceFilter", priceFilter);
    }

    public String getDeliveryFilter() {
        // getDeliveryFilter, getDeliveryOption, setDeliveryFilter and setDeliveryOptionId all use
        // "deliveryOption"; only the name is kept under its own key.
        return get("deliveryOption");
    }

    public void setDeliveryFilter(String deliveryFilter) {
        put("deliveryOption", deliveryFilter);
    }

    public String getDeliveryOption() {
        return get("deliveryOption");
    }

    public void setDeliveryOptionId(String deliveryOptionId) {
        put("deliveryOption", deliveryOptionId);
    }

    public void setDeliveryOptionName(String deliveryOptionName) {
        put("deliveryOptionName", deliveryOptionName);
    }

    public String getDietarySort() {
        return get("dietarySort");
    }

    public String getDietaryName() {
        return get("dietaryName");
    }

    /** False once a cuisine search replaces the home filters. */
    public void setFilterApplied(boolean filterApplied) {
        // Stored as a boolean and defaults to false when read without a stored value.
        preferences.edit().putBoolean("filterApplied", filterApplied).apply();
    }
}
