/*
 * Binds menu-item add-on groups and their options into an expandable list. Each MenuItemAddonModel
 * is a group row, and each of its sub-models is a child row. Group binding picks a subtitle from
 * the required flag and the min and max counts through setGroupCountLabel. Child binding uses
 * isMultiple and countType to choose a plus/minus counter, a radio button or a checkbox, then
 * styles the row through updateCountStyle or updateCheckBoxStyle. getChildCount and
 * onBindChildViewHolder both overwrite the shared subModels field with the current group's
 * options, so it holds the list of whichever group was touched last. Taps go to listener objects
 * built with the adapter, the positions and the holder.
 */
package app.cart.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.restaurantdetails.MenuItemAddonModel;
import galteria.datamodels.restaurantdetails.MenuItemAddonSubModel;
import galteria.views.customize.ExpandableRecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.component.AppComponentImpl;
import app.session.SessionManager;

public class AddonListAdapter extends ExpandableRecyclerView.ExpandableAdapter {
    public AddonListener listener;
    /**
     * The group list, read by index on every count and bind. The constructor stores the caller's
     * list itself, so changes to it show up on the next count or bind.
     */
    public ArrayList<MenuItemAddonModel> addonModels;
    /**
     * Scratch reference to one group's options, reassigned by getChildCount and by
     * onBindChildViewHolder. Don't rely on it pointing at any particular group between calls.
     */
    public ArrayList<MenuItemAddonSubModel> subModels;
    /**
     * Starts at 1. In this class it is only printed during child binding, and the local of the
     * same name in onBindChildViewHolder shadows it.
     */
    public int foodCount = 1;
    /**
     * Read only for the currency symbol that prefixes every price string. It is not assigned in
     * the constructors and is expected to be filled by inject.
     */
    public SessionManager sessionManager;
    /**
     * Gives the currency symbol for every price text built in onBindChildViewHolder. Neither
     * constructor assigns it, so it must be set before the first child row with a price is bound.
     */
    public SessionManager currencyHelper;

    public Context context;

    /**
     * Keeps references to the caller's list and listener, then calls inject on the app component
     * last, once the fields are set.
     */
    public AddonListAdapter(Context context, ArrayList<MenuItemAddonModel> addonModels, AddonListener listener) {
        this.context = context;
        this.addonModels = addonModels;
        this.listener = listener;
        ((AppComponentImpl) AppController.appComponent).inject(this);
    }

    /**
     * Starts with an empty list and no listener. getGroupCount then returns 0 until models are
     * added.
     */
    public AddonListAdapter(Context context) {
        this.context = context;
        this.addonModels = new ArrayList<>();
        ((AppComponentImpl) AppController.appComponent).inject(this);
    }

    @Override
    public int getChildCount(int grp_pos) {
        // A position past the end falls back to the previous group
        int index = addonModels.size() <= grp_pos ? grp_pos - 1 : grp_pos;
        // Side effect: this also points subModels at the counted group. With 3 groups and grp_pos
        // 3, index becomes 2, so group 2's option count is returned.
        subModels = addonModels.get(index).getMenuItemAddonSubModels();
        return subModels.size();
    }

    @Override
    public int getChildType(int grp_pos, int child_pos) {
        // Every child gets the same view type, which is why onCreateChildViewHolder ignores
        // viewType and always builds an AddonViewHolder.
        return 1;
    }

    /**
     * One group for each model, so an empty list gives 0.
     */
    @Override
    public int getGroupCount() {
        return addonModels.size();
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int grp_pos) {
        ExpandableRecyclerView.GroupViewHolder mGroupViewHolder = (ExpandableRecyclerView.GroupViewHolder) holder;
        super.onBindGroupViewHolder(mGroupViewHolder, grp_pos);
        // Made visible before the label is chosen, because setGroupCountLabel may hide it and this
        // holder may have been hidden on an earlier bind.
        mGroupViewHolder.subTitleText.setVisibility(View.VISIBLE);
        MenuItemAddonModel model = addonModels.get(grp_pos);
        // Every branch ends in setGroupCountLabel with isRequired == 1, except one case:
        // single-select, count type 0, required, max 0 or 1. That case shows the plain required
        // text instead.
        if (model.getIsMultiple() == 1) {
            if (model.getCountType() == 0) {
                if (model.getIsRequired() == 1)
                    setGroupCountLabel(true, mGroupViewHolder, model);
                else
                    setGroupCountLabel(false, mGroupViewHolder, model);
            } else {
                //Counter multiple
                if (model.getIsRequired() == 1) {
                    setGroupCountLabel(true, mGroupViewHolder, model);
                } else
                    setGroupCountLabel(false, mGroupViewHolder, model);
            }

        } else {
            if (model.getCountType() == 0) {
                if (model.getIsRequired() == 1) {
                    // Example: a required radio group with maxCount 1 shows just the required
                    // string, while maxCount 3 goes to setGroupCountLabel(true, ...).
                    if (model.getMaxCount() == 0 || model.getMaxCount() == 1) {
                        mGroupViewHolder.subTitleText.setText(String.format(context.getResources().getString(R.string.required)));
                    } else {
                        setGroupCountLabel(true, mGroupViewHolder, model);
                    }
                } else {
                    setGroupCountLabel(false, mGroupViewHolder, model);
                }
            } else {
                //CheckBox single
                if (model.getIsRequired() == 1) {
                    setGroupCountLabel(true, mGroupViewHolder, model);
                } else {
                    setGroupCountLabel(false, mGroupViewHolder, model);
                }
            }
        }
        String temp;
        Log.e("menu name", "menu name" + addonModels.get(grp_pos).getMenuName());
        // Title text comes from the group's menu name and is set after the subtitle on every bind.
        temp = String.valueOf(addonModels.get(grp_pos).getMenuName());
        mGroupViewHolder.titleText.setText(temp);
    }

    public void setGroupCountLabel(boolean isRequired, ExpandableRecyclerView.GroupViewHolder holder, MenuItemAddonModel model) {
        // Three bands. With min 2, max 4 and required, the text is the choose_to string, " 2", the
        // to string, "4" and a closing parenthesis. With the same counts not required, it is
        // choose_upto with "4)".
        if (model.getMinCount() >= 1 && model.getMaxCount() > 1) {
            if (isRequired) {
                holder.subTitleText.setText(new StringBuilder().append(context.getResources().getString(R.string.choose_to)).append(" ").append(model.getMinCount()).append("  ").append(context.getResources().getString(R.string.to)).append("  ").append(model.getMaxCount()).append(")").toString());
            } else
                holder.subTitleText.setText(new StringBuilder().append(context.getResources().getString(R.string.choose_upto)).append("  ").append(model.getMaxCount()).append(")").toString());
        } else if (model.getMaxCount() >= 1) {
            // Reached when max is at least 1 but min is 0 or max is exactly 1. Example: min 0, max
            // 3, required shows required_choose followed by "3)".
            if (isRequired) {
                holder.subTitleText.setText(new StringBuilder().append(context.getResources().getString(R.string.required_choose)).append("  ").append(model.getMaxCount()).append(")").toString());
            } else
                holder.subTitleText.setText(new StringBuilder().append(context.getResources().getString(R.string.choose_upto)).append("  ").append(model.getMaxCount()).append(")").toString());
        } else {
            // onBindGroupViewHolder shows the subtitle again before every bind.
            holder.subTitleText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // One layout, row_drawer, holds every control variant (counter, radio, checkbox, sold-out
        // label), so any child row can show any mode.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawer, parent, false);
        AddonViewHolder mchildViewHolder = new AddonViewHolder(view);
        return mchildViewHolder;
    }

    /**
     * Caches the child row's views. Binding only toggles their visibility and style, so a recycled
     * holder must be reset on every bind.
     */
    public class AddonViewHolder extends RecyclerView.ViewHolder {

        public final TextView subMenuItem;
        public final TextView addOnPrice;
        public final TextView addOnPriceUpdate;
        public final RadioButton addonRadio;
        public final CheckBox addonCheckBox;
        public final RelativeLayout countLayout;
        public final TextView additionalAddon;
        public final TextView plusButton;
        public final TextView minusButton;
        public final TextView countText;
        public final TextView soldOutText;

        public AddonViewHolder(View itemView) {
            super(itemView);

            subMenuItem = itemView.findViewById(R.id.subMenuItem);
            addOnPrice = itemView.findViewById(R.id.addOnPrice);
            addOnPriceUpdate = itemView.findViewById(R.id.addOnPriceUpdate);
            addonRadio = itemView.findViewById(R.id.addonRadioGroup);
            addonCheckBox = itemView.findViewById(R.id.addoncheckBox);
            countLayout = itemView.findViewById(R.id.count_lay);
            additionalAddon = itemView.findViewById(R.id.additionalAddon);
            plusButton = itemView.findViewById(R.id.tvPlus);
            minusButton = itemView.findViewById(R.id.tvMinus);
            countText = itemView.findViewById(R.id.tvCount);
            soldOutText = itemView.findViewById(R.id.tvSoldOut);
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int grp_pos, final int child_pos) {
        final AddonViewHolder menuViewHolder = (AddonViewHolder) holder;
        menuViewHolder.itemView.setOnClickListener(new ExpandableRecyclerView.ExpandableAdapter.ItemClickListener(this, grp_pos, child_pos));
        // A recycled holder may still show the controls of another mode. Every optional control
        // and the sold-out label are hidden here, and the branches below reveal only what applies.
        menuViewHolder.addOnPriceUpdate.setVisibility(View.GONE);
        menuViewHolder.additionalAddon.setVisibility(View.GONE);
        MenuItemAddonModel model = addonModels.get(grp_pos);
        subModels = model.getMenuItemAddonSubModels();
        menuViewHolder.countLayout.setVisibility(View.GONE);
        menuViewHolder.additionalAddon.setVisibility(View.GONE);
        menuViewHolder.addonCheckBox.setVisibility(View.GONE);
        menuViewHolder.addonRadio.setVisibility(View.GONE);
        menuViewHolder.soldOutText.setVisibility(View.GONE);
        // Base price text is the symbol, a space and the raw price string when the parsed price
        // isn't zero, and blank otherwise. For example "2.50" gives the symbol plus " 2.50", and
        // "0" gives "". A price that Float.valueOf can't parse throws NumberFormatException. Every
        // later branch rewrites this text, except counter rows with a count of 0.
        if (addonModels.get(grp_pos).getIsRequired() == 1) {
            if (addonModels.get(grp_pos).getMaxCount() <= 1 && Float.valueOf(subModels.get(child_pos).getPrice()) != 0) {
                menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
            } else if (addonModels.get(grp_pos).getMaxCount() > 1 && Float.valueOf(subModels.get(child_pos).getPrice()) != 0) {

                menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
            } else
                menuViewHolder.addOnPrice.setText("");
        } else {
            if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                menuViewHolder.addOnPrice.setText("");
            else
                menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
        }
        menuViewHolder.subMenuItem.setText(addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getAddonname());
        // Counter mode: options carry a quantity shown with plus and minus buttons.
        if (model.getIsMultiple() == 1) {
            // A positive count shows the counter. Plus stays enabled only while the group total is
            // below its max. With max 3 and total 3, plus is disabled but minus still works.
            if (subModels.get(child_pos).getAddonCount() > 0) {
                menuViewHolder.countLayout.setVisibility(View.VISIBLE);
                if (model.getMaxCount() > model.getTotalCount()) {
                    updateCountStyle(menuViewHolder, true, true, addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1 ? true : false);
                } else {
                    updateCountStyle(menuViewHolder, true, false, addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1 ? true : false);
                }
                int itemCount = subModels.get(child_pos).getAddonCount();
                // With more than one unit, the line total appears in addOnPriceUpdate and the unit
                // price shows without "+". A single unit shows "+ symbol price" instead.
                if (itemCount > 1) {
                    menuViewHolder.addOnPriceUpdate.setVisibility(View.VISIBLE);
                    if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                        menuViewHolder.addOnPrice.setText("");
                    else
                        menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
                } else {
                    menuViewHolder.addOnPriceUpdate.setVisibility(View.GONE);
                    if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                        menuViewHolder.addOnPrice.setText("");
                    else
                        menuViewHolder.addOnPrice.setText(new StringBuilder().append("+ ").append((currencyHelper.getCurrencySymbol())).append(" ").append(subModels.get(child_pos).getPrice()).toString());
                }

                menuViewHolder.countText.setText(String.valueOf(itemCount));
                // Line total is count times unit price. Example: count 3 and price "2.5" give 7.5.
                float foodCount = (float) subModels.get(child_pos).getAddonCount();
                float totalPrice = foodCount * Float.valueOf(subModels.get(child_pos).getPrice());
                // The pattern forces two decimals with at least one integer digit, and US symbols
                // with '.' keep the separator fixed whatever the device locale. So 7.5 is
                // formatted as "7.50" and shown as "+" plus the symbol and "7.50", with no space.
                DecimalFormat mDecimalformat = new DecimalFormat("####0.00");
                DecimalFormatSymbols mDecimalformatSymbols = new DecimalFormatSymbols((Locale.US));
                mDecimalformatSymbols.setDecimalSeparator('.');
                mDecimalformat.setDecimalFormatSymbols(mDecimalformatSymbols);
                if (totalPrice == 0)
                    menuViewHolder.addOnPriceUpdate.setText("");
                else
                    menuViewHolder.addOnPriceUpdate.setText(new StringBuilder().append("+").append((currencyHelper.getCurrencySymbol())).append(mDecimalformat.format(totalPrice)).toString());

            } else {
                // Count 0: the counter stays hidden and the add entry is shown instead.
                menuViewHolder.additionalAddon.setVisibility(View.VISIBLE);
                if (model.getMaxCount() > model.getTotalCount()) {
                    updateCountStyle(menuViewHolder, true, true, addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1 ? true : false);

                } else {
                    // The group is full and this option has no count, so the whole row is dimmed
                    // and disabled through the onCount false branch.
                    updateCountStyle(menuViewHolder, false, false, addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1 ? true : false);
                }
            }

        } else {
            // Single-select mode. Count type 0 with max 1 or less uses a radio button; a higher
            // max uses a checkbox.
            if (model.getCountType() == 0) {
                //Radio group
                if (model.getMaxCount() <= 1) {
                    menuViewHolder.addonRadio.setVisibility(View.VISIBLE);
                    // Not clickable, so taps reach the row's click listener instead of toggling
                    // the button on their own.
                    menuViewHolder.addonRadio.setClickable(false);
                    // A selected option shows its price as "+ symbol price"; an unselected one
                    // shows "symbol price".
                    if (subModels.get(child_pos).getIsSelect() == 1) {
                        menuViewHolder.addonRadio.setChecked(true);
                        if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                            menuViewHolder.addOnPrice.setText("");
                        else
                            menuViewHolder.addOnPrice.setText(new StringBuilder().append("+ ").append((currencyHelper.getCurrencySymbol())).append(" ").append(subModels.get(child_pos).getPrice()).toString());
                    } else {
                        menuViewHolder.addonRadio.setChecked(false);
                        if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                            menuViewHolder.addOnPrice.setText("");
                        else
                            menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
                    }
                    // isVisible 1 keeps the row active with normal colors. Any other value shows
                    // the sold-out label, disables the row and dims text and tint.
                    if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1) {
                        menuViewHolder.itemView.setEnabled(true);
                        menuViewHolder.subMenuItem.setTextColor(context.getResources().getColor(R.color.text_black));
                        menuViewHolder.addOnPrice.setTextColor(context.getResources().getColor(R.color.text_black));
                        menuViewHolder.addonRadio.setTextColor(context.getResources().getColor(R.color.color_primary_dark));
                        menuViewHolder.addonRadio.setButtonTintList(context.getResources().getColorStateList(R.color.color_primary_dark));
                    } else {
                        if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() != 1) {

                            menuViewHolder.soldOutText.setVisibility(View.VISIBLE);
                        }
                        menuViewHolder.itemView.setEnabled(false);
                        menuViewHolder.subMenuItem.setTextColor(context.getResources().getColor(R.color.dim_text_color));
                        menuViewHolder.addOnPrice.setTextColor(context.getResources().getColor(R.color.dim_text_color));
                        menuViewHolder.addonRadio.setTextColor(context.getResources().getColor(R.color.dim_text_color));
                        menuViewHolder.addonRadio.setButtonTintList(context.getResources().getColorStateList(R.color.dim_text_color));

                    }
                } else {
                    //Checkbox group
                    menuViewHolder.addonCheckBox.setVisibility(View.VISIBLE);
                    menuViewHolder.addonCheckBox.setClickable(false);
                    if (subModels.get(child_pos).getIsSelect() == 1) {
                        menuViewHolder.addonCheckBox.setChecked(true);
                        if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                            menuViewHolder.addOnPrice.setText("");
                        else
                            menuViewHolder.addOnPrice.setText(new StringBuilder().append("+ ").append((currencyHelper.getCurrencySymbol())).append(" ").append(subModels.get(child_pos).getPrice()).toString());
                    } else {
                        menuViewHolder.addonCheckBox.setChecked(false);
                        if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                            menuViewHolder.addOnPrice.setText("");
                        else
                            menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
                    }
                    // A selected box stays enabled even when the group is full, so it can still be
                    // unchecked. Example: max 2 and total 2 dims every unselected row but keeps
                    // the two selected ones active.
                    if (model.getMaxCount() > model.getTotalCount() || (subModels.get(child_pos).getIsSelect() == 1)) {
                        if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1) {
                            updateCheckBoxStyle(menuViewHolder, true, true);
                        } else {
                            updateCheckBoxStyle(menuViewHolder, true, false);
                        }

                    } else {
                        if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1) {

                            updateCheckBoxStyle(menuViewHolder, false, true);
                        } else {
                            updateCheckBoxStyle(menuViewHolder, false, false);
                        }

                    }
                }

            } else {
                //Checkbox multiple
                menuViewHolder.addonCheckBox.setVisibility(View.VISIBLE);
                menuViewHolder.addonCheckBox.setClickable(false);
                // Same checked state, price text and enable rule as the single-select checkbox
                // group above.
                if (subModels.get(child_pos).getIsSelect() == 1) {
                    menuViewHolder.addonCheckBox.setChecked(true);
                    if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                        menuViewHolder.addOnPrice.setText("");
                    else
                        menuViewHolder.addOnPrice.setText(new StringBuilder().append("+ ").append((currencyHelper.getCurrencySymbol())).append(" ").append(subModels.get(child_pos).getPrice()).toString());
                } else {
                    menuViewHolder.addonCheckBox.setChecked(false);
                    if (Float.valueOf(subModels.get(child_pos).getPrice()) == 0)
                        menuViewHolder.addOnPrice.setText("");
                    else
                        menuViewHolder.addOnPrice.setText((currencyHelper.getCurrencySymbol()) + " " + subModels.get(child_pos).getPrice());
                }
                if (model.getMaxCount() > model.getTotalCount() || (subModels.get(child_pos).getIsSelect() == 1)) {
                    if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1) {

                        updateCheckBoxStyle(menuViewHolder, true, true);
                    } else {
                        updateCheckBoxStyle(menuViewHolder, true, false);
                    }

                } else {
                    if (addonModels.get(grp_pos).getMenuItemAddonSubModels().get(child_pos).getIsVisible() == 1) {

                        updateCheckBoxStyle(menuViewHolder, false, true);
                    } else {
                        updateCheckBoxStyle(menuViewHolder, false, false);
                    }

                }
            }
        }
        // This replaces the ItemClickListener set at the top of the method, so only
        // AddonItemClickListener handles taps on the row.
        menuViewHolder.itemView.setOnClickListener(new AddonItemClickListener(this, menuViewHolder, model, child_pos, grp_pos));
        // New listeners are built on each bind because a recycled holder now stands for a
        // different group and child position.
        menuViewHolder.additionalAddon.setOnClickListener(new AddOnClickListener(this, grp_pos, child_pos, menuViewHolder));
        menuViewHolder.plusButton.setOnClickListener(new PlusClickListener(this, grp_pos, child_pos, menuViewHolder));
        System.out.println("FoodCount in plus:" + foodCount);
        menuViewHolder.minusButton.setOnClickListener(new MinusClickListener(this, grp_pos, child_pos, menuViewHolder));
    }

    /**
     * Only both flags true gives an enabled row in normal colors. Any other pair disables and dims
     * it, and the sold-out label appears only when isVisible is false. For example (false, true),
     * an unselected option in a full group, is dimmed with no sold-out label.
     */
    public final void updateCheckBoxStyle(AddonViewHolder holder, boolean shouldUpdateColor, boolean isVisible) {
        if (isVisible && shouldUpdateColor) {
            holder.itemView.setEnabled(true);
            holder.subMenuItem.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.addOnPrice.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.addonCheckBox.setTextColor(context.getResources().getColor(R.color.color_primary_dark));
            holder.addonCheckBox.setButtonTintList(context.getResources().getColorStateList(R.color.color_primary_dark));

        } else {
            if (!isVisible) {
                holder.soldOutText.setVisibility(View.VISIBLE);
            }
            holder.itemView.setEnabled(false);
            holder.subMenuItem.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addOnPrice.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addonCheckBox.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addonCheckBox.setButtonTintList(context.getResources().getColorStateList(R.color.dim_text_color));

        }
    }

    /**
     * onCount enables the counter row. isIncreaseVisible controls the plus button; minus stays
     * enabled so that a full group can be reduced. isVisible false adds the sold-out label.
     */
    public final void updateCountStyle(AddonViewHolder holder, boolean onCount, boolean isIncreaseVisible, boolean isVisible) {
        // Both flags true gives an active counter row in normal text colors; otherwise the else
        // branch dims it.
        if (isVisible && onCount) {
            if (isIncreaseVisible) {
                holder.plusButton.setEnabled(true);
                holder.minusButton.setEnabled(true);
                holder.plusButton.setBackground(context.getResources().getDrawable(R.drawable.circle));
                holder.plusButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // A full group: plus is disabled and drawn with circle2 so it reads as
                // unavailable, while minus stays usable.
                holder.plusButton.setEnabled(false);
                holder.minusButton.setEnabled(true);
                holder.plusButton.setEnabled(false);
                holder.plusButton.setBackground(context.getResources().getDrawable(R.drawable.circle2));
                holder.plusButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }
            holder.minusButton.setBackground(context.getResources().getDrawable(R.drawable.circle1));
            holder.minusButton.setTextColor(context.getResources().getColor(R.color.text_black));

            ((AddonViewHolder) holder).itemView.setEnabled(true);
            holder.subMenuItem.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.addOnPrice.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            if (!isVisible) {

                holder.soldOutText.setVisibility(View.VISIBLE);
            }
            // Reached for a zero-count option in a full group, or a sold-out one. Minus and the
            // row are disabled, and the text, checkbox and radio tints are dimmed.
            holder.minusButton.setEnabled(false);
            holder.minusButton.setBackground(context.getResources().getDrawable(R.drawable.circle1));
            holder.minusButton.setTextColor(context.getResources().getColor(R.color.dim_text_color));


            ((AddonViewHolder) holder).itemView.setEnabled(false);
            holder.subMenuItem.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addOnPrice.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addonCheckBox.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            holder.addonCheckBox.setButtonTintList(context.getResources().getColorStateList(R.color.dim_text_color));
            holder.addonRadio.setButtonTintList(context.getResources().getColorStateList(R.color.dim_text_color));
        }
    }

    /**
     * Declares no methods, so the stored listener is never called from this adapter.
     */
    public interface AddonListener {

    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Group holders are built straight from the parent's context, with no layout inflation
        // here.
        return new ExpandableRecyclerView.GroupViewHolder(parent.getContext());
    }
}
