/*
 * Holds the views of one restaurant card, each looked up once when its holder is created. Many
 * public fields are aliases: a chained assignment gives every name in a group the same view
 * object, so a change made through one name shows through all the others. If a view id is missing
 * from the inflated layout, findViewById returns null for the whole group.
 */
package app.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

/**
 * The views of one restaurant card (main_card_layout / single_restaurant_list). The card adapters
 * read them under their own names; each group of names below is one view of the card.
 */
public class RestaurantCards {

    public static class RestaurantCardHolder extends RecyclerView.ViewHolder {
        /** The card itself (tap opens the restaurant). */
        public View cardLayout, cardView, itemLayout, detailsLayout;
        public TextView nameText, restaurantName;
        public TextView timeText, time, deliveryTime;
        public TextView categoryText, price;
        /**
         * PopularCardWishListener changes wishImage while PopularCardsAdapter binds wishButton,
         * and both work on the same ImageView.
         */
        public ImageView wishImage, wishButton, wishIcon;
        /** The "view more" tile's layout. */
        public View viewMoreLayout, offerPlaceholder, secondaryLayout, discountLayout;
        /**
         * Unlike the groups around them, these two names point to two separate views.
         */
        public View ratingLayout, offerLayout;
        public TextView offerTitleText, offerTitle, offerDescText, offerDescription;
        public TextView offerPercentText, offerPercent, offerPercentage;
        public ImageView starImage, starIcon;
        public TextView ratingText, averageRatingText, ratingCount, overallRating;
        public RatingBar ratingBar;
        public View safetyLayout, safetyIcon, covidIcon;
        public View closedLayout, unavailableLayout;
        public TextView closedText, unavailableText;
        public ImageView bannerImage, restaurantImage;

        public RestaurantCardHolder(View itemView) {
            super(itemView);
            // Java assigns a chain from right to left, so findViewById runs once and every name in
            // the chain gets its result.
            cardLayout = cardView = itemLayout = detailsLayout = itemView.findViewById(R.id.details);
            nameText = restaurantName = itemView.findViewById(R.id.rest_name_location);
            timeText = time = deliveryTime = itemView.findViewById(R.id.time);
            categoryText = price = itemView.findViewById(R.id.category);
            wishImage = wishButton = wishIcon = itemView.findViewById(R.id.ivWishList);
            // Every name here points to the rltSeeMore view. When PopularCardsAdapter hides
            // offerPlaceholder on each bind, the "view more" layout is hidden as well.
            viewMoreLayout = offerPlaceholder = secondaryLayout = discountLayout = itemView.findViewById(R.id.rltSeeMore);
            ratingLayout = itemView.findViewById(R.id.rltRating);
            offerLayout = itemView.findViewById(R.id.rltOfferlay);
            offerTitleText = offerTitle = itemView.findViewById(R.id.tvOffertitle);
            offerDescText = offerDescription = itemView.findViewById(R.id.tvOfferdesc);
            offerPercentText = offerPercent = offerPercentage = itemView.findViewById(R.id.tvOfferpercent);
            starImage = starIcon = itemView.findViewById(R.id.star);
            ratingText = itemView.findViewById(R.id.tvRating);
            averageRatingText = ratingCount = overallRating = itemView.findViewById(R.id.tvOverallRating);
            ratingBar = itemView.findViewById(R.id.rb_star);
            // These fields are typed as plain View, so only View methods such as setVisibility can
            // be called through them.
            safetyLayout = safetyIcon = covidIcon = itemView.findViewById(R.id.iv_covid_safety);
            closedLayout = unavailableLayout = itemView.findViewById(R.id.rltUnavailble);
            closedText = unavailableText = itemView.findViewById(R.id.tvCurrently_Unavaiable);
            bannerImage = restaurantImage = itemView.findViewById(R.id.rest_image);
        }
    }
}
