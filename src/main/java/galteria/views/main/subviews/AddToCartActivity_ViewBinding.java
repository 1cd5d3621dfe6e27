/*
 * Binds AddToCartActivity's views to its fields and attaches the quantity, add, back and remove
 * click handlers. It keeps each clickable view so that unbind can detach its listener. The minus
 * and plus handlers change target.quantity directly, refresh the count and the price through
 * updatePrice, and rebuild the add button label. That label uses "add" for an item with order item
 * id 0 and "update" otherwise. The remove handler shows a progress dialog and sends clearCart,
 * whose response comes back through RequestCallback with code 123. unbind must run only once.
 */
package galteria.views.main.subviews;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.views.customize.ExpandableRecyclerView;

import app.ui2.RequestCallback;

public class AddToCartActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; while it is non-null the binding is live.
   */
  public AddToCartActivity target;

  public View minusView;

  public View plusView;

  public View addCartView;

  public View backView;

  public View removeView;

  public AddToCartActivity_ViewBinding(final AddToCartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'setMinus'");
    target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Quantity never drops below 1. At 1 the count is shown again and the price is left alone.
        // At 3 it drops to 2 and updatePrice(1) is applied.
        int quantity = target.quantity;
        if (quantity == 1) {
          target.tvCount.setText("1");
        } else {
          target.quantity = quantity - 1;
          target.tvCount.setText(String.valueOf(target.quantity));
          target.updatePrice(1);
        }
        int label;
        // getOrderItemId is unboxed, so cartItem and its order item id must be set before the
        // first click. Zero means the item is not yet part of the order.
        if (target.cartItem.getOrderItemId().intValue() == 0) {
          label = R.string.add;
        } else {
          label = R.string.update;
        }
        // The label joins three parts with single spaces: the add or update text, the quantity,
        // then the to_basket text. For example, quantity 2 on a saved item gives the update text,
        // then "2", then the basket text.
        target.tvAddToCart.setText(target.getResources().getString(label) + " " + String.valueOf(target.quantity)
            + " " + target.getResources().getString(R.string.to_basket));
      }
    });
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", RelativeLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlus, "field 'tvPlus' and method 'setPlus'");
    target.tvPlus = Utils.castView(view, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No upper bound is applied here. Each click adds one and calls updatePrice(2), the
        // counterpart of the 1 passed by the minus handler.
        target.quantity++;
        target.tvCount.setText(String.valueOf(target.quantity));
        target.updatePrice(2);
        int label;
        if (target.cartItem.getOrderItemId().intValue() == 0) {
          label = R.string.add;
        } else {
          label = R.string.update;
        }
        target.tvAddToCart.setText(target.getResources().getString(label) + " " + String.valueOf(target.quantity)
            + " " + target.getResources().getString(R.string.to_basket));
      }
    });
    // Bound after the listeners above, which is fine because those handlers read tvCount only when
    // clicked.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
    target.tvCartAmount = Utils.findRequiredViewAsType(source, R.id.tvCartAmount, "field 'tvCartAmount'", TextView.class);
    target.edtSpecialNote = Utils.findRequiredViewAsType(source, R.id.edtSpecialNote, "field 'edtSpecialNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rltAddCart, "field 'rltAddCart' and method 'addCart'");
    target.rltAddCart = Utils.castView(view, R.id.rltAddCart, "field 'rltAddCart'", RelativeLayout.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.ivFoodImage = Utils.findRequiredViewAsType(source, R.id.ivFoodImage, "field 'ivFoodImage'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tvFoodName, "field 'tvFoodName'", CustomTextView.class);
    target.rltVeg = Utils.findRequiredViewAsType(source, R.id.rltVeg, "field 'rltVeg'", RelativeLayout.class);
    target.tvFoodDesc = Utils.findRequiredViewAsType(source, R.id.tvFoodDesc, "field 'tvFoodDesc'", CustomTextView.class);
    target.tvSoldOut = Utils.findRequiredViewAsType(source, R.id.tvSoldOut, "field 'tvSoldOut'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tvremove, "field 'tvRemove' and method 'clear'");
    target.tvRemove = Utils.castView(view, R.id.tvremove, "field 'tvRemove'", CustomTextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commonMethods.showProgressDialog(target, target.customDialog);
        // Request code 123 lets the activity's shared RequestCallback handling recognise this as
        // the clear-cart response.
        target.apiService.clearCart(target.cartItem.getOrderItemId(), target.cartItem.getOrderId(),
            target.sessionManager.getAccessToken()).enqueue(new RequestCallback(123, target));
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.roomsdetailsnestedscrool, "field 'scrollView'", NestedScrollView.class);
    // findRequiredView throws if the id is absent, so this only checks that the toolbar shade
    // exists and keeps no reference to it.
    Utils.findRequiredView(source, R.id.vwShadeToolbar, "field 'vwShadeToolbar'");
    target.rvMainMenu = Utils.findRequiredViewAsType(source, R.id.rvMainMenu, "field 'rvMainMenu'", ExpandableRecyclerView.class);
    // Checks the presence and type of the special instructions layout and discards the result.
    Utils.findRequiredViewAsType(source, R.id.special_instru, "field 'rltSpecialInstruction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddToCartActivity target = this.target;
    // A second call throws instead of nulling the fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinus = null;
    target.toolbar_layout = null;
    target.tvMenu = null;
    target.tvPlus = null;
    target.tvCount = null;
    target.tvAddToCart = null;
    target.tvCartAmount = null;
    target.edtSpecialNote = null;
    target.rltAddCart = null;
    target.ivBack = null;
    target.ivFoodImage = null;
    target.tvFoodName = null;
    target.rltVeg = null;
    target.tvFoodDesc = null;
    target.tvSoldOut = null;
    target.tvRemove = null;
    target.scrollView = null;
    target.rvMainMenu = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // handlers that reach the activity.
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    backView.setOnClickListener(null);
    backView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
