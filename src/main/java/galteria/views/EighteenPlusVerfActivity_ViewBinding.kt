/*
 * Binds the views of an EighteenPlusVerfActivity layout to the activity's fields and attaches four
 * click handlers. The "tap to add" row asks for storage and camera permissions. The back arrow
 * calls onBackPressed. Next uploads the chosen image and expiry date as a multipart form. The
 * expiry-date row opens a date-picker dialog. Each view with a handler is also kept here, so that
 * unbind can detach its listener and drop the activity reference.
 */
package galteria.views

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.trioangle.galteria.R
import app.listeners2.DatePickerConfirmListener
import app.listeners2.DialogDismissListener
import app.ui2.RequestCallback
import java.io.File
import java.util.Calendar
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EighteenPlusVerfActivity_ViewBinding(
  target: EighteenPlusVerfActivity,
  source: View
) : Unbinder {
  /**
   * Nullable so unbind can clear it and detect a second call.
   */
  var target: EighteenPlusVerfActivity? = target

  /**
   * Kept only so unbind can remove this view's click listener; the next three fields work the same
   * way.
   */
  var viewTapToAdd: View? = null

  var viewBackArrow: View? = null

  var viewNext: View? = null

  var viewExpiryDate: View? = null

  init {
    var view: View
    // Butterknife's required lookups throw if the id is missing or the view has the wrong type;
    // the quoted string names the field in that error.
    target.rltVerificationStatus = Utils.findRequiredViewAsType(source, R.id.rlt_verification_status, "field 'rltVerificationStatus'", RelativeLayout::class.java)
    // Looked up as a plain View first because the same instance gets both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rltTapToAdd, "field 'rltTapToAdd' and method 'verificationImages'")
    target.rltTapToAdd = Utils.castView(view, R.id.rltTapToAdd, "field 'rltTapToAdd'", RelativeLayout::class.java)
    viewTapToAdd = view
    // Butterknife's debouncing listener drops rapid repeat taps, so a double tap triggers one
    // action.
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.askForPermissions(arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"))
      }
    })
    target.rltVerification = Utils.findRequiredViewAsType(source, R.id.rlt_verification, "field 'rltVerification'", RelativeLayout::class.java)
    target.rltInfo = Utils.findRequiredViewAsType(source, R.id.rlt_info, "field 'rltInfo'", RelativeLayout::class.java)
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'ivBackArrow' and method 'backPress'")
    target.ivBackArrow = Utils.castView(view, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView::class.java)
    viewBackArrow = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.onBackPressed()
      }
    })
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView::class.java)
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView::class.java)
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'btnNext'")
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button::class.java)
    viewNext = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        // Nothing is sent, and no progress dialog appears, until an image path has been set.
        if (target.imagePath !="") {

          target.commonMethods.showProgressDialog(target, target.customDialog)

            val params  = mutableMapOf< String, String>()
            // Token and expiry date go in as plain text parts, added after the image part.
            params["token"] = target.sessionManager.token
            // tvExpiryDate is bound further down in init, but it is read only at click time, when
            // it is already set.
            params["expiry_date"] = target.tvExpiryDate.text.toString()

            val multipartBody = MultipartBody.Builder()
            multipartBody.setType(MultipartBody.FORM)
            if (target.imagePath.isNotEmpty()) {
              try {
                val imageFile = File(target.imagePath)
                var imagePath : String = imageFile.toString()
                // Keeps the path from its first "/" onward as the part's filename, e.g.
                // "/storage/a.png" stays unchanged.
                imagePath = imagePath.substring(imagePath.indexOf("/"))
                // The part is always labelled image/png, whatever the file's real format.
                val typeFile = MediaType.parse("image/png")
                multipartBody.addFormDataPart("verification_image", imagePath,RequestBody.create(typeFile, imageFile))
              } catch (e: Exception) {
                  e.printStackTrace()
              }
            }


            for ((key, value) in params) {
                multipartBody.addFormDataPart(key, value)
            }
            // The call is enqueued asynchronously; the code 161 and the activity go to
            // RequestCallback.
            val call = target.apiService.userVerification(multipartBody.build())
            call.enqueue(RequestCallback(161, target))

        }
      }
    })
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiredate_text, "field 'tvExpiryDate'", TextView::class.java)
    // This row has only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.rlt_expiredate, "method 'OnExpiryDate'")
    viewExpiryDate = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        val calendar = Calendar.getInstance()
        val dialog = Dialog(target!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_datepicker);
        val cancel = dialog.findViewById<TextView>(R.id.datepicker_cancel)
        val datePicker = dialog.findViewById<DatePicker>(R.id.datePicker);
        val ok = dialog.findViewById<TextView>(R.id.datepicker_ok)
        cancel.setOnClickListener(DialogDismissListener(dialog))
        // The minimum date is set to now, so dates before today cannot be picked.
        datePicker.minDate = calendar.timeInMillis
        ok.setOnClickListener(DatePickerConfirmListener(target!!, calendar, datePicker, dialog))
        dialog.show();
      }
    })
  }

  override fun unbind() {
    // A second unbind throws here because target was already nulled.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null

    // The !! holds on the first call because init assigned all four views.
    viewTapToAdd!!.setOnClickListener(null)
    viewTapToAdd = null
    viewBackArrow!!.setOnClickListener(null)
    viewBackArrow = null
    viewNext!!.setOnClickListener(null)
    viewNext = null
    viewExpiryDate!!.setOnClickListener(null)
    viewExpiryDate = null
  }
}
