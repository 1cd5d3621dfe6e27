/*
 * Handles the click actions of the order placement screen, with the integer action picking the
 * behaviour: 0 goes back, 1 places the order, 2 opens promos, 3 and 4 show the tips dialog, 5
 * changes the address, 6 and 7 switch between takeaway and delivery, and 8 opens notes. Every
 * branch reads or changes state held on PlaceOrderActivity, so this class has no state of its own.
 * The delivery-type branches keep four things in step: the two buttons, the two selection flags
 * and the deliveryType string. They then clear the invoice and call fetchInvoice to rebuild it.
 */
package galteria.views.main.subviews

import android.content.Intent
import android.util.Log
import android.view.View
import com.trioangle.galteria.R
import galteria.views.DeliverAllHomeActivity

class PlaceOrderActionListener(val action: Int, val activity: PlaceOrderActivity) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        // An action value outside 0 to 8 matches no branch and the click is ignored.
        when(action)
        {
            0 ->
            {
                activity.onBackPressed()
            }
            1 ->
            {
                if (activity.paymentSelected)
                {
                    // A receipt is demanded only when none is attached, the session requires one
                    // and paymentType is not "2". For example, with an empty receipt, the
                    // requirement on and paymentType "1", the user sees a message and nothing is
                    // submitted.
                    if(activity.receiptImage == "")
                    {
                        val isReceiptNeeded = activity.sessionManager!!.isReceiptNeeded
                        if(isReceiptNeeded && "2"!=activity.paymentType)
                        {
                            activity.commonMethods!!.showDialogMessage(activity.context, activity.dialog,activity.getString(R.string.receipt_needed))
                            return
                        }
                    }
                    try
                    {
                        // A statusCode of "2" abandons the order: the cart is marked inactive and
                        // the user is sent to the home screen, with this activity finished.
                        if("2"==activity.statusCode)
                        {
                            activity.sessionManager!!.setCartActive(false)
                            val intent = Intent(activity.applicationContext, DeliverAllHomeActivity::class.java)
                            activity.startActivity(intent); activity.finish()
                            return
                        }

                        // Payment methods 2 and 4 start a payment for the cart total, which throws
                        // here if cartDetailModel is null. Any other method places the order
                        // directly with two empty arguments.
                        if(activity.sessionManager!!.paymentMethod==2|| activity.sessionManager!!.paymentMethod==4)
                        {
                            val model=activity.cartDetailModel!!
                            activity.startPayment(model.totalAmount)
                        }
                        else activity.placeOrder("","")
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                        activity.commonMethods!!.showDialogMessage(activity.context, activity.dialog,activity.getString(R.string.please_try_again))
                    }
                }
                else
                {
                    activity.commonMethods!!.showDialogMessage(activity.context, activity.dialog,activity.getString(R.string.choose_payment))
                }
            }

            2 ->
            {
                val intent = Intent(activity.applicationContext, PromoActivity::class.java)
                activity.startActivity(intent)
            }

            3 ->
            {
                activity.showTipsDialog()
            }

            4 ->
            {
                activity.showTipsDialog()
            }

            5 ->
            {
                var restaurantDetailsModel=activity.cartDetailModel!!.restaurantDetailsModel
                // The address screen opens for every deliveryType except exactly "takeaway". For
                // example, "delivery" and "delivery,takeaway" both open it.
                if(!restaurantDetailsModel.deliveryType.equals("takeaway"))
                {
                    val intent = Intent(activity.applicationContext, LocActivity::class.java)
                    intent.putExtra("location", "change")
                    intent.putExtra("type", 2)
                    intent.putExtra("deliveryType",activity.deliveryType)
                    activity.startActivity(intent)
                }
            }

            6 ->
            {
                var restaurantDetailsModel=activity.cartDetailModel.restaurantDetailsModel
                // Switching is allowed only when the restaurant offers exactly
                // "delivery,takeaway".
                if(restaurantDetailsModel.deliveryType.equals("delivery,takeaway"))
                {
                    // Contactless is unchecked on every switch, whichever direction it goes.
                    activity.cbContactLess.isChecked = false

                    // Action 6 works as a toggle. For example, if takeaway is selected, the screen
                    // switches to delivery, the invoice list is cleared and then fetched again.
                    if (!activity.isTakeawaySelected)
                    {
                        activity.takeawayButton.isChecked = true
                        activity.deliveryButton.isChecked = false
                        activity.isTakeawaySelected = true
                        activity.isDeliverySelected = false
                        activity.deliveryType = "takeaway"
                        activity.invoiceList.clear();
                    }
                    else
                    {
                        activity.takeawayButton.isChecked = false
                        activity.deliveryButton.isChecked = true
                        activity.isTakeawaySelected = false
                        activity.isDeliverySelected = true
                        activity.deliveryType = "delivery"
                        activity.invoiceList.clear();
                    }
                    // Both directions of the toggle clear the invoice list just before this call,
                    // so the fetch rebuilds it for the new delivery type.
                    activity.fetchInvoice()
                    activity.updateDeliveryTypeViews()
                }
            }

            7 ->
            {
                var restaurantDetailsModel=activity.cartDetailModel.restaurantDetailsModel
                if(restaurantDetailsModel.deliveryType.equals("delivery,takeaway"))
                {
                    // Action 7 only selects delivery. If delivery is already selected, the state
                    // is set again and the adapter is refreshed without fetching the invoice.
                    if (!activity.isDeliverySelected)
                    {
                        activity.deliveryType = "delivery"
                        activity.deliveryButton.isChecked = true
                        activity.takeawayButton.isChecked = false
                        activity.isTakeawaySelected = false
                        activity.isDeliverySelected = true
                        activity.invoiceList.clear();
                        activity.fetchInvoice()
                    }
                    else
                    {
                        activity.takeawayButton.isChecked = false
                        activity.isTakeawaySelected = false
                        activity.isDeliverySelected = true
                        activity.deliveryType = "delivery"
                        activity.deliveryButton.isChecked = true
                        activity.invoiceListAdapter.notifyDataSetChanged()
                    }
                    activity.updateDeliveryTypeViews()
                }
            }

            8 ->
            {
                Log.e("delivery", "deliveryType" + activity.deliveryType)
                val intent = Intent(activity.applicationContext, LocActivity::class.java)
                // The "notes" extra and the current deliveryType tell LocActivity which mode to
                // open in.
                intent.putExtra("location", "notes")
                intent.putExtra("type", 2)
                intent.putExtra("deliveryType", activity.deliveryType)
                activity.startActivity(intent)
            }
        }
    }

}
