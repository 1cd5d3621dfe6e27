package galteria.views.main.subviews

import android.app.Dialog
import android.view.View

class ImageChooserClickListener(val mode: Int, val host: Any, val dialog: Any) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        val activity = host as PlaceOrderActivity
        when(mode) {
            0 -> {
                (dialog as Dialog).dismiss()
                activity.imageFile = activity.commonMethods!!.createImageFile(activity)
                println("imageFile : " + activity.imageFile.absolutePath)
                activity.commonMethods!!.openCameraIntent(activity.imageFile!!, activity)
            }

            1 -> {
                (dialog as Dialog).dismiss()
                activity.imageFile = activity.commonMethods!!.createPhotoFile(activity)
                activity.commonMethods!!.pickImageFromGallery(activity)
            }
        }
    }
}
