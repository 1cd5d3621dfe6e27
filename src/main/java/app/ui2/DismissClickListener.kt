package app.ui2

import android.content.DialogInterface

/**
 * Dismisses the dialog when one of its buttons is clicked.
 */
object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * Every button, whatever which is, only dismisses the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
