/*
 * Binds the tip dialog's views into fields of a PlaceOrderActivity.DialogInject and routes taps on
 * its close icon and set-amount button to that dialog's closeTips and sendTripAmount methods, in
 * the ButterKnife Unbinder pattern. All lookups and listener wiring happen once, in the
 * constructor, so the target's fields are filled as soon as this object exists. The two clickable
 * views are also held here so unbind can detach their listeners. unbind reverses the wiring and
 * may run only once; a second call throws.
 */
package galteria.views.main.subviews

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.obs.CustomButton
import com.obs.CustomEditText
import com.obs.CustomTextView
import com.trioangle.galteria.R

class DialogInjectViewBinding(target: PlaceOrderActivity.DialogInject, view: View) : Unbinder
{

    // Nullable so unbind can drop the reference and detect a repeated call.
    var target: PlaceOrderActivity.DialogInject? = target
    // Held only so unbind can remove the click listener that the constructor attached.
    var tipsCloseView: View?
    var sendTripAmountView: View?

    init
    {
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // CustomEditText, so a layout mismatch fails at construction.
        target.ed_tripAmount = Utils.findRequiredViewAsType(view, R.id.ed_tripAmount, "field 'ed_tripAmount'", CustomEditText::class.java)
        target.tipsCurrencySym = Utils.findRequiredViewAsType(view, R.id.tv_currency_symbol, "field 'tipsCurrencySym'", CustomTextView::class.java)

        // Clicks are forwarded to the dialog's handler methods.
        val tipsClose = Utils.findRequiredView(view, R.id.imgv_close_tips_popup, "field 'tipsClose' and method 'closeTips'")
        // The result is discarded; the call only verifies that the view is an ImageView and throws
        // otherwise.
        Utils.castView(tipsClose, R.id.imgv_close_tips_popup, "field 'tipsClose'", ImageView::class.java)
        tipsCloseView = tipsClose
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not call
        // closeTips twice.
        tipsClose.setOnClickListener(object : DebouncingOnClickListener()
                                {
                                    override fun doClick(p0: View?)
                                    {
                                        target.closeTips()
                                    }
                                })

        val setTripAmount = Utils.findRequiredView(view, R.id.btn_setTripAmount, "field 'btnSetTripAmt' and method 'sendTripAmount'")
        // Unlike the close icon, this button is also stored on the target as btnSetTripAmt.
        target.btnSetTripAmt = Utils.castView(setTripAmount, R.id.btn_setTripAmount, "field 'btnSetTripAmt'", CustomButton::class.java)
        sendTripAmountView = setTripAmount
        setTripAmount.setOnClickListener(object : DebouncingOnClickListener()
                                {
                                    override fun doClick(p0: View?)
                                    {
                                        target.sendTripAmount()
                                    }
                                })
    }

    override fun unbind()
    {
        // Clearing target first makes a second call hit this throw instead of touching views that
        // have already been released.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.ed_tripAmount = null
        target.tipsCurrencySym = null
        target.btnSetTripAmt = null

        // The non-null assertions rely on the constructor having set both views, which holds until
        // the first unbind.
        tipsCloseView!!.setOnClickListener(null)
        tipsCloseView = null
        sendTripAmountView!!.setOnClickListener(null)
        sendTripAmountView = null
    }
}
