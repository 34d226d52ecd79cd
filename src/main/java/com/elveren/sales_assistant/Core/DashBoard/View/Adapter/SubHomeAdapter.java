/*
 * Shows the dashboard's sub-menu as a grid of cards, each with an icon and a label, and sends a
 * tapped card to its screen. Each row is a SetGetImage whose drawable id serves as both the
 * picture and the menu key. onBindViewHolder fills the card, stores the holder as the card's tag
 * and registers the adapter itself as the click listener. onClick reads the tag to find the row,
 * and callFragment maps that row's drawable id to a FragmentHelper screen name. A few entries
 * instead launch a share intent, the store page or a subscription dialog. The caller's Bundle is
 * passed on to only some of those screens.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetImage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A single instance serves as both the adapter and the click listener for every card, so onClick
 * depends on each card's tag to tell the rows apart.
 */
public class SubHomeAdapter extends RecyclerView.Adapter<SubHomeAdapter.SubHomeViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The adapter keeps the caller's list reference itself, so the row count and row data follow
     * that list; each entry's image id also serves as the key that callFragment switches on.
     */
    private ArrayList<SetGetImage> imagesList;
    /**
     * Every navigation here goes through navigateView, which takes a screen name string plus an
     * optional Bundle; null is passed wherever the target needs no arguments.
     */
    private FragmentHelper objFragmentHelper;
    /**
     * The constructor replaces this default with the caller's Bundle, which is forwarded only to
     * the cart, purchase-order, help-support and backup screens.
     */
    private Bundle bundle = new Bundle();
    /**
     * Queried on each cart tap to decide between opening the cart form and showing a validation
     * toast.
     */
    private ShoppingCart objShoppingCart;


    /**
     * Builds its FragmentHelper and ShoppingCart from the same Context, so navigation and cart
     * checks run against the host the adapter was created with.
     */
    public SubHomeAdapter(Context context, ArrayList<SetGetImage> imagesList, Bundle bundle) {
        this.context = context;
        this.imagesList = imagesList;
        this.objFragmentHelper = new FragmentHelper(context);
        this.bundle = bundle;
        this.objShoppingCart = new ShoppingCart(context);
    }

    @Override
    public SubHomeAdapter.SubHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the item view itself;
        // the layout must contain the three ids that the holder looks up.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_home_layout, parent, false);
        return new SubHomeAdapter.SubHomeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubHomeViewHolder holder, int position) {

        // The label comes straight from the row's menu name.
        holder.tvSubMenuName.setText(imagesList.get(position).getMenuName());
        // Icon size is picked from the screen density, so that a fixed pixel size looks roughly
        // the same on different screens.
        float density = context.getResources().getDisplayMetrics().density;
        Log.d("density",""+density);
        // The switch compares the density's string form, so only exact values such as 1.0f
        // producing "1.0" or 1.5f producing "1.5" hit a case; a density such as 2.625 falls
        // through to default.
        switch (String.valueOf(density)){
            case "1.0":
                // At density 1.0 (mdpi) the icon is decoded at 55×55 pixels.
                Picasso.get().load(imagesList.get(position).getImageId())
                        .resize(55, 55).into(holder.ivSubMenuImages);
                break;
            case "1.5":
                Picasso.get().load(imagesList.get(position).getImageId())
                        .resize(85, 85).into(holder.ivSubMenuImages);
                break;
            // At density 2.0 the size depends on the screen's size class, not only on its density.
            case "2.0":
                int imgWidth = (context.getResources().getDisplayMetrics().widthPixels);
                // Integer division gives a ninth of the screen width; for example, 1080 pixels
                // wide gives 1080 / 9 = 120, so a 120×120 icon.
                imgWidth = imgWidth/9;

                // Masking screenLayout isolates the size class, so only phone-sized "normal"
                // screens use the width-based size.
                if ((context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

                    Picasso.get().load(imagesList.get(position).getImageId())
                            .resize(imgWidth, imgWidth).into(holder.ivSubMenuImages);
                } else {
                    // Other size classes at density 2.0 use the home_icon_size integer resource
                    // for both sides, so each resource qualifier can set its own value.
                    Picasso.get().load(imagesList.get(position).getImageId())
                            .resize((context.getResources().getInteger(R.integer.home_icon_size)),
                                    (context.getResources().getInteger(R.integer.home_icon_size))).into(holder.ivSubMenuImages);
                }
                break;
            // Densities 3.0 and 4.0 get 300 and 400 pixels, while any density with no case uses
            // 120.
            case "3.0":
                Picasso.get().load(imagesList.get(position).getImageId())
                        .resize(300, 300).into(holder.ivSubMenuImages);
                break;
            case "4.0":
                Picasso.get().load(imagesList.get(position).getImageId())
                        .resize(400, 400).into(holder.ivSubMenuImages);
                break;
            default:
                Picasso.get().load(imagesList.get(position).getImageId())
                        .resize(120, 120).into(holder.ivSubMenuImages);
                break;
        }

        // The card stores its holder as a tag so that the shared onClick can recover the row
        // position from the clicked view alone.
        holder.subimageLayout.setTag(holder);
        Picasso.get().load(imagesList.get(position).getImageId()).resize(120, 120).into(holder.ivSubMenuImages);
        holder.subimageLayout.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return imagesList.size();
    }

    /**
     * Opens the screen that belongs to the clicked menu item.
     */
    @Override
    public void onClick(View v) {
        // Only the card view with id sub_cardView_category has this listener, and that is the one
        // id handled below; any other id does nothing.
        int id = v.getId();
        SubHomeAdapter.SubHomeViewHolder mHolder = (SubHomeAdapter.SubHomeViewHolder) v.getTag();
        // The position comes from the holder in the tag, so it matches the row at the moment of
        // the tap rather than the moment of binding.
        int position = mHolder.getPosition();
        switch (id) {
            case R.id.sub_cardView_category:
                callFragment(position);
                break;
        }

    }

    /**
     * Navigates according to the image id of the menu item at the given position.
     */
    private void callFragment(int position) {
        // The switch keys on the icon resource id, so two menu entries that share one drawable
        // cannot go to different screens.
        Integer menuId = imagesList.get(position).getImageId();
        switch (menuId) {
            case R.drawable.product_list_icon:
                objFragmentHelper.navigateView("Products List", null);
                break;
            case R.drawable.shopping_cart:
                // The cart form opens only when the purchase cart holds items; otherwise the
                // product_validation message is shown and there is no navigation.
                if(objShoppingCart.getPurchaseCartItem().length()>0) {

                    objFragmentHelper.navigateView("Sales Cart purchase Order Form", bundle);
                } else {
                    Toast.makeText(context, context.getString(R.string.product_validation), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.drawable.customer_list_icon:
                objFragmentHelper.navigateView("Customers List", null);
                break;
            case R.drawable.add_customer_icon:
                objFragmentHelper.navigateView("Add New Customer", null);
                break;
            case R.drawable.add_product_icon:
                objFragmentHelper.navigateView("Add New Product", null);
                break;
            case R.drawable.inventory_icon:
                objFragmentHelper.navigateView("Inventory Management", null);
                break;
            case R.drawable.quote_icon:
                objFragmentHelper.navigateView("quote_list", null);
                break;
            case R.drawable.orders_icon:
                objFragmentHelper.navigateView("Sales Order List", null);
                break;
            case R.drawable.purchase_order_list_icon:
                objFragmentHelper.navigateView("Purchase Order List", null);
                break;
            case R.drawable.purchase_order_with_rate:
                // The caller's Bundle is forwarded only when it carries a "createPo" key;
                // otherwise the screen gets null, as if opened fresh.
                if(bundle.containsKey("createPo")){
                    objFragmentHelper.navigateView("Purchase Order (With Rate)", bundle);
                } else objFragmentHelper.navigateView("Purchase Order (With Rate)", null);
                break;
            case R.drawable.purchase_order_form:
                // Uses the same "createPo" rule as the with-rate form, for the form without rates.
                if(bundle.containsKey("createPo")){
                    objFragmentHelper.navigateView("Purchase Order (Without Rate)", bundle);
                } else objFragmentHelper.navigateView("Purchase Order (Without Rate)", null);
                break;

            case R.drawable.tax_order_form:
                objFragmentHelper.navigateView("Tax Order Form", null);
                break;
            case R.drawable.order_history_con:
                objFragmentHelper.navigateView("Order History", null);
                break;

            case R.drawable.rate_search:
                objFragmentHelper.navigateView("Search Rate", null);
                break;
            case R.drawable.rate_history:
                objFragmentHelper.navigateView("Price History", null);
                break;
            case R.drawable.sales_order_inventory:
                objFragmentHelper.navigateView("Inventory Order Form", null);
                break;
            case R.drawable.vendor_sub_icon:
                objFragmentHelper.navigateView("Add New Vendor", null);
                break;
            case R.drawable.wishlist_icon_dashboard:
                objFragmentHelper.navigateView("fragment_wish_list", null);
                break;
            case R.drawable.wishlist_neww_icon_dashboard:
                objFragmentHelper.navigateView("fragment_new_wish_list", null);
                break;
            case R.drawable.request_feature:
                objFragmentHelper.navigateView("Request New Feature", null);
                break;
            case R.drawable.rate_us:
                rateAndReviewApp();
                break;
            case R.drawable.help_support_home:
                objFragmentHelper.navigateView("help support", bundle);
                break;
            case R.drawable.share_icon:
                // Share is built as a plain-text ACTION_SEND, so the user's chosen app decides how
                // to use the subject and body.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Add data to the intent, the receiving app will decide what to do with it.
                i.putExtra(Intent.EXTRA_SUBJECT, MainActivity.instance.getString(R.string.sales_share_app_subject));
                // The body is the localized share text, followed by a line break and the app's
                // store page link.
                String appUrl = MainActivity.instance.getString(R.string.sales_share_app_body) + "\n" + "https://play.google.com/store/apps/details?id=com.elveren.sales_assistant";
                i.putExtra(Intent.EXTRA_TEXT, appUrl);
                // Started through MainActivity's static instance with request code 0, rather than
                // through the adapter's context.
                MainActivity.instance.startActivityForResult(i, 0);
                break;
            case R.drawable.subscription_icon3:
                // Subscription opens a dialog owned by MainActivity instead of navigating to a
                // screen.
                MainActivity.instance.showDialogForSubscription();
                break;
            // Each "Sub Order Form" entry builds its own local Bundle, which hides the field, so
            // the caller's Bundle is never changed; the "key" value picks which group of sub-items
            // that screen shows.
            case R.drawable.order_form_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","orderForms");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            // The same screen opened with key "account" shows the account group.
            case R.drawable.account_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","account");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.manage_shipping:
                objFragmentHelper.navigateView("Manage Shipping", null);
                break;
            case R.drawable.clean_out:
                objFragmentHelper.navigateView("Clean Out", null);
                break;
            case R.drawable.draft:
                objFragmentHelper.navigateView("Sales Order Draft", null);
                break;
            // The purchase icon opens the sub-form with key "purchase form", the one value here
            // that contains a space.
            case R.drawable.purchase_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","purchase form");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            // The broker, history, beat, utilities, vendor and commission icons follow the same
            // pattern, each with its own key string.
            case R.drawable.broker: {
                Bundle bundle = new Bundle();
                bundle.putString("key","broker");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.history_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","history");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.beat_icon_main: {
                Bundle bundle = new Bundle();
                bundle.putString("key","beat");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.utilities_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","utilities");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.vendor_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("key","vendor");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.commisison: {
                 Bundle bundle = new Bundle();
                 bundle.putString("key","commission");
                 objFragmentHelper.navigateView("Sub Order Form", bundle);
                 break;
            }
            case R.drawable.deliverymemo2:
                objFragmentHelper.navigateView("delivery_memo", null);
                break;
            case R.drawable.commision_list:
                objFragmentHelper.navigateView("Order Commission List", null);
                break;
            case R.drawable.help_video_icon:
                objFragmentHelper.navigateView("help_video", null);
                break;
            case R.drawable.standerd_order_form:
                objFragmentHelper.navigateView("Standard Order Form", null);
                break;
            case R.drawable.goodsinward:
                objFragmentHelper.navigateView("goods_inward",null);
                break;
            case R.drawable.goodsinwardlist:
                objFragmentHelper.navigateView("goods_inward_list",null);
                break;
            case R.drawable.deliverymemolist1:
                objFragmentHelper.navigateView("delivery_memo_list",null);
                break;
            case R.drawable.beat_list:
                objFragmentHelper.navigateView("Beat List",null);
                break;
            case R.drawable.faq:
                objFragmentHelper.navigateView("Add New FAQ",null);
                break;
            // The FAQ entry follows the same pattern with key "faq", while the faq and queanslist
            // icons open the add and list screens directly.
            case R.drawable.faqmain: {
                Bundle bundle = new Bundle();
                bundle.putString("key","faq");
                objFragmentHelper.navigateView("Sub Order Form", bundle);
                break;
            }
            case R.drawable.queanslist:
                objFragmentHelper.navigateView("FAQ List",null);
                break;
            case R.drawable.language_support:
                objFragmentHelper.navigateView("Choose Language", null);
                break;
            case R.drawable.language:
                // Resets the static filter and sort fields of FragmentLanguageProduct before
                // opening it, so values left from an earlier visit are replaced.
                FragmentLanguageProduct.selectedFilter = "";
                FragmentLanguageProduct.selectedSortOrder = "";
                objFragmentHelper.navigateView("Product Language List", null);
                break;
            case R.drawable.payment_list:
                objFragmentHelper.navigateView("Payment Followup List", null);
                break;
            case R.drawable.backup_restore:
                // Backup and restore is given the caller's Bundle without checking any key.
                objFragmentHelper.navigateView("Backup And Restore", bundle);
                break;
            case R.drawable.vendors_list:
                objFragmentHelper.navigateView("Vendor List", null);
                break;

            case R.drawable.manage_uom:
                objFragmentHelper.navigateView("Manage UOM", null);
                break;
            case R.drawable.manage_tax:
                // Tax setup goes to a tab fragment, by its tag-style name.
                objFragmentHelper.navigateView("tax_tab_fragment", null);
                break;
            case R.drawable.recieved_icon:
                // The recieved_icon drawable opens the currency list.
                objFragmentHelper.navigateView("Currency List", null);
                break;
            case R.drawable.broker_list:
                objFragmentHelper.navigateView("Broker List", null);
                break;
            case R.drawable.add_broker:
                objFragmentHelper.navigateView("Add New Broker", null);
                break;
            case R.drawable.add_commision:
                objFragmentHelper.navigateView("Product Commission Manual", null);
                break;
            case R.drawable.beat_create_new:
                objFragmentHelper.navigateView("New Beat Plan", null);
                break;
            case R.drawable.beat_locality_list:
                objFragmentHelper.navigateView("Beat Locality List", null);
                break;
            case R.drawable.beat_zone_list:
                objFragmentHelper.navigateView("Beat Zone List", null);
                break;
            case R.drawable.manage_category:
                objFragmentHelper.navigateView("category_list", null);
                break;
            case R.drawable.bank:
                objFragmentHelper.navigateView("Fragment Bank Book", null);
                break;
            case R.drawable.cash:
                objFragmentHelper.navigateView("Fragment Cash List", null);
                break;

            // Stock in, stock movement and stock out each open their own screen, with no
            // arguments.
            case R.drawable.stock_in:
                objFragmentHelper.navigateView("stock_in", null);
                break;
            case R.drawable.stock_movement:
                objFragmentHelper.navigateView("Inventory Movement", null);
                break;
            case R.drawable.stock_out:
                objFragmentHelper.navigateView("stock_out", null);
                break;
            case R.drawable.attribute_list_icon:
                objFragmentHelper.navigateView("Master Attribute", null);
                break;
            // Any drawable id with no case here falls out of the switch, and a tap on it does
            // nothing.
            case R.drawable.attributelistproduct:
                objFragmentHelper.navigateView("Product Master Attribute", null);
                break;
        }
    }

    /**
     * Holds the views of one sub menu item.
     */
    public class SubHomeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSubMenuImages;
        CardView subimageLayout;
        TextView tvSubMenuName;

        /**
         * View by id constructor
         */
        public SubHomeViewHolder(View view) {
            super(view);
            // This card id is the one onClick checks, so changing it in the layout means changing
            // the case in onClick as well.
            subimageLayout = (CardView) view.findViewById(R.id.sub_cardView_category);
            ivSubMenuImages = (ImageView) view.findViewById(R.id.sub_categoryImage);
            tvSubMenuName = (TextView) view.findViewById(R.id.sub_category_name_view);
        }
    }

    //    Rate & Review to App Play Store
    private void rateAndReviewApp() {
        // Builds a market: URI from the running app's package name, so the link always points at
        // the installed package.
        final Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            // If no installed app can handle market: links, startActivity throws
            // ActivityNotFoundException, which is caught below.
            context.startActivity(myAppLinkToMarket);

        } catch (ActivityNotFoundException e) {
            // The failure is only reported with the generic error string as a long toast; there is
            // no web-page fallback.
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }

}
