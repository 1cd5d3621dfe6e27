/*
 * Handles the two buttons of an image-source dialog: mode 0 prepares a file and launches the
 * camera, mode 1 prepares a file and opens the gallery, and any other mode does nothing.
 */
package galteria.views.main.subviews

import android.app.Dialog
import android.view.View

class ImageChooserClickListener(val mode: Int, val activity: PlaceOrderActivity, val dialog: Dialog) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        when(mode) {
            0 -> {
                // The chooser dialog is closed before the camera or gallery screen starts.
                dialog.dismiss()
                // The new file is kept on the activity, so it outlives this listener.
                activity.imageFile = activity.commonMethods!!.createImageFile(activity)
                println("imageFile : " + activity.imageFile.absolutePath)
                activity.commonMethods!!.openCameraIntent(activity.imageFile!!, activity)
            }

            1 -> {
                dialog.dismiss()
                // Gallery mode also prepares a file before the picker opens.
                activity.imageFile = activity.commonMethods!!.createPhotoFile(activity)
                activity.commonMethods!!.pickImageFromGallery(activity)
            }
        }
    }
}
