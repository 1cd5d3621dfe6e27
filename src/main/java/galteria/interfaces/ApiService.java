/*
 * Declares the Retrofit endpoints, each method building a Call for one relative path under the
 * base URL. Every call yields a raw ResponseBody, so parsing into the data models happens
 * elsewhere. Most endpoints are GETs carrying all inputs as query parameters, while
 * update_profile, user_verification and place_order POST a multipart body. Nothing is sent until
 * the caller enqueues or executes the returned Call, and a Call can run only once, so a retry
 * needs a clone or a fresh call.
 */
package galteria.interfaces;

import okhttp3.ResponseBody;
import retrofit2.Call;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;

/**
 * The app's REST server (base URL from R.string.base_url). Every reply is a JSON object with
 * "status_code" ("1" for success) and "status_message", handed to a RequestCallback.
 */
public interface ApiService {

    /**
     * The version, user_type and device_type arguments are plain Strings sent exactly as given.
     */
    @GET("api/check_version")
    Call<ResponseBody> checkVersion(@Query("version") String version, @Query("user_type") String userType, @Query("device_type") String deviceType);

    @GET("api/language")
    Call<ResponseBody> getDynamicLanguage(@Query("language") String language, @Query("type") String type);

    @GET("api/deliver_home")
    Call<ResponseBody> deliverhome(@Query("token") String token);

    @GET("api/categories")
    Call<ResponseBody> categories(@Query("token") String token, @Query("service_type") String serviceType);

    /**
     * page is a String here; Retrofit sends each non-null query argument as its toString value and
     * leaves out any argument that is null.
     */
    @GET("api/search")
    Call<ResponseBody> search(@Query("keyword") String keyword, @Query("token") String token, @Query("service_type") String serviceType, @Query("page") String page);

    /**
     * api/wishlist takes user_id and page and differs from api/wish_list below, which takes a
     * restaurant_id and token.
     */
    @GET("api/wishlist")
    Call<ResponseBody> wishlist(@Query("user_id") String userId, @Query("page") String page);

    @GET("api/update_device_id")
    Call<ResponseBody> updateDeviceId(@Query("user_type") String userType, @Query("token") String token, @Query("device_type") String deviceType, @Query("device_id") String deviceId);

    @GET("api/common_data")
    Call<ResponseBody> commonData(@Query("token") String token);

    /**
     * The token is sent first, then each map entry as its own query parameter in the HashMap's
     * iteration order, which is unspecified; Retrofit rejects null keys or values in a QueryMap.
     */
    @GET("api/login")
    Call<ResponseBody> login(@Query("token") String token, @QueryMap HashMap<String, String> params);

    @GET("api/email_validation")
    Call<ResponseBody> emailValidation(@Query("device_id") String deviceId, @Query("device_type") String deviceType, @Query("user_id") String userId, @Query("language") String language, @Query("email") String email);

    @GET("api/number_validation")
    Call<ResponseBody> numberValidation(@Query("device_id") String deviceId, @Query("device_type") String deviceType, @Query("user_id") String userId, @Query("language") String language, @Query("mobile_number") String mobileNumber, @Query("country_code") String countryCode);

    /**
     * The same QueryMap rules as login apply here; a map that also holds a device_id key adds a
     * second device_id parameter.
     */
    @GET("api/register")
    Call<ResponseBody> register(@Query("device_id") String deviceId, @QueryMap HashMap<String, String> params);

    @GET("api/social_signup")
    Call<ResponseBody> socialSignUp(@Query("auth_id") String authId, @Query("auth_type") String authType, @Query("device_id") String deviceId);

    @GET("api/forgot_password")
    Call<ResponseBody> forgotPassword(@Query("token") String token, @Query("mobile_number") String mobileNumber, @Query("country_code") String countryCode, @Query("language") String language);

    @GET("api/otp_verification")
    Call<ResponseBody> otpVerification(@Query("user_id") String userId, @Query("token") String token, @Query("mobile_number") String mobileNumber, @Query("country_code") String countryCode, @Query("otp") String otp);

    @GET("api/change_mobile")
    Call<ResponseBody> changeMobile(@Query("user_id") String userId, @Query("token") String token, @Query("mobile_number") String mobileNumber, @Query("country_code") String countryCode, @Query("otp") String otp);

    @GET("api/reset_password")
    Call<ResponseBody> resetPassword(@Query("device_id") String deviceId, @Query("device_type") String deviceType, @Query("user_id") String userId, @Query("password") String password, @Query("language") String language);

    @GET("api/get_location")
    Call<ResponseBody> getLocation(@Query("token") String token);

    @GET("api/save_location")
    Call<ResponseBody> saveLocation(@Query("token") String token, @QueryMap HashMap<String, String> params);

    /**
     * id is a primitive int, so it is always sent, even when it is 0.
     */
    @GET("api/remove_location")
    Call<ResponseBody> removeLocation(@Query("token") String token, @Query("id") int id);
    /**
     * This shares its path with getRestaurantDetailsWithMenu; this form sends store_menu_id and
     * page, the other sends menu_id, and a null menuId there is left out of the URL.
     */
    @GET("api/get_restaurant_details")
    Call<ResponseBody> getRestaurantDetails(@Query("restaurant_id") String restaurantId, @Query("token") String token, @Query("store_menu_id") String storeMenuId, @Query("page") String page);

    @GET("api/get_restaurant_details")
    Call<ResponseBody> getRestaurantDetailsWithMenu(@Query("restaurant_id") String restaurantId, @Query("token") String token, @Query("menu_id") Integer menuId);

    /**
     * menuItemId and orderItemId are boxed and dropped from the URL when null, while quantity is
     * an int and always sent.
     */
    @GET("api/add_to_cart")
    Call<ResponseBody> addToCart(@Query("token") String token, @Query("restaurant_id") String restaurantId, @Query("menu_item_id") Integer menuItemId, @Query("order_item_id") Integer orderItemId, @Query("quantity") int quantity, @Query("add_on") String addOn, @Query("notes") String notes);

    @GET("api/clear_cart")
    Call<ResponseBody> clearCart(@Query("order_item_id") Integer orderItemId, @Query("order_id") Integer orderId, @Query("token") String token);

    @GET("api/clear_all_cart")
    Call<ResponseBody> clearAllCart(@Query("token") String token);
    @GET("api/update_language")
    Call<ResponseBody> updateLanguage(@Query("token") String token, @Query("language") String language, @Query("device_type") String deviceType);

    @GET("api/update_currency")
    Call<ResponseBody> updateCurrency(@Query("token") String token, @Query("currency_code") String currencyCode, @Query("user_type") String userType);

    @GET("api/currency_list")
    Call<ResponseBody> currencyList(@Query("token") String token);

    @GET("api/support_list")
    Call<ResponseBody> supportList(@Query("token") String token);

    @GET("api/logout")
    Call<ResponseBody> logOut(@Query("token") String token);

    @GET("api/get_profile")
    Call<ResponseBody> getProfile(@Query("token") String token);

    /**
     * The whole request is the multipart body, so any token or fields must be parts of it;
     * Retrofit writes the MultipartBody as is, with its boundary in the content type.
     */
    @POST("api/update_profile")
    Call<ResponseBody> updateProfile(@Body MultipartBody body);

    @GET("api/eighteen_plus_details")
    Call<ResponseBody> getEighteenPlusDetails(@Query("user_id") String userId);

    @POST("api/user_verification")
    Call<ResponseBody> userVerification(@Body MultipartBody body);
    /**
     * Each filter is a String, so a null filter is simply left out of the query.
     */
    @GET("api/home")
    Call<ResponseBody> home(@Query("token") String token, @Query("service_type") String serviceType, @Query("sort") String sort, @Query("price") String price, @Query("delivery_type") String deliveryType, @Query("dietary") String dietary);

    /**
     * type and page are ints here and always sent, unlike the String page of search and the order
     * lists.
     */
    @GET("api/restaurants")
    Call<ResponseBody> restaurants(@Query("token") String token, @Query("service_type") String serviceType, @Query("type") int type, @Query("page") int page, @Query("sort") String sort, @Query("price") String price, @Query("delivery_type") String deliveryType, @Query("dietary") String dietary);

    @GET("api/wish_list")
    Call<ResponseBody> wishList(@Query("restaurant_id") int restaurantId, @Query("token") String token);

    /**
     * user_id and page are Strings, so a null page is left out of the URL; the upcoming list below
     * works the same way.
     */
    @GET("api/past_order_list")
    Call<ResponseBody> pastOrderList(@Query("user_id") String userId, @Query("page") String page);

    @GET("api/upcoming_order_list")
    Call<ResponseBody> upcomingOrderList(@Query("user_id") String userId, @Query("page") String page);

    @GET("api/cancel_reason")
    Call<ResponseBody> cancelReasons(@Query("token") String token);

    /**
     * cancel_reason is an Integer, so passing null leaves it out and sends only the free-text
     * cancel_message.
     */
    @GET("api/cancel_order")
    Call<ResponseBody> cancelOrders(@Query("cancel_reason") Integer cancelId, @Query("cancel_message") String reason, @Query("order_id") int orderId, @Query("token") String token);

    @GET("api/rating_issues")
    Call<ResponseBody> getRatingIssues(@Query("token") String token, @Query("order_id") int orderId);

    @GET("api/add_rating")
    Call<ResponseBody> rateOrder(@Query("token") String token, @Query("order_id") int orderId, @Query("rating") int rating, @Query("issues") String issues, @Query("food_issues") String foodIssues, @Query("comments") String comments);

    @GET("api/track_order")
    Call<ResponseBody> trackOrder(@Query("token") String token, @Query("order_id") int orderId);

    /**
     * is_wallet goes as an int, and tips and the promo fields as Strings that are left out when
     * null.
     */
    @GET("api/view_cart")
    Call<ResponseBody> getViewCart(@Query("token") String token, @Query("is_wallet") int isWallet, @Query("tips") String tips, @Query("promo_id") String promoId, @Query("promo_applied") String promoApplied, @Query("delivery_type") String deliveryType);

    /**
     * This call mixes both styles: the token travels in the query and the order data in the
     * multipart body.
     */
    @POST("api/place_order")
    Call<ResponseBody> placeOrder(@Query("token") String token, @Body MultipartBody params);

    @GET("api/add_promo_code")
    Call<ResponseBody> addPromo(@Query("token") String token, @Query("code") String code);

    @GET("api/get_promo_details")
    Call<ResponseBody> getPromoDetails(@Query("token") String token);

    /**
     * This takes a LinkedHashMap, so the parameters appear in the order they were put, unlike the
     * HashMap of login and register.
     */
    @GET("api/add_wallet")
    Call<ResponseBody> addWallet(@QueryMap java.util.LinkedHashMap<String, String> params);

    @GET("api/currency_conversion")
    Call<ResponseBody> currencyConversion(@Query("amount") String amount, @Query("token") String token, @Query("payment_type") String paymentType);

    /**
     * isWallet is a primitive boolean, written into the URL as true or false.
     */
    @GET("api/get_payment_methods")
    Call<ResponseBody> getPaymentMethod(@Query("token") String token, @Query("type") String type, @Query("is_wallet") boolean isWallet);
}
