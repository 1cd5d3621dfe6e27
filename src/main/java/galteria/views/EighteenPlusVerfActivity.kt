/*
 * Shows the user's age-verification state and lets them choose an image for it. On create, a reply
 * cached in DbHelper under a per-user key is drawn at once and then refreshed from the server;
 * with no cache, a progress dialog is shown and the server is asked directly. Server replies
 * arrive in onSuccess, which stores the raw JSON under that same key and passes it to
 * applyVerificationResponse, where it is parsed and used to set which views are visible. Choosing
 * an image goes through askForPermissions, then showImageSourceDialog, whose options set imageFile
 * before the camera or library opens; onActivityResult then reads that file into ivImage.
 */
package galteria.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.trioangle.galteria.R
import app.component.AppComponentImpl
import galteria.configs.AppController
import galteria.datamodels.EighteenPlusVerificationModel
import galteria.datamodels.main.JsonResponse
import galteria.interfaces.ApiService
import galteria.interfaces.ServiceListener
import androidx.appcompat.app.AlertDialog
import app.helpers.RunTimePermission
import app.session.SessionManager
import app.ui.BaseActivity
import app.ui2.CommonMethods
import app.utils.DbHelper
import app.ui2.RequestCallback
import app.listeners2.PermissionSettingsListener
import app.login.dialog.CustomDialog
import java.io.File
import java.io.FileOutputStream

class EighteenPlusVerfActivity : BaseActivity(), ServiceListener {

    private lateinit var runTimePermission: RunTimePermission
    @BindView(R.id.btnNext)
    lateinit var btnNext: Button
    @BindView(R.id.ivBackArrow)
    lateinit var ivBackArrow: ImageView
    @BindView(R.id.ivImage)
    lateinit var ivImage: ImageView
    @BindView(R.id.rltTapToAdd)
    lateinit var rltTapToAdd: RelativeLayout
    @BindView(R.id.rlt_verification)
    lateinit var rltVerification: RelativeLayout
    @BindView(R.id.rlt_verification_status)
    lateinit var rltVerificationStatus: RelativeLayout
    @BindView(R.id.rlt_info)
    lateinit var rltInfo: RelativeLayout
    @BindView(R.id.tv_expiredate_text)
    lateinit var tvExpiryDate: TextView
    @BindView(R.id.tv_status)
    lateinit var tvStatus: TextView
    lateinit var apiService: ApiService
    lateinit var commonMethods: CommonMethods
    lateinit var customDialog: CustomDialog
    private lateinit var gson: Gson
    /**
     * Path of the image chosen on this screen; empty means nothing has been chosen yet, and every
     * applyVerificationResponse resets it to empty.
     */
    var imagePath = ""
    /**
     * Target file created by OptionClickListener before the camera or library is launched;
     * onActivityResult writes to it or reads from it.
     */
    var imageFile: File? = null
    /**
     * Last parsed reply; it is assigned only in applyVerificationResponse, so reading it before
     * the first parse throws.
     */
    private lateinit var eighteenPlusVerificationModel: EighteenPlusVerificationModel
    // Set when the screen was filled from the cached response, so fresh data is fetched afterwards
    private var fetchPending = false
    lateinit var sessionManager: SessionManager
    private lateinit var dbHelper: DbHelper
    private var errorDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eighteen_plus_verification)
        ButterKnife.bind(this)
        // Dependencies come from the app component's providers, and each cast assumes that
        // component is an AppComponentImpl.
        local = (AppController.appComponent as AppComponentImpl).cacheProvider.get()
        runTimePermission = (AppController.appComponent as AppComponentImpl).runTimePermissionProvider.get()
        apiService = (AppController.appComponent as AppComponentImpl).apiServiceProvider.get()
        commonMethods = (AppController.appComponent as AppComponentImpl).jsonProvider.get()
        customDialog = (AppController.appComponent as AppComponentImpl).dataProvider.get()
        gson = (AppController.appComponent as AppComponentImpl).gsonProvider.get()
        sessionManager = (AppController.appComponent as AppComponentImpl).cacheProvider.get()
        dbHelper = (AppController.appComponent as AppComponentImpl).dbHelperProvider.get()
        errorDialog = commonMethods.createOkDialog(this)

        // A "1" anywhere in the stored direction string gives right-to-left; any other value,
        // including an empty one, gives left-to-right.
        if (sessionManager.layoutDirection.contains("1")) {
            rltVerification.layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
        } else {
            rltVerification.layoutDirection = LinearLayout.LAYOUT_DIRECTION_LTR
        }

        commonMethods.rotateArrowForLayout(ivBackArrow)

        // The key joins a fixed prefix with the user id, so each user has their own saved reply;
        // onSuccess writes under the same key.
        val dbCursor = dbHelper.query("dbGetEighteenPlus" + sessionManager.userId)
        if (dbCursor.moveToFirst()) {
            // Setting the flag before applying the cached reply makes applyVerificationResponse
            // start a network refresh once the cached data is drawn.
            fetchPending = true
            try {
                // Column 0 of the first row holds the raw JSON that onSuccess saved earlier.
                applyVerificationResponse(dbCursor.getString(0))
            } catch (e: Exception) {
                e.printStackTrace()
                // A cached response that cannot be applied still gets its network refresh.
                if (fetchPending) {
                    fetchPending = false
                    fetchVerificationStatus()
                }
            }

        } else {
            // With no cache the progress dialog stays up until onSuccess or onFailure dismisses
            // it.
            commonMethods.showProgressDialog(this, customDialog)
            fetchVerificationStatus()
        }
    }

    /**
     * A library pick is copied into imageFile, while a camera shot is already written there; both
     * paths set imagePath, decode the file into ivImage and give the next button the curved
     * background.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 1: image picked from the library, 1888: photo taken with the camera
            if (requestCode == 1) {
                try {
                    // The intent and its URI are both forced non-null; if either is missing it
                    // throws, and the catch below only prints the error.
                    val uri = data!!.data!!

                    val inputStream = contentResolver.openInputStream(uri)

                    // The picked content is copied into the local file, so imagePath points at
                    // that copy and not at the content URI.
                    val fileOutputStream = FileOutputStream(imageFile)
                    commonMethods.copyStream(inputStream, fileOutputStream)
                    fileOutputStream.close()
                    inputStream.close()

                    if (imageFile == null)
                        return

                    imagePath = imageFile!!.path

                    btnNext.setBackgroundResource(R.drawable.curved_btn_bg)
                    val bmp = BitmapFactory.decodeFile(imagePath)
                    ivImage.setImageBitmap(bmp)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (requestCode == 1888) {
                if (resultCode == Activity.RESULT_OK) {
                    if (imageFile == null)
                        return

                    // The camera wrote straight into imageFile, so the file only needs to be
                    // decoded here.
                    imagePath = imageFile!!.path
                    val bmp = BitmapFactory.decodeFile(imagePath)
                    ivImage.setImageBitmap(bmp)
                    btnNext.setBackgroundResource(R.drawable.curved_btn_bg)
                }
            }
        }
    }

    /**
     * Only the progress dialog is dismissed; the screen keeps whatever it showed before, whether
     * that is cached data or nothing.
     */
    override fun onFailure(jsonResp: JsonResponse?, data: String?) {
        commonMethods.dismissProgressDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If any permission was denied, askForPermissions runs again with only the denied ones; if
        // none were denied, the source dialog opens.
        val deniedPermissions = runTimePermission.getDeniedPermissions(permissions, grantResults)

        if (!deniedPermissions.isNullOrEmpty()) {
            runTimePermission.setRequested(true)
            askForPermissions(deniedPermissions.toTypedArray())
        } else {
            showImageSourceDialog()
        }
    }

    override fun onSuccess(jsonResp: JsonResponse, data: String) {
        // The dialog is dismissed first for every request code, including ones neither branch
        // handles.
        commonMethods.dismissProgressDialog()
        when (jsonResp.requestCode) {
            // Both codes are handled the same way: a successful reply is cached for this user and
            // then drawn, and a failed one shows a dialog only when the server sent a non-empty
            // message.
            162 -> {
                if (jsonResp.isSuccess) {
                    // Saving before applying means the next onCreate can start from this reply,
                    // even if applying it then throws.
                    dbHelper.save("dbGetEighteenPlus" + sessionManager.userId, jsonResp.strResponse)
                    applyVerificationResponse(jsonResp.strResponse)
                } else {
                    if (!TextUtils.isEmpty(jsonResp.statusMsg))
                        // The server's message is shown when it sent one.
                        commonMethods.showDialogMessage(this, errorDialog, jsonResp.statusMsg)
                }
            }
            161 -> {
                if (jsonResp.isSuccess) {
                    dbHelper.save("dbGetEighteenPlus" + sessionManager.userId, jsonResp.strResponse)
                    applyVerificationResponse(jsonResp.strResponse)
                } else {
                    if (!TextUtils.isEmpty(jsonResp.statusMsg))
                        commonMethods.showDialogMessage(this, errorDialog, jsonResp.statusMsg)
                }
            }
        }
    }

    /**
     * Only permissions not yet granted are considered, and if all are granted the source dialog
     * opens at once. Permanently denied ones lead to an alert pointing to settings; the others go
     * to a system request with code 300, whose answer comes back in onRequestPermissionsResult.
     */
    fun askForPermissions(permissions: Array<String>) {
        val notGrantedPermissions = runTimePermission.getNotGrantedPermissions(this, permissions)

        if (!notGrantedPermissions.isNullOrEmpty()) {

            if (runTimePermission.isPermanentlyDenied(this, notGrantedPermissions.toTypedArray())) {
                // Posted to the main looper; a new dialog is built only when the current one is
                // not visible, so repeated denials do not stack alerts.
                Handler(Looper.getMainLooper()).post {
                    val mMessage = resources.getString(R.string.enable_permission)
                    if (!customDialog.isVisible) {
                        customDialog = CustomDialog(resources.getString(R.string.alert),
                                mMessage, getString(R.string.ok), PermissionSettingsListener(this, 0))
                        customDialog.show(supportFragmentManager, "")
                    }
                }
            } else {
                ActivityCompat.requestPermissions(this, permissions, 300)
            }

        } else {
            showImageSourceDialog()
        }
    }

    private fun fetchVerificationStatus() {
        // The call is asynchronous, and its reply comes back through RequestCallback to onSuccess
        // or onFailure tagged with 162.
        val call = apiService.getEighteenPlusDetails(sessionManager.userId)
        call.enqueue(RequestCallback(162, this))
    }

    private fun applyVerificationResponse(response: String) {
        // A malformed reply makes Gson throw to the caller; onCreate catches this for the cached
        // case.
        eighteenPlusVerificationModel = gson.fromJson(response, EighteenPlusVerificationModel::class.java)

        // "Verified" hides the add area, the next button and the info block; any other status,
        // including null, shows them.
        if (eighteenPlusVerificationModel.verificationStatus.equals("Verified")) {
            rltTapToAdd.visibility = View.INVISIBLE
            btnNext.visibility = View.INVISIBLE
            rltInfo.visibility = View.INVISIBLE
        } else {
            rltTapToAdd.visibility = View.VISIBLE
            btnNext.visibility = View.VISIBLE
            rltInfo.visibility = View.VISIBLE
        }


        // Clears any path chosen earlier, so a redraw starts with no new image selected.
        imagePath = ""
        // For example, an image with status "Pending" shows the waiting-for-approval text. An
        // empty image with status "Rejected" matches no branch, so the status row keeps its
        // earlier text and visibility.
        if (!eighteenPlusVerificationModel.image.equals("") && eighteenPlusVerificationModel.verificationStatus.equals("Rejected")) {
            tvStatus.text = resources.getString(R.string.rejected)
            rltVerificationStatus.visibility = View.VISIBLE
        } else if (!eighteenPlusVerificationModel.image.equals("") && eighteenPlusVerificationModel.verificationStatus.equals("Pending")) {
            tvStatus.text = resources.getString(R.string.waiting_for_admin_approval)
            rltVerificationStatus.visibility = View.VISIBLE
        }  else if (eighteenPlusVerificationModel.verificationStatus.equals("Verified")) {
            tvStatus.text = resources.getString(R.string.verified)
            rltVerificationStatus.visibility = View.VISIBLE
        }

        // A non-empty image value is loaded by Glide as given, and the next button is marked as
        // ready.
        if (!eighteenPlusVerificationModel.image.equals("")) {
            Glide.with(this)
                    .load(eighteenPlusVerificationModel.image)
                    .into(ivImage)
            btnNext.setBackgroundResource(R.drawable.curved_btn_bg)
        }
        // Clearing the flag before fetching allows only one refresh after a cached draw; when the
        // refreshed reply comes back here, the flag is already false.
        if (fetchPending) {
            fetchPending = false
            fetchVerificationStatus()
        }
    }

    /**
     * Builds a bottom-aligned, full-width dialog with camera and library entries and hides the
     * file entry. If the dialog has no window, it returns without showing anything.
     */
    private fun showImageSourceDialog() {

        val dialogView = layoutInflater.inflate(R.layout.camera_dialog_layout, null)
        val lltCamera = dialogView.findViewById<LinearLayout>(R.id.llt_camera)
        val lltGallery = dialogView.findViewById<LinearLayout>(R.id.llt_library)
        val lltFile = dialogView.findViewById<LinearLayout>(R.id.llt_file)
        lltFile.visibility = View.GONE

        val dialog = Dialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(dialogView)
        dialog.setCancelable(true)

        if (dialog.window == null)
            return

        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        // Each listener gets the dialog so it can dismiss it before launching the camera or
        // library.
        lltCamera.setOnClickListener(OptionClickListener(0, this, dialog))
        lltGallery.setOnClickListener(OptionClickListener(1, this, dialog))
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }

}
