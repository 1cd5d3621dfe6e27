/*
 * Shows the user's wishlist as a paged list, drawing cached data first and then the server's.
 * loadWishlist renders the first page from the per-user cache row when one exists, and
 * showWishlist then sets off a fresh fetch; without a cached row it checks the network and fetches
 * directly. Server replies reach onSuccess or onFailure through RequestCallback, and successful
 * first-page replies are stored in the cache before rendering. Scrolling further adds a "load"
 * placeholder row and sets loadingMore, so the next reply is appended instead of replacing the
 * list.
 */
package galteria.views.main.subviews;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trioangle.galteria.R;

import app.cart.ui.WishListAdapter;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.RequestCallback;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.login.dialog.CustomDialog;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.wishlist.WishListArrayModel;
import galteria.datamodels.wishlist.WishlistModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;
import galteria.views.customize.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FavouritesActivity extends BaseActivity implements ServiceListener {

  public CommonMethods commonMethods;

  public SessionManager sessionManager;

  public ImageView backArrow;

  public RecyclerView favouritesList;

  public RelativeLayout emptyLayout;

  public WishListAdapter wishlistAdapter;

  /**
   * Shared with the adapter; holds real "item" rows and, during paging, a temporary "load" row.
   */
  public List<WishListArrayModel> wishlistItems = new ArrayList<>();

  public AlertDialog loadingDialog;

  public Gson jsonParser;

  public CustomDialog customDialog;

  public ApiService apiService;

  /**
   * Set from each reply's total_page; load-more requests go out only while current_page stays
   * within it.
   */
  public int total_page = 1;

  public int current_page = 1;

  public DbHelper cacheStore;

  /**
   * True while cached JSON is being shown, so showWishlist knows to follow up with a server fetch.
   */
  public boolean from_cache = false;

  public boolean loadingMore = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favourites);

    AppComponentImpl component = (AppComponentImpl) AppController.appComponent;

    //values are coming from AppComponent

    local = component.cacheProvider.get();
    sessionManager = component.cacheProvider.get();
    commonMethods = component.jsonProvider.get();
    customDialog = component.dataProvider.get();
    apiService = component.apiServiceProvider.get();
    jsonParser = component.gsonProvider.get();
    cacheStore = component.dbHelperProvider.get();

    loadingDialog = commonMethods.createOkDialog(this);

    backArrow = findViewById(R.id.arrow);
    commonMethods.rotateArrowForLayout(backArrow);
    backArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });


    favouritesList = findViewById(R.id.favourites_list);
    emptyLayout = findViewById(R.id.rltEmptylayout);
    Handler mUiHandler = new Handler();

    favouritesList.setHasFixedSize(true);
    CustomLayoutManager customLayoutManager = new CustomLayoutManager(this);
    favouritesList.setLayoutManager(customLayoutManager);

    wishlistAdapter = new WishListAdapter(wishlistItems,
            this,emptyLayout, favouritesList);
    favouritesList.setAdapter(wishlistAdapter);
    wishlistAdapter.notifyDataSetChanged();
    loadWishlist();

    wishlistAdapter.loadMoreListener = new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        Log.e("load more","load more clicked");
        // The page advances before the check: with total_page 3, page 1 becomes 2 and is fetched,
        // while with total_page 1 it becomes 2 and nothing is sent.
        current_page = current_page + 1;
        if(total_page >= current_page){
          WishListArrayModel wishListArrayModel = new WishListArrayModel();
          wishListArrayModel.setType("load");
          wishlistItems.add(wishListArrayModel);
          wishlistAdapter.notifyDataSetChanged();
          loadingMore = true;
          loadWishlist();
        }
      }
    };
  }

  /** Parses a wishlist response (from the server or the cache) and maps it to the views. **/
  public final void showWishlist(String response){
    WishlistModel wishlistModel = jsonParser.fromJson(response, WishlistModel.class);

    // A first-page reply replaces the list; a load-more reply is appended to it.
    if(!loadingMore)
      wishlistItems.clear();

    // total_page arrives as a string; a non-numeric value throws NumberFormatException here.
    total_page = Integer.parseInt(wishlistModel.getTotal_page());

    favouritesList.setVisibility(View.VISIBLE);
    // Drops the "load" placeholder before the new rows are appended.
    for(int i=0;i< wishlistItems.size();i++){
      if(wishlistItems.get(i).getType().equals("load"))
        wishlistItems.remove(i);
    }
    for(int i=0;i<wishlistModel.getWishlist().size();i++){
      // Tags server rows as "item" so the adapter can tell them from the placeholder.
      wishlistModel.getWishlist().get(i).setType("item");
    }
    wishlistItems.addAll(wishlistModel.getWishlist());
    wishlistAdapter.loading = false;
    wishlistAdapter.notifyDataSetChanged();

    // Visibility follows the items in this reply alone.
    if (wishlistModel.getWishlist() != null && wishlistModel.getWishlist().size() > 0) {
      emptyLayout.setVisibility(View.GONE);
      favouritesList.setVisibility(View.VISIBLE);
    } else {
      favouritesList.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }
    if (from_cache) {
      // Cleared before fetching, so the server's reply is rendered without starting another fetch.
      from_cache = false;
      fetchWishlistPage();
    }
  }

  @Override
  public void onFailure(JsonResponse jsonResp, String msg) {
    System.out.println("Json Response check "+jsonResp.getRequestData());
    commonMethods.dismissProgressDialog();
  }

  @Override
  public void onSuccess(JsonResponse jsonResp, String msg) {
    if(jsonResp.isSuccess()){
      commonMethods.dismissProgressDialog();
      if(!loadingMore){
        // Only first-page replies are cached, so the cache row holds page 1.
        cacheStore.save("dbYourFavourites"+sessionManager.getUserId(),jsonResp.getStrResponse());
      }
      showWishlist(jsonResp.getStrResponse());
    } else if(!TextUtils.isEmpty(jsonResp.getStatusMsg())){
      System.out.println("Json Response check "+jsonResp.getRequestData());
      commonMethods.dismissProgressDialog();
    }
  }

  public final void loadWishlist() {
    // One cache row per user, keyed by dbYourFavourites plus the user id.
    Cursor cursor = cacheStore.query("dbYourFavourites" + sessionManager.getUserId());

    // The cache is read only for page 1; moveToFirst is false when no row exists, which sends the
    // call to the network branch.
    if (cursor.moveToFirst() && current_page == 1) {
      from_cache = true;
      // A cached payload that fails to parse is printed and skipped.
      try {
        showWishlist(cursor.getString(0));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      commonMethods.checkNetworkAndShow(customDialog, loadingDialog, this, this);
      fetchWishlistPage();
    }
    cursor.close();
  }

  public final void fetchWishlistPage() {
    // current_page is sent as a string; this activity, as the ServiceListener, receives the reply.
    apiService.wishlist(sessionManager.getUserId(), String.valueOf(current_page)).enqueue(
            new RequestCallback(this));
  }

}
