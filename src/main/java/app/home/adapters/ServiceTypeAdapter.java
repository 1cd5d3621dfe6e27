/*
 * Lists service types as colored cards, each showing an HTML description, a name and an image.
 * Tapping a card's description stores the chosen service's id, receipt flag and 18-plus flag in
 * the session preferences. If the service requires 18-plus and ageVerified is false, the tap
 * starts EighteenPlusVerfActivity. Otherwise it replaces frame_layout with a new HomeFragment that
 * carries the id under "serviceid". The click casts the context to AppCompatActivity, so the
 * adapter must be built with one.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.deliverhomedata.ServiceTypeModel;
import galteria.views.EighteenPlusVerfActivity;
import galteria.views.main.fragments.HomeFragment;

import java.util.ArrayList;

import uk.co.deanwild.flowtextview.FlowTextView;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import common.helpers.ViewUtils;

public class ServiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Activity activity;
    public ArrayList<ServiceTypeModel> serviceTypes;
    public SessionManager session;
    /**
     * Fixed when the adapter is constructed and read on every tap, so a later verification counts
     * only if this field is updated or the adapter is rebuilt.
     */
    public boolean ageVerified = false;
    public HomeFragment homeFragment;

    /**
     * The raw ArrayList is assigned to the typed field without a check, so an element that is not
     * a ServiceTypeModel fails only when its row is bound.
     */
    public ServiceTypeAdapter(Context context, Activity activity, ArrayList serviceTypes,boolean ageVerified) {
        this.context = context;
        this.activity = activity;
        this.serviceTypes = serviceTypes;
        this.ageVerified = ageVerified;
        session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return new ServiceTypeViewHolder(inflater.inflate(R.layout.deliverhomelistitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ServiceTypeViewHolder serviceTypeViewHolder = (ServiceTypeViewHolder) holder;

        // Card colors cycle through the home_items_bg array: with 4 colors, position 5 gets index
        // 1, and an empty array makes the modulo throw ArithmeticException.
        int[] colorArray = context.getResources().getIntArray(R.array.home_items_bg);

        int colorPos = position % colorArray.length;

        ((ServiceTypeViewHolder) holder).cardView.setCardBackgroundColor(colorArray[colorPos]);

       // Html.fromHtml turns the description markup into styled text for the FlowTextView.
       Spanned text =  Html.fromHtml(serviceTypes.get(position).getServiceDescription());

        ((ServiceTypeViewHolder) holder).descriptionView.setText(text);
        ((ServiceTypeViewHolder) holder).descriptionView.setTextSize(34);
        ((ServiceTypeViewHolder) holder).nameView.setText(serviceTypes.get(position).getServiceName());

        // Direction "1", compared ignoring case, aligns the name to the end while keeping its text
        // left-to-right.
        if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
            ((ServiceTypeViewHolder) holder).nameView.setGravity(Gravity.END);
            ((ServiceTypeViewHolder) holder).nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        Glide.with(context).load(serviceTypes.get(position).getServiceImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(((ServiceTypeViewHolder) holder).imageView);


    ((ServiceTypeViewHolder) holder).descriptionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();

            // The id goes into the bundle for HomeFragment and, through ViewUtils.putString, into
            // preferences under "ServiceType".
            bundle.putString("serviceid", String.valueOf(serviceTypes.get(position).getId()));

            ViewUtils.putString(session.preferences, "ServiceType",  String.valueOf(serviceTypes.get(position).getId()));
            // apply writes to disk in the background, but the value is visible through the same
            // preferences object at once, before HomeFragment or the verification screen reads it.
            session.preferences.edit().putBoolean("isReceiptNeeded", serviceTypes.get(position).isReceiptNeeded()).apply();
            session.preferences.edit().putBoolean("IsEighteenPlus", serviceTypes.get(position).isIs18PlusReq()).apply();
            // The verification screen opens only when the service requires 18-plus and ageVerified
            // is false; every other case goes straight to HomeFragment.
            if(serviceTypes.get(position).isIs18PlusReq() && ageVerified == false) {
                Intent intent = new Intent((AppCompatActivity) context, EighteenPlusVerfActivity.class);
                activity.startActivity(intent);
            }else{
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The new fragment is stored in the homeFragment field, and its arguments are set
            // before commit, so they are in place when the fragment is created.
            homeFragment = new HomeFragment();
            ft.replace(R.id.frame_layout, homeFragment);
                homeFragment.setArguments(bundle);
            ft.commit();
            }
        }
    });

    }

    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }

    public class ServiceTypeViewHolder extends RecyclerView.ViewHolder {
        public FlowTextView descriptionView;
        public CustomTextView nameView;
        public CardView cardView;
        public ImageView imageView;


        public ServiceTypeViewHolder(View view) {
            super(view);

            descriptionView = (FlowTextView) view.findViewById(R.id.ftv);
            cardView = (CardView) view.findViewById(R.id.cvHome);
            nameView = (CustomTextView) view.findViewById(R.id.tv_service_name);
            imageView = (ImageView) view.findViewById(R.id.iv_service);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.details);

        }


    }



}
