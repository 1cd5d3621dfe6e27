/*
 * Looks up HomeFragment's views in an inflated layout, stores them on the fragment and attaches
 * click handlers for the search "see all" link, the sort, price and delivery filter chips, and the
 * checkout bar. Each handler calls back into the fragment: resetSortFilter, resetPriceFilterViews
 * with applyFilter, resetDeliveryFilter, or startActivity. The price handlers also edit the
 * comma-separated price filter string kept in the fragment's sessionManager. The constructor must
 * run once the layout exists, and unbind may be called only once, after which the fragment's bound
 * fields are null.
 */
package galteria.views.main.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.PlaceOrderActivity;

/**
 * Holds the fragment and the clickable views between binding and unbinding, so unbind can detach
 * every listener it attached.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * Each viewXxx field keeps the raw view that received a listener, because several of these views
   * are not stored on the fragment and unbind still needs them.
   */
  public View viewSeeAll;

  public View viewHomeBack;

  public View viewRecommended;

  public View viewMostPopular;

  public View viewSearchRating;

  public View viewDeliveryTime;

  public View viewPrice1;

  public View viewPrice2;

  public View viewPrice3;

  public View viewPrice4;

  public View viewTakeAway;

  public View viewDeliveryOption;

  public View viewBoth;

  public View viewCheckOut;

  /**
   * Each required lookup throws if the id is absent from source or has the wrong class, and the
   * quoted description goes into that error message. A layout change that drops any of these ids
   * fails here at bind time rather than later in a handler.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tvSearchType, "field 'tvSearchType'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tvSeeAll, "field 'tvSeeAll' and method 'seeAllResturant'");
    // The cast result is discarded, so this only checks the view's type and the fragment gets no
    // field for it.
    Utils.castView(view, R.id.tvSeeAll, "field 'tvSeeAll'", CustomTextView.class);
    viewSeeAll = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Intent intent = new Intent(target.context, SearchActivity.class);
        // "All" is the category passed to SearchActivity under the searchCatName key.
        intent.putExtra("searchCatName", "All");
        target.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeBack, "field 'ivHomeBack' and method 'onBack'");
    Utils.castView(view, R.id.ivHomeBack, "field 'ivHomeBack'", ImageView.class);
    viewHomeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow handler only logs and does not navigate.
        Log.e("On Backk", "On HomeBack");
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommended, "field 'tvRecommended' and method 'tvRecommended'");
    target.tvRecommended = Utils.castView(view, R.id.tvRecommended, "field 'tvRecommended'", CustomTextView.class);
    viewRecommended = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The sort chips (recommended, most popular, rating, delivery time) share this pattern:
        // clear the sort through the fragment, then hide the chip that was tapped.
        target.resetSortFilter();
        target.tvRecommended.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMostpopular, "field 'tvMostpopular' and method 'tvMostpopular'");
    target.tvMostpopular = Utils.castView(view, R.id.tvMostpopular, "field 'tvMostpopular'", CustomTextView.class);
    viewMostPopular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSortFilter();
        target.tvMostpopular.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchRating, "field 'tvSearchRating' and method 'tvSearchRating'");
    target.tvSearchRating = Utils.castView(view, R.id.tvSearchRating, "field 'tvSearchRating'", CustomTextView.class);
    viewSearchRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSortFilter();
        target.tvSearchRating.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime' and method 'tvDeliveryTime'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", CustomTextView.class);
    viewDeliveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSortFilter();
        target.tvDeliveryTime.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrice1, "field 'tvPrice1' and method 'tvPrice1'");
    target.tvPrice1 = Utils.castView(view, R.id.tvPrice1, "field 'tvPrice1'", CustomTextView.class);
    viewPrice1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Price chips reset the price views, hide themselves, remove their level from the stored
        // filter, and then reapply the filter with true.
        target.resetPriceFilterViews();
        target.tvPrice1.setVisibility(View.GONE);
        // Drop this price level from the stored comma-separated price filter
        String priceFilter = target.sessionManager.getPriceFilter();
        // Removing the level together with its following comma keeps the list well formed in the
        // middle. For example "1,2,3" becomes "2,3".
        if (priceFilter.contains("1,")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("1,", ""));
        } else if (target.sessionManager.getPriceFilter().contains("1")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("1", ""));
        }
        // Removing a trailing level can leave a dangling comma, so the stored value is read back
        // and its last character is cut off.
        if (target.sessionManager.getPriceFilter().endsWith(",")) {
          String trimmed = target.sessionManager.getPriceFilter().substring(0, target.sessionManager.getPriceFilter().length() - 1);
          target.sessionManager.setPriceFilter(trimmed);
        }
        target.applyFilter(true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2' and method 'tvPrice2'");
    target.tvPrice2 = Utils.castView(view, R.id.tvPrice2, "field 'tvPrice2'", CustomTextView.class);
    viewPrice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPriceFilterViews();
        target.tvPrice2.setVisibility(View.GONE);
        // Drop this price level from the stored comma-separated price filter
        String priceFilter = target.sessionManager.getPriceFilter();
        // Traced for level 2: "1,2,3" contains "2," and becomes "1,3". "1,2" has no "2,", so it
        // becomes "1," here and the trim step turns that into "1".
        if (priceFilter.contains("2,")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("2,", ""));
        } else if (target.sessionManager.getPriceFilter().contains("2")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("2", ""));
        }
        // This trim runs on the value just stored above, so it sees the result of whichever branch
        // ran.
        if (target.sessionManager.getPriceFilter().endsWith(",")) {
          String trimmed = target.sessionManager.getPriceFilter().substring(0, target.sessionManager.getPriceFilter().length() - 1);
          target.sessionManager.setPriceFilter(trimmed);
        }
        target.applyFilter(true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrice3, "field 'tvPrice3' and method 'tvPrice3'");
    target.tvPrice3 = Utils.castView(view, R.id.tvPrice3, "field 'tvPrice3'", CustomTextView.class);
    viewPrice3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPriceFilterViews();
        target.tvPrice3.setVisibility(View.GONE);
        // Drop this price level from the stored comma-separated price filter
        String priceFilter = target.sessionManager.getPriceFilter();
        // Same as level 2: "3,4" becomes "4" and "2,3" becomes "2," before it is trimmed to "2".
        if (priceFilter.contains("3,")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("3,", ""));
        } else if (target.sessionManager.getPriceFilter().contains("3")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("3", ""));
        }
        if (target.sessionManager.getPriceFilter().endsWith(",")) {
          String trimmed = target.sessionManager.getPriceFilter().substring(0, target.sessionManager.getPriceFilter().length() - 1);
          target.sessionManager.setPriceFilter(trimmed);
        }
        target.applyFilter(true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrice4, "field 'tvPrice4' and method 'tvPrice4'");
    target.tvPrice4 = Utils.castView(view, R.id.tvPrice4, "field 'tvPrice4'", CustomTextView.class);
    viewPrice4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPriceFilterViews();
        target.tvPrice4.setVisibility(View.GONE);
        // Drop this price level from the stored comma-separated price filter
        String priceFilter = target.sessionManager.getPriceFilter();
        // Level 4 matches the comma before it, not after it, so "2,4" becomes "2" directly. When
        // "4" is the only entry, the fallback branch leaves "".
        if (priceFilter.contains(",4")) {
          target.sessionManager.setPriceFilter(priceFilter.replace(",4", ""));
        } else if (target.sessionManager.getPriceFilter().contains("4")) {
          target.sessionManager.setPriceFilter(priceFilter.replace("4", ""));
        }
        // After the ",4" branch a trailing comma can only come from a value that already ended in
        // one, but the trim is kept the same as for the other levels.
        if (target.sessionManager.getPriceFilter().endsWith(",")) {
          String trimmed = target.sessionManager.getPriceFilter().substring(0, target.sessionManager.getPriceFilter().length() - 1);
          target.sessionManager.setPriceFilter(trimmed);
        }
        // Passing true matches the other price chips, so all four reapply the filter the same way
        // after the stored string changes.
        target.applyFilter(true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakeAway, "field 'tvTakeAway' and method 'tvTakeAway'");
    target.tvTakeAway = Utils.castView(view, R.id.tvTakeAway, "field 'tvTakeAway'", CustomTextView.class);
    viewTakeAway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The delivery chips (take away, delivery, both) clear the delivery filter through the
        // fragment and then hide the tapped chip. Unlike the price chips, they do not call
        // applyFilter here.
        target.resetDeliveryFilter();
        target.tvTakeAway.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliveryOption, "field 'tvDeliveryOption' and method 'tvDeliveryOption'");
    target.tvDeliveryOption = Utils.castView(view, R.id.tvDeliveryOption, "field 'tvDeliveryOption'", CustomTextView.class);
    viewDeliveryOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetDeliveryFilter();
        target.tvDeliveryOption.setVisibility(View.GONE);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBoth, "field 'tvBoth' and method 'tvBoth'");
    target.tvBoth = Utils.castView(view, R.id.tvBoth, "field 'tvBoth'", CustomTextView.class);
    viewBoth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetDeliveryFilter();
        target.tvBoth.setVisibility(View.GONE);
      }
    });
    // The result is not stored. The call only requires that mainRelativeLayout exists with the
    // right type.
    Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    // The filter row and the four "more" sections are stored on the fragment without listeners, so
    // unbind only clears their fields.
    target.lltFilterRow = Utils.findRequiredViewAsType(source, R.id.lltFilterRow, "field 'lltFilterRow'", LinearLayout.class);
    target.rltMoreFav = Utils.findRequiredViewAsType(source, R.id.rlt_more_fav, "field 'rltMoreFav'", RelativeLayout.class);
    target.rltMorePopular = Utils.findRequiredViewAsType(source, R.id.rlt_more_popular, "field 'rltMorePopular'", RelativeLayout.class);
    target.rltNewStore = Utils.findRequiredViewAsType(source, R.id.rlt_new_store, "field 'rltNewStore'", RelativeLayout.class);
    target.rltMoreUnderMins = Utils.findRequiredViewAsType(source, R.id.rlt_more_under_mins, "field 'rltMoreUnderMins'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rltCheckOut, "field 'rltCheckOut' and method 'checkOut'");
    target.rltCheckOut = Utils.castView(view, R.id.rltCheckOut, "field 'rltCheckOut'", RelativeLayout.class);
    viewCheckOut = view;
    // Tapping the checkout bar opens PlaceOrderActivity using the fragment's context field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity(new Intent(target.context, PlaceOrderActivity.class));
      }
    });
    // These cart and status views are bound for the fragment to fill in and have no click handling
    // here.
    target.tvCartAmount = Utils.findRequiredViewAsType(source, R.id.tvCartAmount, "field 'tvCartAmount'", CustomTextView.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tvCartCount, "field 'tvCartCount'", CustomTextView.class);
    target.home_backarrow = Utils.findRequiredViewAsType(source, R.id.home_backarrow, "field 'home_backarrow'", ImageView.class);
    target.tvGettingOrderDetail = Utils.findRequiredViewAsType(source, R.id.tvGettingOrderDetail, "field 'tvGettingOrderDetail'", CustomTextView.class);
    // Like mainRelativeLayout, scrollView is only checked for presence and type.
    Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.newtogofer_text = Utils.findRequiredViewAsType(source, R.id.newtogofer_text, "field 'newtogofer_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy lets the fields be cleared after this.target is nulled. A second call
    // finds null and throws IllegalStateException.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree. Code in the fragment
    // that touches them after unbind will get null.
    target.tvSearchType = null;
    target.tvRecommended = null;
    target.tvMostpopular = null;
    target.tvSearchRating = null;
    target.tvDeliveryTime = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvPrice4 = null;
    target.tvTakeAway = null;
    target.tvDeliveryOption = null;
    target.tvBoth = null;
    target.lltFilterRow = null;
    target.rltMoreFav = null;
    target.rltMorePopular = null;
    target.rltNewStore = null;
    target.rltMoreUnderMins = null;
    target.rltCheckOut = null;
    target.tvCartAmount = null;
    target.tvCartCount = null;
    target.home_backarrow = null;
    target.tvGettingOrderDetail = null;
    target.newtogofer_text = null;

    // Removing each listener breaks the anonymous handlers' hold on the fragment, which they
    // capture as target. Each view field is then nulled so this binding no longer holds the views.
    viewSeeAll.setOnClickListener(null);
    viewSeeAll = null;
    viewHomeBack.setOnClickListener(null);
    viewHomeBack = null;
    viewRecommended.setOnClickListener(null);
    viewRecommended = null;
    viewMostPopular.setOnClickListener(null);
    viewMostPopular = null;
    viewSearchRating.setOnClickListener(null);
    viewSearchRating = null;
    viewDeliveryTime.setOnClickListener(null);
    viewDeliveryTime = null;
    viewPrice1.setOnClickListener(null);
    viewPrice1 = null;
    viewPrice2.setOnClickListener(null);
    viewPrice2 = null;
    viewPrice3.setOnClickListener(null);
    viewPrice3 = null;
    viewPrice4.setOnClickListener(null);
    viewPrice4 = null;
    viewTakeAway.setOnClickListener(null);
    viewTakeAway = null;
    viewDeliveryOption.setOnClickListener(null);
    viewDeliveryOption = null;
    viewBoth.setOnClickListener(null);
    viewBoth = null;
    viewCheckOut.setOnClickListener(null);
    viewCheckOut = null;
  }
}
