/*
 * Dismisses the image source dialog, creates the target file on the activity and launches the
 * camera or library through CommonMethods; the result comes back in the activity's
 * onActivityResult.
 */
package galteria.views

import android.app.Dialog
import android.view.View

// Handles the camera (0) and library (1) entries of the image source dialog
class OptionClickListener internal constructor(private val option: Int, private val activity: EighteenPlusVerfActivity, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other option value does nothing and leaves the dialog open.
        when (option) {
            0 -> {
                dialog.dismiss()
                activity.imageFile = activity.commonMethods!!.createImageFile(activity)
                activity.commonMethods!!.openCameraIntent(activity.imageFile!!, activity)
            }
            1 -> {
                dialog.dismiss()
                activity.imageFile = activity.commonMethods!!.createPhotoFile(activity)
                activity.commonMethods!!.pickImageFromGallery(activity)
            }
        }
    }
}
