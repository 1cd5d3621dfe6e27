/*
 * Provides helpers that screens share: camera and gallery intents, a network check, alert and
 * progress dialogs, a Snackbar with a custom layout, Stripe setup and payment confirmation, card
 * brand icons, push message routing, and session clean-up. Each instance takes its SessionManager
 * from the app component when it is built, and most helpers read or write session values through
 * it. The progress dialog reference lives in the companion object, so one instance can close a
 * dialog that another instance opened. initStripe fills the Stripe client that
 * confirmStripePayment needs. handlePushMessage keeps the message, type and title of the last push
 * in instance fields between calls.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.session.SessionManager
import app.attrs.notification.NotificationHelper
import app.component.AppComponentImpl
import app.login.dialog.CustomDialog

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.trioangle.galteria.R

import galteria.configs.AppController
import galteria.datamodels.main.JsonResponse
import galteria.views.DeliverAllHomeActivity
import galteria.views.main.MainActivity

import com.braintreepayments.api.models.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.models.ThreeDSecurePostalAddress
import com.braintreepayments.api.models.ThreeDSecureRequest

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds per-instance push text and the Stripe client. Creating an instance also resolves the
 * session, so each instance sees the same SessionManager values the app component provides.
 */
class CommonMethods {


    /**
     * The text shown for the latest push. It comes from the push's "message", or from its title
     * when the message is empty, and it stays set between calls on the same instance.
     */
    var message: String = ""
    /**
     * Set only when a push carries "type". A push without one keeps the type of the previous push,
     * and that type chooses the branch in handlePushMessage.
     */
    var notificationType: String = ""

    /**
     * Title of the latest push that had one. It is used as the notification text when no message
     * is given, and as the notification label when no type is set.
     */
    var notificationTitle: String = ""


    lateinit var sessionManager: SessionManager

    init {
        // The cast throws ClassCastException if the app component is not an AppComponentImpl, so
        // the instance cannot be built in that case.
        sessionManager = (AppController.appComponent as AppComponentImpl).cacheProvider.get()
    }

    /**
     * Stays null until initStripe runs. confirmStripePayment checks for null before it uses the
     * client.
     */
    @JvmField var stripe: Stripe? = null

    /**
     * Starts as the four-letter text "null", not a null reference, and is replaced once a token
     * arrives in fetchFcmToken.
     */
    var fcmToken = "null"

    /**
     * photoFile must be non-null, because the !! throws NullPointerException otherwise.
     * getUriForFile throws IllegalArgumentException unless the file lies under a path configured
     * for that provider authority. The camera result comes back to the activity with request code
     * 1888.
     */
    fun openCameraIntent(photoFile: File?, activity: AppCompatActivity) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoURI = FileProvider.getUriForFile(
            activity,
            "com.example.deliveryapp.provider",
            photoFile!!
        )
        try {
            // Grants read and write access on the content URI to every app that can handle the
            // capture intent, so whichever camera the user picks can write the full-size image
            // into photoFile.
            val resInfoList: List<ResolveInfo> = activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.grantUriPermission(
                    packageName, photoURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            intent.putExtra("return-data", true)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // EXTRA_OUTPUT makes the camera write the image to photoURI instead of returning only a
        // small bitmap in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // The scan broadcast below is sent right after the camera starts, before any image has
        // been written to the file.
        activity.startActivityForResult(intent, 1888)
        // Let the media scanner index the new photo file
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = photoFile
            val contentUri = Uri.fromFile(f)
            mediaScanIntent.data = contentUri
            activity.sendBroadcast(mediaScanIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun pickImageFromGallery(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The picked image comes back to the activity with request code 1.
        activity.startActivityForResult(intent, 1)
    }

    /**
     * The name is the app name, then the current milliseconds, then ".png", for example
     * "App12345.png". getExternalFilesDir returns null when external storage is unavailable, and
     * File then treats the name as a relative path.
     */
    fun createImageFile(context: Context): File {
        return File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.resources.getString(
            R.string.app_name) + System.currentTimeMillis() + ".png")
    }

    /**
     * Builds the same name pattern as createImageFile. Two calls within the same millisecond give
     * the same file.
     */
    fun createPhotoFile(context: Context): File {
        return File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.resources.getString(
            R.string.app_name) + System.currentTimeMillis() + ".png")
    }

    /**
     * Either shows the network failure text in alertDialog or opens the progress dialog, never
     * both. The progress dialog is skipped when appCompatActivity or progressDialog is null.
     */
    fun checkNetworkAndShow(progressDialog: CustomDialog?, alertDialog: AlertDialog?, context: Context, appCompatActivity: AppCompatActivity?) {

        if (!isNetworkAvailable(context)) {
            showDialogMessage(context, alertDialog, context.getString(R.string.network_failure))
        }else{
            showProgressDialog(appCompatActivity,progressDialog)
        }
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is connected.
     */
    fun isNetworkAvailable(con: Context?): Boolean {
            if (con == null) return false
        val cm = con.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val anInfo = cm.activeNetworkInfo
        return (anInfo != null && anInfo.isConnected)
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here. A null
     * input throws NullPointerException on the first read.
     */
    fun copyStream(input: InputStream?, output: FileOutputStream) {
        val buffer = ByteArray(1024)
        var bytesRead: Int
        bytesRead = input!!.read(buffer)
        while (bytesRead != -1) {
            output.write(buffer, 0, bytesRead)
            bytesRead = input!!.read(buffer)
        }
    }




    /**
     * The dialog starts without a message. Callers set the message through showDialogMessage, and
     * the OK button only dismisses the dialog.
     */
    fun createOkDialog(context: Context): AlertDialog {
        val buil: AlertDialog.Builder = AlertDialog.Builder(context)
        buil.setCancelable(true)
        buil.setPositiveButton(context.resources.getString(R.string.ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
        val dialog = buil.create()
        // A window feature has to be requested before the dialog is first shown, so this is done
        // before the dialog is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    fun initStripe(context : Context?) {
        // A missing preference gives an empty key. The !! only guards against a null value coming
        // back from getString.
        val stripePublishKey: String = sessionManager.preferences.getString("StripePublishKey", "")!!
        // context must be non-null. PaymentConfiguration is set up first, because the client below
        // reads its publishable key from there.
        PaymentConfiguration.init(context!!, stripePublishKey)
        stripe = Stripe(
            context,
            PaymentConfiguration.getInstance(context).publishableKey
        )
    }


    fun showDialogMessage(context : Context?, dialog: AlertDialog?, message: String?) {
        // Skips the dialog when the activity is finishing, since showing a window on a closing
        // activity fails. The cast throws ClassCastException for any context that is not an
        // Activity, such as the application context.
        if (context == null || dialog == null || (context as Activity).isFinishing)
            return
        dialog.setMessage(message)
        dialog.show()
    }
    /** Shows a failed reply's message, or the offline text; true when the reply failed. */
    fun showReplyFailure(context: Context?, dialog: AlertDialog?, jsonResp: JsonResponse, data: String?): Boolean {
        if (jsonResp.isOnline && jsonResp.isSuccess)
            return false
        // Example: an online reply with isSuccess false and statusMsg "Invalid" shows "Invalid",
        // and an offline reply shows data. An empty message still returns true but shows nothing.
        val message = if (jsonResp.isOnline) jsonResp.statusMsg else data
        if (!message.isNullOrEmpty())
            showDialogMessage(context, dialog, message)
        return true
    }
    fun dismissProgressDialog(){
        // The reference is cleared only when the dialog is actually showing. A dialog that was
        // created but is not showing stays referenced.
        if(progressDialog != null && progressDialog?.dialog != null && progressDialog?.dialog?.isShowing == true){
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
            // the activity has saved its state.
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        }
    }
    /**
     * duration 1 means indefinite, 2 means long, and any other value means short. parentView must
     * be non-null, because every branch uses !! on it.
     */
    fun showSnackbar(message : String?, button : String?, showButton : Boolean, duration : Int, parentView: RelativeLayout?, getRes: Resources, ctx: Activity) {


        val snackbar  : Snackbar = if(duration==1){
             Snackbar.make(parentView!!, "", Snackbar.LENGTH_INDEFINITE)
        }else if(duration ==2){
            Snackbar.make(parentView!!, "", Snackbar.LENGTH_LONG)
        }else{
            Snackbar.make(parentView!!, "", Snackbar.LENGTH_SHORT)
        }


        val snackBarView = snackbar.view as Snackbar.SnackbarLayout
        // The Snackbar's own text view is hidden rather than removed, and the inflated layout
        // carries the visible message and the optional button.
        val textView = snackBarView.findViewById<TextView>(com.stripe.android.R.id.snackbar_text)
        textView.visibility = View.INVISIBLE
        // Inflating with a null parent drops the layout parameters declared on the root element of
        // R.layout.snackbar.
        val viewInflater: View = ctx.layoutInflater.inflate(R.layout.snackbar, null)
        val rlSnack: RelativeLayout = viewInflater.findViewById(R.id.snackbar)
        val btnSnack: TextView = viewInflater.findViewById(R.id.snack_button)
        val tvSnack: TextView = viewInflater.findViewById(R.id.snack_message)
        rlSnack.setBackgroundColor(getRes.getColor(R.color.black))
        if (showButton)
            btnSnack.visibility = View.VISIBLE
        else
            btnSnack.visibility = View.GONE
        btnSnack.setTextColor(getRes.getColor(R.color.color_primary))
        btnSnack.text = button
        tvSnack.setTextColor(getRes.getColor(R.color.white))
        tvSnack.text = message
        // Index 0 places the custom layout before the hidden default text inside the Snackbar
        // layout.
        snackBarView.addView(viewInflater, 0)
        val parentLayout = snackbar.view
        parentLayout.setBackgroundColor(getRes.getColor(R.color.black))
        snackbar.show()
        println("Snack bar ended")
    }

    /**
     * The passed dialog is only a gate: it must be non-null and not already showing. A progress
     * dialog still showing from an earlier call is closed, and a new CustomDialog is created and
     * stored in the shared companion field, so dismissProgressDialog can close it from any
     * instance.
     */
    fun showProgressDialog(activity : AppCompatActivity?, progressDialog: CustomDialog?){
        if (activity != null && progressDialog != null) {
            // Returns early when the passed dialog is already on screen, so no second dialog is
            // stacked over it.
            if (progressDialog.dialog != null && progressDialog.dialog?.isShowing == true) {
              return
            }
            dismissProgressDialog()
            // The stored dialog is a new CustomDialog, not the one passed in.
            // dismissProgressDialog acts only on this stored one.
            CommonMethods.progressDialog = CustomDialog(true)
            CommonMethods.progressDialog?.show(activity.supportFragmentManager, "")
        }

    }

    companion object {

        /**
         * Shared by every CommonMethods instance. A second show before a dismiss closes the first
         * dialog before replacing the reference.
         */
        @JvmField
        var progressDialog: CustomDialog? = null

        /**
         * Only the first letter is uppercased, and the rest is kept as given, so "visa" becomes
         * "Visa" and matches. "mastercard" becomes "Mastercard", which does not contain
         * "MasterCard" because the test is case-sensitive, so it falls to the basic card. An empty
         * brand throws StringIndexOutOfBoundsException at substring.
         */
        @JvmStatic
        fun getCardBrandDrawable(brand: String, getRes: Resources): Drawable {
            val fBrand = brand.substring(0, 1).uppercase(Locale.getDefault())
            val lBrand = brand.substring(1)
            val strCardBrand: String = java.lang.String.valueOf(fBrand + lBrand)
            val drawable: Drawable
            // Branches are tried in order, and the first match wins. The UnionPay branch tests the
            // other way round: it checks whether the brand is a substring of "Union" or
            // "UnionPay", so "Union" and "UnionPay" both match.
            drawable = when {
                strCardBrand.contains("Visa") -> {
                    getRes.getDrawable(R.drawable.card_visa)
                }
                strCardBrand.contains("MasterCard") -> {
                    getRes.getDrawable(R.drawable.card_master)
                }
                strCardBrand.contains("Discover") -> {
                    getRes.getDrawable(R.drawable.card_discover)
                }
                strCardBrand.contains("Amex") || strCardBrand.contains("American Express") -> {
                    getRes.getDrawable(R.drawable.card_amex)
                }
                strCardBrand.contains("JCB") || strCardBrand.contains("JCP") -> {
                    getRes.getDrawable(R.drawable.card_jcp)
                }
                strCardBrand.contains("Diner") || strCardBrand.contains("Diners") -> {
                    getRes.getDrawable(R.drawable.card_diner)
                }
                "Union".contains(strCardBrand) || "UnionPay".contains(strCardBrand) -> {
                    getRes.getDrawable(R.drawable.card_unionpay)
                }
                else -> {
                    getRes.getDrawable(R.drawable.card_basic)
                }
            }
            return drawable
        }
    }

    /**
     * The payment needs a string "client_secret" in the response. The return URL is site_url
     * followed by privacy_url. Without a Stripe client or a client_secret the payment is not
     * retried here; the client is rebuilt for the next attempt.
     */
    fun confirmStripePayment(jsonResponse: JsonResponse, activity : AppCompatActivity) {
        // getJsonValue returns its default when the key is absent. Here the default is a Class
        // object, so the safe cast gives null. A parse failure returns a plain object, which also
        // casts to null.
        val paymentIntentClientSecret = getJsonValue(jsonResponse.strResponse,"client_secret",String::class.java) as? String
        if (stripe != null && paymentIntentClientSecret != null) {
            stripe?.confirmPayment(activity, ConfirmPaymentIntentParams.create(paymentIntentClientSecret!!, activity.applicationContext.resources.getString(R.string.site_url) + activity.applicationContext.resources.getString(R.string.privacy_url)))
        } else {
            // Closes the progress dialog first, so the user sees the error toast instead of a
            // spinner that never ends.
            dismissProgressDialog()
            Toast.makeText(activity.applicationContext, activity.applicationContext.resources.getString(R.string.stripe_error_1), Toast.LENGTH_SHORT)
                .show()

            initStripe(activity.applicationContext)


        }

    }

    /** The amount with two decimals, as a payment sheet shows it. */
    fun formatAmount(amount: String?): String = String.format(Locale.US, "%.2f", amount!!.toDouble())

    /**
     * Returns the value under keyString when it is present, and defaultValue when it is absent.
     * The value can be of any JSON type, such as String, Integer or JSONObject.
     */
    fun getJsonValue(jsonString: String?, keyString: String?, defaultValue: Any?): Any? {
        try {
            val jsonObject = JSONObject(jsonString)
            return if (jsonObject.has(keyString)) jsonObject.get(keyString) else defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after a parse failure. It returns a new plain object rather than
        // defaultValue or null.
        return Any()
    }



    /**
     * Everything is read from the "custom" object of the push. If "custom" is missing, the first
     * getJSONObject throws JSONException, which is logged at the end, and no notification is
     * shown. The type chooses among refund, cancelled, delivery completed, ready and other
     * handling. Types are compared ignoring case.
     */
    fun handlePushMessage(json: JSONObject, context: Context) {
        var requestId: String? = "null"
        Log.e("Push message", "push json: $json")
        try {
            // A push without an id skips the duplicate check and is always processed.
            if (json.getJSONObject("custom").has("id")) {
                requestId = json.getJSONObject("custom").getString("id")
                println("Request id : $requestId")
                // A push for the request already handled is ignored
                if (sessionManager.requestId == requestId) return
                // Stored before any notification is built, so a second push with the same id is
                // ignored even if this one fails later.
                sessionManager.requestId = requestId
            }

            // Saves the raw push for every push that passes the duplicate check.
            sessionManager.pushJson = json.toString()
            if (json.getJSONObject("custom").has("type")) {
                notificationType = json.getJSONObject("custom").getString("type")
            }

            if (json.getJSONObject("custom").has("title")) {
                // Clearing the message here stops a message from an earlier push from being reused
                // when this push has a title but no message.
                message = ""
                notificationTitle = json.getJSONObject("custom").getString("title")
            }

            if (json.getJSONObject("custom").has("order_id")) {
                json.getJSONObject("custom").getInt("order_id")
            }
            if (json.getJSONObject("custom").has("message")) {
                message = json.getJSONObject("custom").getString("message")

            }

            // Example: a push with title "Order" and no message sets message to "", so "Order"
            // becomes the shown text.
            if ("" == message) {

             this.message = this.notificationTitle
            }
            if (!NotificationHelper.isAppInForeground(context)) {
                Log.e("Push message", "IF: $json")
                Log.e("app is in foreground", "app is in foreground")
                // Receivers registered locally for "pushNotification" get the current message
                // before any type-specific handling.
                val intent = Intent("pushNotification")
                intent.putExtra("message", this.message)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                if ("Amount Refund".equals(notificationType, ignoreCase = true)) {
                    // The refund, cancelled, ready and other branches set placeOrderPending. The
                    // delivery completed branch only reads placeOrderRequested.
                    DeliverAllHomeActivity.placeOrderPending = true
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(context)) {
                        // The timestamp uses the device's default locale and time zone, and is
                        // passed to the notification together with the message.
                        val currentDate =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        println("Push : one")
                        // The intent opens MainActivity from the notification. NEW_TASK is needed
                        // because the context need not be an activity, and CLEAR_TOP brings an
                        // existing MainActivity to the front.
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.putExtra("sound", true)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotificationWithIntent(
                            context.getString(R.string.app_name), this.message,
                            currentDate, mainIntent, null
                        )
                        // This broadcast carries the literal word "message" instead of the push
                        // text.
                        val intent1 = Intent("pushNotification")
                        intent1.putExtra("message", "message")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    } else {
                        intent.putExtra("message", this.message)
                        // Sends the intent that already went out once more, but only when the
                        // session has a non-empty pendingPushType.
                        if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                            context
                        ).sendBroadcast(intent)

                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotification(
                            context,
                            this.message,
                            if (notificationType != "") notificationType else notificationTitle,
                            json.toString()
                        )
                    }
                } else if ("order_cancelled".equals(notificationType, ignoreCase = true)) {
                    Log.e("order_cancelled", "order_cancelled")
                    DeliverAllHomeActivity.placeOrderPending = true
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(context)) {
                        val currentDate =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        println("Push : one")
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.putExtra("sound", true)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotificationWithIntent(
                            context.getString(R.string.app_name), this.message,
                            currentDate, mainIntent, null
                        )
                        val intent1 = Intent("pushNotification")
                        intent1.putExtra("message", "message")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    } else {
                        intent.putExtra("message", this.message)
                        if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                            context
                        ).sendBroadcast(intent)

                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotification(
                            context,
                            this.message,
                            if (notificationType != "") notificationType else notificationTitle,
                            json.toString()
                        )
                    }
                } else if ("order_delivery_completed".equals(notificationType, ignoreCase = true)) {
                    // Reads whether an order request is in progress. This branch does not change
                    // placeOrderPending.
                    val pendingPush: Boolean =
                        DeliverAllHomeActivity.placeOrderRequested
                    intent.putExtra("message", this.message)
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(context)) {
                        val currentDate =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        println("Push : one")
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.putExtra("sound", true)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotificationWithIntent(
                            context.getString(R.string.app_name), this.message,
                            currentDate, mainIntent, null
                        )
                        val intent1 = Intent("pushNotification")
                        intent1.putExtra("message", "message")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    } else {
                        if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                            context
                        ).sendBroadcast(intent)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotification(
                            context,
                            this.message,
                            if (notificationType != "") notificationType else notificationTitle,
                            json.toString()
                        )
                    }
                } else if ("order_ready".equals(notificationType, ignoreCase = true)) {
                    DeliverAllHomeActivity.placeOrderPending = true
                    intent.putExtra("message", this.message)
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(context)) {
                        val currentDate =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        println("Push : one")
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.putExtra("sound", true)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotificationWithIntent(
                            context.getString(R.string.app_name), this.message,
                            currentDate, mainIntent, null
                        )
                        val intent1 = Intent("pushNotification")
                        intent1.putExtra("message", "message")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    } else {
                        if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                            context
                        ).sendBroadcast(intent)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotification(
                            context,
                            this.message,
                            if (notificationType != "") notificationType else notificationTitle,
                            json.toString()
                        )
                    }
                } else {
                    DeliverAllHomeActivity.placeOrderPending = true
                    intent.putExtra("message", this.message)
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(
                            context
                        )
                    ) {
                        val currentDate =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        println("Push : one")
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.putExtra("sound", true)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotificationWithIntent(
                            context.getString(R.string.app_name), this.message,
                            currentDate, mainIntent, null
                        )
                        val intent1 = Intent("pushNotification")
                        intent1.putExtra("message", "message")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    } else {
                        if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                            context
                        ).sendBroadcast(intent)

                        val notificationHelper = NotificationHelper(context)
                        notificationHelper.createNotificationChannel()
                        notificationHelper.sendNotification(
                            context,
                            this.message,
                            if (notificationType != "") notificationType else notificationTitle,
                            json.toString()
                        )
                    }
                }
            } else {
                // Reached when the foreground check returns true. The notification built here
                // opens MainActivity on devices with Android 10 or later.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && NotificationHelper.isAppInForeground(
                        context
                    )
                ) {
                    val currentDate =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                    println("Push : one")
                    val mainIntent = Intent(context, MainActivity::class.java)
                    mainIntent.putExtra("sound", true)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val notificationHelper = NotificationHelper(context)
                    notificationHelper.createNotificationChannel()
                    notificationHelper.sendNotificationWithIntent(
                        context.getString(R.string.app_name), this.message,
                        currentDate, mainIntent, null
                    )
                    val intent1 = Intent("pushNotification")
                    intent1.putExtra("message", "message")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                } else {
                    // Posts the notification and broadcasts the message. After placeOrderPending
                    // is set, the notification is posted again, and the broadcast is repeated when
                    // pendingPushType is non-empty.
                    Log.e("Push message", "ELSE: $json")
                    Log.e("app is in background", "app is in background")
                    val intent1 = Intent("pushNotification")
                    intent1.putExtra("message", this.message)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    val notificationHelper = NotificationHelper(context)
                    notificationHelper.createNotificationChannel()
                    notificationHelper.sendNotification(
                        context, this.message,
                        if (notificationType == "") notificationTitle else notificationType,
                        json.toString()
                    )
                    Log.e("psuh", "push notificatioons received")
                    DeliverAllHomeActivity.placeOrderPending = true
                    if (sessionManager.pendingPushType != "") LocalBroadcastManager.getInstance(
                        context
                    ).sendBroadcast(intent1)
                    notificationHelper.createNotificationChannel()
                    notificationHelper.sendNotification(
                        context, this.message,
                        if (notificationType == "") notificationTitle else notificationType,
                        json.toString()
                    )
                }
            }
        } catch (e: JSONException) {
            // Malformed pushes are only logged, and no notification or broadcast follows.
            Log.e("Push message", "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e("Push message", "hereException: " + e.message)
            e.printStackTrace()
        }
    }


    /**
     * Turns the image 180 degrees when the session layout direction contains "1", for example "1"
     * or "10", and resets it to 0 otherwise. A null direction throws NullPointerException at the
     * !!.
     */
    fun rotateForLayoutDirection(image : ImageView) {
        Log.e("LAyout ", "Layout Directions"+sessionManager.layoutDirection)
        if (sessionManager.layoutDirection!!.contains("1")) {
            image.rotation = 180f
        } else {
            image.rotation = 0f
        }
    }



    /**
     * The session's user id and access token go into a single postal address, which serves as the
     * request's billing address and as the shipping address of its additional information.
     */
    fun createThreeDSecureRequest(nonce: String?): ThreeDSecureRequest {
        val threeDSecureParams = ThreeDSecurePostalAddress()
        threeDSecureParams.givenName(sessionManager.userId)
        threeDSecureParams.surname(sessionManager.accessToken)
        val additionalInformation = ThreeDSecureAdditionalInformation()
        additionalInformation.shippingAddress(threeDSecureParams)
        val threeDSecureRequest = ThreeDSecureRequest()
        threeDSecureRequest.nonce(nonce)
        threeDSecureRequest.billingAddress(threeDSecureParams)
        // Asks for version 2 of 3-D Secure for this nonce.
        threeDSecureRequest.versionRequested("2")
        threeDSecureRequest.additionalInformation(additionalInformation)
        return threeDSecureRequest


    }

    /**
     * Returns whatever fcmToken holds when called. On first use that is the text "null". The
     * listener runs later on the main thread, and when it succeeds it stores the new token in the
     * field and in the session.
     */
    fun fetchFcmToken():String{
        val firebaseInstance: FirebaseMessaging = FirebaseMessaging.getInstance()
        firebaseInstance.token
            .addOnCompleteListener(TaskExecutors.MAIN_THREAD) { task ->
                if (!task.isSuccessful) {
                    // A failed fetch leaves both the field and the session token unchanged.
                    Log.w("FCM", "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token: String = task.result as String
                fcmToken = token
                Log.d("FCM", "FCM registration token received")
                sessionManager.fcmToken = fcmToken
            }

        return fcmToken
    }

    /**
     * Signs the user out on this device: the access token and user id are forgotten.
     */
    fun clearLocalData() {
        // Empty strings are stored instead of removing the keys.
        sessionManager.setAccessToken("")
        sessionManager.setUserId("")
    }

    /**
     * Forgets the cart this device shows, so nothing of it carries over to a new start.
     */
    fun clearCart() {
        sessionManager.setCartActive(false)
    }

    fun rotateArrowForLayout(ivArrow: ImageView) {

        // Tests for an exact "1", unlike the contains test in rotateForLayoutDirection. A null
        // direction gives false and leaves the rotation at 0.
        if (sessionManager.layoutDirection.equals("1")) {
            ivArrow.rotation = 180f
        } else {
            ivArrow.rotation = 0f
        }
    }


}
