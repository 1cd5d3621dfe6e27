/*
 * Runs the app's start screen: it reads ready-made objects from the app component, clears cached
 * pictures, shows cached home data at once and then refreshes it, and resets per-session choices.
 * It then asks the server for the version status (request 153). That reply starts the dynamic
 * language strings request (154), and the language reply either shows an update dialog or picks
 * the next screen. Home data (110) travels in parallel and only fills preferences and the local
 * database. All replies come back through onSuccess and onFailure, which tell them apart by
 * request code.
 */
package galteria.views.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.libraries.places.api.Places
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.obs.CustomTextView
import com.trioangle.galteria.R

import dev.b3nedikt.restring.Restring
import dev.b3nedikt.reword.Reword

import galteria.configs.AppController
import galteria.datamodels.deliverhomedata.DeliverHomeModel
import galteria.datamodels.main.JsonResponse
import galteria.datamodels.restring.DynamicLanguageModel
import galteria.datamodels.settings.CheckVersionModel
import galteria.interfaces.ApiService
import galteria.interfaces.ServiceListener
import galteria.views.DeliverAllHomeActivity
import galteria.views.main.subviews.EntryActivity
import galteria.views.main.subviews.LocActivity

import app.component.AppComponentImpl

import app.session.SessionManager
import app.ui.BaseActivity
import app.ui2.CommonMethods
import app.utils.DbHelper
import app.ui2.RequestCallback
import common.ui.update.SkipUpdateClickListener
import common.ui.update.UpdateClickListener

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class SplashActivity : BaseActivity(), ServiceListener {
    lateinit var commonMethods: CommonMethods
    @BindView(R.id.rltDeliveryAddress)
    lateinit var rltDeliveryAddress: RelativeLayout
    @BindView(R.id.tvDeliveryText)
    lateinit var tvDeliveryText: CustomTextView
    @BindView(R.id.tvDeliveryAddress)
    lateinit var tvDeliveryAddress: CustomTextView
    lateinit var gson: Gson
    private lateinit var contentView: View
    /**
     * Set when home data came from the local cache, so that after showing it loadDeliverHome also
     * asks the server for a fresh copy; cleared before that request, so the refreshed reply does
     * not trigger another fetch.
     */
    var serviceLoadPending: Boolean = false
    lateinit var dialog: AlertDialog

    /**
     * Last parsed home reply; loadDeliverHome reads only its service type list here.
     */
    var deliverHomeModel: DeliverHomeModel? = null

    /**
     * Stored in the companion so it outlives this activity; written by the 153 reply and read by
     * the 154 branch to choose between the update dialog and the next screen.
     */
    companion object {
        @JvmStatic
        lateinit var checkVersionModel: CheckVersionModel
    }


    lateinit var dbHelper: DbHelper
    lateinit var sessionManager: SessionManager
    lateinit var apiService: ApiService
    lateinit var dynamicLanguageModel: DynamicLanguageModel


    override fun onCreate(savedInstanceState: Bundle?) {



        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        // Each dependency is taken from the app component's providers; the lines after this depend
        // on these fields being set first.
        local =
            (AppController.appComponent as AppComponentImpl).cacheProvider.get()
        dbHelper = (AppController.appComponent as AppComponentImpl).dbHelperProvider.get()
        sessionManager =
            (AppController.appComponent as AppComponentImpl).cacheProvider.get()
        apiService =
            (AppController.appComponent as AppComponentImpl).apiServiceProvider.get()
        commonMethods =
            (AppController.appComponent as AppComponentImpl).jsonProvider.get()
        (AppController.appComponent as AppComponentImpl).dataProvider.get()
        gson =
            (AppController.appComponent as AppComponentImpl).gsonProvider.get()

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        commonMethods.createOkDialog(this)
        dialog = commonMethods.createOkDialog(this)


        // Clear images cached in the external pictures directory
        val path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
        // Only plain files directly inside the pictures folder are removed; File.delete does not
        // remove a non-empty subfolder. If the folder is missing, isDirectory is false and nothing
        // happens.
        val f = File(path)
        if (f.isDirectory) {
            val children = f.list()
            for (child in children) {
                File(f, child).delete()
            }
        }


        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_key_maps))
        }


        // Cached home JSON is stored under "serviceType" plus the access token, so each signed-in
        // user has a separate entry; an empty token gives the bare key "serviceType".
        val allHomeDataCursor = dbHelper.query("serviceType" + sessionManager.getAccessToken())
        if (allHomeDataCursor.moveToFirst()) {
            // Cached data is shown at once, and this flag makes loadDeliverHome queue a network
            // refresh afterwards.
            serviceLoadPending = true
            try {
                loadDeliverHome(allHomeDataCursor.getString(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no cache and no network, the home request is not sent; the version request
            // below is still queued.
            if (!commonMethods.isNetworkAvailable(this))
                commonMethods.showDialogMessage(this, dialog, resources.getString(R.string.network_failure))
            else {
                fetchDeliverHome()
            }
        }
        // The cursor is closed whether or not a row was found.
        allHomeDataCursor.close()


        // Search, schedule, cart, promo, filter, restaurant and tab choices from an earlier
        // session start blank on every launch.
        sessionManager.setSearchText("")
        sessionManager.setScheduleDate("")
        sessionManager.setScheduleStatus("0")
        commonMethods.clearCart()
        sessionManager.setCartCount(0)
        sessionManager.setScheduleTime("")
        sessionManager.setPromoCode("")
        sessionManager.setFilterType("")
        sessionManager.setRestaurantId("")
        sessionManager.setIsFirstLaunch(true)
        sessionManager.setSelectedTab(0)
        var versionName = ""
        // If the package cannot be looked up, "0.0" is sent as the version, so the server still
        // gets a value to compare.
        try {
            versionName = AppController.getAppContext().packageManager.getPackageInfo(AppController.getAppContext().packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = "0.0"
        }
        // Request code 153 starts the version, language and navigation chain that onSuccess
        // continues.
        apiService.checkVersion(versionName, sessionManager.getUserType(), resources.getString(R.string.deviceTypeAndroid)).enqueue(RequestCallback(153, this))
        // A stored language is applied to this activity's resources. With none stored, English
        // ("en") is saved and the current resources are left unchanged.
        if (sessionManager.getLanguage() != "") {
            val language = sessionManager.getLanguageCode()
            val locale = Locale(language)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        } else {
            sessionManager.setLanguage("English")
            sessionManager.setLanguageCode("en")
        }

        Log.e("language changes", "language changes" + sessionManager.getLanguageCode())

        // The banner shows only when a delivery address is saved; otherwise it is removed from the
        // layout.
        if (!TextUtils.isEmpty(sessionManager.getDeliveryAddress()) && sessionManager.getDeliveryAddress() != "") {
            rltDeliveryAddress.visibility = View.VISIBLE
            println("get Location " + resources.getString(R.string.delivering_to))
            tvDeliveryText.text = resources.getString(R.string.delivering_to)
            tvDeliveryAddress.text = sessionManager.getDeliveryAddress()
        } else
            rltDeliveryAddress.visibility = View.GONE




        try {
            // For each signing certificate of the package named by R.string.packagename, its SHA
            // digest is logged in Base64. Any failure is only logged and never stops the start.
            val info = packageManager.getPackageInfo(getString(R.string.packagename), PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("hash key", String(Base64.encode(md.digest(), Base64.DEFAULT)))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }
    }


    @SuppressLint("ResourceType")
    override fun onSuccess(jsonResp: JsonResponse, data: String) {
        if (jsonResp.isSuccess) {
            Log.e("json res", "json res" + jsonResp.strResponse)
            Log.e("json data", "json data$data")
            when (jsonResp.requestCode) {
                // Fresh home data replaces the cached copy under the same user key before it is
                // applied.
                110 ->
                    if (jsonResp.isSuccess) {
                        commonMethods.dismissProgressDialog()
                        dbHelper.save("serviceType" + sessionManager.getAccessToken(), jsonResp.strResponse)
                        loadDeliverHome(jsonResp.strResponse)
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.statusMsg)) {
                            commonMethods.dismissProgressDialog()
                        }
                    }
                // The parsed version status is stored in the companion and in preferences,
                // together with the Apple service id, before the language request is sent.
                153 -> {
                    Log.e("json res", "json res" + jsonResp.strResponse)
                    Log.e("appele service", "apple service id" + (commonMethods.getJsonValue(jsonResp.strResponse, "apple_service_id", String::class.java) as String))
                    checkVersionModel = gson.fromJson(jsonResp.strResponse, CheckVersionModel::class.java)
                    sessionManager.preferences.edit().putString("checkversion", Gson().toJson(checkVersionModel)).apply()
                    sessionManager.preferences.edit().putString("appleClientID", checkVersionModel.getAppleServiceId()).apply()
                    // Chains request 154 for the saved language code with the "user" type; the
                    // update dialog or next screen waits for this reply.
                    apiService.getDynamicLanguage(sessionManager.getLanguageCode(), "user").enqueue(RequestCallback(154, this))
                }
                // Wrapped in run so the finishing check below can leave only this branch with
                // return@run.
                154 ->   run {
                    Log.e("dynamic json res", "dynamic json res" + jsonResp.strResponse)
                    Log.e("json data", "json data$data")
                    dynamicLanguageModel = gson.fromJson(jsonResp.strResponse, DynamicLanguageModel::class.java)
                    sessionManager.savelanguage(dynamicLanguageModel.getLanguage())
                    // The RTL flag from the saved language list becomes "1" or "0"; the update
                    // dialog reads it as its layout direction.
                    if (sessionManager.getLanguageRtl() == "1")
                        sessionManager.setIsRtl("1")
                    else
                        sessionManager.setIsRtl("0")

                    val language = sessionManager.getLanguageCode()
                    val locale = Locale(language)


                    // Server strings are registered under the saved language code, e.g. "en" gives
                    // Locale("en"), so Restring serves them in place of the bundled ones.
                    Restring.putStrings(locale, dynamicLanguageModel.galteRia)

                    val changedlanguage = sessionManager.getLanguageCode()
                    val locale1 = Locale(changedlanguage)

                    Log.e("dynamic language", "dynamic language" + dynamicLanguageModel.galteRia)

                    contentView = window.decorView.findViewById(android.R.id.content)
                    // Reword walks the views already on screen and swaps in the newly registered
                    // strings.
                    Reword.reword(contentView)
          // A splash the user has left is finished (onStop): it neither shows the dialog nor opens
          // the next screen.
          if (isFinishing) return@run
          val checkversion = checkVersionModel
          // Only the values "skip_update" and "force_update" show the dialog; any other value goes
          // straight to openNextScreen.
          if (checkversion.getForceUpdate() == "skip_update" || checkversion.getForceUpdate() == "force_update") {
            val alert_builder = AlertDialog.Builder(this)
            val layoutInflater = layoutInflater
            val updateView = layoutInflater.inflate(R.layout.update_view, null)
            val llt_check_version = updateView.findViewById<LinearLayout>(R.id.llt_check_version)
            val tv_title = updateView.findViewById<TextView>(R.id.tv_title)
            val tv_desc = updateView.findViewById<TextView>(R.id.tv_desc)
            val tv_skip = updateView.findViewById<TextView>(R.id.tv_skip)
            val tv_update = updateView.findViewById<TextView>(R.id.tv_update)
            // "1" compared without case gives right-to-left; any other stored value, including
            // null, gives left-to-right.
            val ar = java.lang.Boolean.valueOf("1".equals(sessionManager.getIsRtl(), ignoreCase = true))
            if (ar) {
              llt_check_version.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
              llt_check_version.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
            var title_dyn: String
            var desc_dyn: String
            // Both cases share a title. A forced update hides the skip button and uses the second
            // description text, so the user can only choose to update.
            if (checkversion.getForceUpdate() == "skip_update") {
              title_dyn = resources.getString(R.string.new_version_available)
              desc_dyn = resources.getString(R.string.update_desc)
            } else {
              tv_skip.visibility = View.GONE
              title_dyn = resources.getString(R.string.new_version_available)
              desc_dyn = resources.getString(R.string.update_desc1)
            }
            tv_title.text = title_dyn
            tv_desc.text = desc_dyn
            alert_builder.setView(updateView)
            val updateDialog = alert_builder.create()
            // With cancelling turned off, back or outside taps cannot close it; only the skip or
            // update buttons act on it.
            updateDialog.setCancelable(false)
            tv_skip.setOnClickListener(SkipUpdateClickListener(this, updateDialog))
            tv_update.setOnClickListener(UpdateClickListener(this))
            updateDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
            updateDialog.show()
          } else {
            openNextScreen()
          }

                }
            }
        } else {
            // A reply marked unsuccessful is treated like a failed request, so the same rules
            // apply.
            onFailure(jsonResp, data)
        }
    }

    override fun onFailure(jsonResp: JsonResponse, data: String) {
        // The version and language replies decide the next step, so their failure is shown, and
        // closing it starts the splash again; the start goes on without the home data (110).
        if (jsonResp.requestCode != 110) {
            commonMethods.showReplyFailure(this, dialog, jsonResp, data)
            dialog.setOnDismissListener { startActivity(Intent(this, SplashActivity::class.java)); finish() }
        }
    }

    /**
     * Parses home JSON from the cache or the server and records in preferences whether the app
     * offers one service or several.
     */
    fun loadDeliverHome(jsonString: String) {
        commonMethods.dismissProgressDialog()
        deliverHomeModel = gson.fromJson(jsonString, DeliverHomeModel::class.java)
        val spe = sessionManager.preferences.edit()
        // Example: one service type stores the "ServiceType" string and IsDeliveryAll=false; two
        // or more store IsDeliveryAll=true. An empty list also counts as "several".
        if (deliverHomeModel!!.getServicetype().size == 1) {
            val servicename = resources.getString(R.string.service_type)
            sessionManager.preferences.edit().putString("ServiceType", servicename).apply()
            spe.putBoolean("IsDeliveryAll", false)
        } else
            spe.putBoolean("IsDeliveryAll", true)
        spe.apply()
        // Runs only after a cache load. Clearing the flag first means the server reply that comes
        // back through 110 loads without fetching again.
        if (serviceLoadPending) {
            serviceLoadPending = false
            fetchDeliverHome()
        }
    }

    /**
     * Leaving the splash ends it, so returning to the app starts the whole launch sequence again.
     */
    protected override fun onStop() {
        super.onStop()
        finish()
    }
    /**
     * The reply arrives in onSuccess under request code 110.
     */
    fun fetchDeliverHome() {
        apiService.deliverhome(sessionManager.getAccessToken()).enqueue (RequestCallback(110, this))
    }
    /**
     * No access token opens sign-in; a token without a delivery address opens location selection;
     * with both, the home screen opens. The splash then finishes.
     */
    fun openNextScreen() {
        val intent: Intent
        if (TextUtils.isEmpty(sessionManager.getAccessToken()))
            intent = Intent(this, EntryActivity::class.java)
        else if (TextUtils.isEmpty(sessionManager.getDeliveryAddress())) {
            intent = Intent(this, LocActivity::class.java)
            intent.putExtra("location", "entry")
            intent.putExtra("type", 2)
            intent.putExtra("deliveryType", "test")
        } else {
            sessionManager.setRefreshHome(false)
            intent = Intent(this, DeliverAllHomeActivity::class.java)
            // Clearing the task makes the home screen the only activity, so back does not return
            // to the splash or earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("type", "home")
        }
        startActivity(intent)
        finish()
    }
}
