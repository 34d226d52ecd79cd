package com.elveren.sales_assistant.Core.DashBoard.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetImage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Adapter.SubHomeAdapter;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Second dashboard level: the tiles of one group, picked by the "key" argument, in the dashboard's
 * grid. The groups mirror the drawer's. SubHomeAdapter opens the screen of a tile by its drawable
 * and gets the arguments, which it forwards to the purchase order forms when they hold "createPo".
 */
public class FragmentSubOrderForm extends Fragment {

    private View rootView;
    private RecyclerView mRvMenuLayout;
    private ArrayList<SetGetImage> mImagesArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_layout, container, false);
        mImagesArrayList = new ArrayList<>();
        // Every caller passes a bundle with "key"; an unknown key leaves the grid empty.
        int title = setImageArrayList(getArguments().getString("key"));

        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(title));

        mRvMenuLayout = rootView.findViewById(R.id.images_id);
        mRvMenuLayout.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvMenuLayout.setAdapter(new SubHomeAdapter(getActivity(), mImagesArrayList, getArguments()));
        return rootView;
    }

    /**
     * Adds the tiles of the key and returns the string id of its title.
     */
    private int setImageArrayList(String key) {
        switch (key) {
            case "sales":
                addTile(R.drawable.order_form_icon, R.string.product_name);
                addTile(R.drawable.orders_icon, R.string.order_list);
                addTile(R.drawable.quote_icon, R.string.quote_list);
                addTile(R.drawable.draft, R.string.manage_draft);
                addTile(R.drawable.history_icon, R.string.history);
                return R.string.Sales;
            case "orderForms":
                addTile(R.drawable.standerd_order_form, R.string.std_order_form);
                addTile(R.drawable.tax_order_form, R.string.tax_order_form);
                addTile(R.drawable.sales_order_inventory, R.string.sales_order_form);
                return R.string.product_name;
            case "history":
                addTile(R.drawable.order_history_con, R.string.create_message);
                addTile(R.drawable.rate_history, R.string.rate_history);
                addTile(R.drawable.rate_search, R.string.search_rate);
                return R.string.history;
            case "purchase":
                addTile(R.drawable.purchase_icon, R.string.purchase_order_form);
                addTile(R.drawable.purchase_order_list_icon, R.string.purchase_order_list);
                addTile(R.drawable.shopping_cart, R.string.purchase_cart);
                return R.string.Purchase;
            case "purchase form":
                addTile(R.drawable.purchase_order_form, R.string.Purchase_order);
                addTile(R.drawable.purchase_order_with_rate, R.string.purchase_with_rate);
                return R.string.purchase_order_form;
            case "product":
                // Guest mode keeps only the product list and categories, as the drawer does.
                if (new SettingViewModel(MainActivity.instance).get().getGuestModeConfiguration()) {
                    addTile(R.drawable.product_list_icon, R.string.ProductList);
                    addTile(R.drawable.manage_category, R.string.category);
                } else {
                    addTile(R.drawable.add_product_icon, R.string.add_product);
                    addTile(R.drawable.product_list_icon, R.string.ProductList);
                    addTile(R.drawable.manage_category, R.string.category);
                    addTile(R.drawable.attributelistproduct, R.string.product_attribute_list);
                    addTile(R.drawable.wishlist_neww_icon_dashboard, R.string.add_wish_list_header);
                    addTile(R.drawable.wishlist_icon_dashboard, R.string.wish_list_header);
                }
                return R.string.Products;
            case "inventory":
                addTile(R.drawable.inventory_icon, R.string.Inventory);
                addTile(R.drawable.stock_movement, R.string.stock_movement);
                addTile(R.drawable.stock_in, R.string.stock_in_heading);
                addTile(R.drawable.stock_out, R.string.stock_out_heading);
                addTile(R.drawable.goodsinward, R.string.goods_inward_heading);
                addTile(R.drawable.goodsinwardlist, R.string.goods_inward_list);
                addTile(R.drawable.deliverymemo2, R.string.delivery_memo);
                addTile(R.drawable.deliverymemolist1, R.string.delivery_memo_list);
                return R.string.Inventory;
            case "customer":
                addTile(R.drawable.add_customer_icon, R.string.add_party);
                addTile(R.drawable.customer_list_icon, R.string.CustomerList);
                addTile(R.drawable.attribute_list_icon, R.string.customer_attribute_list);
                return R.string.Customers;
            case "vendor":
                addTile(R.drawable.vendor_sub_icon, R.string.add_vendor_header);
                addTile(R.drawable.vendors_list, R.string.vendor_list);
                return R.string.Vendors;
            case "broker":
                addTile(R.drawable.add_broker, R.string.add_broker_header);
                addTile(R.drawable.broker_list, R.string.broker_list);
                return R.string.broker;
            case "commission":
                addTile(R.drawable.add_commision, R.string.add_commission_list);
                addTile(R.drawable.commision_list, R.string.commission_list);
                return R.string.commission_product;
            case "account":
                addTile(R.drawable.payment_list, R.string.payment_list);
                addTile(R.drawable.cash, R.string.cash_list);
                addTile(R.drawable.bank, R.string.bank_book);
                return R.string.Accounts;
            case "beat":
                addTile(R.drawable.beat_zone_list, R.string.zone_list);
                addTile(R.drawable.beat_locality_list, R.string.locality_list);
                addTile(R.drawable.beat_list, R.string.beat_list);
                addTile(R.drawable.beat_create_new, R.string.new_beat);
                return R.string.beat_plan_title;
            case "utilities":
                addTile(R.drawable.language, R.string.language);
                addTile(R.drawable.language_support, R.string.select_language);
                addTile(R.drawable.manage_uom, R.string.manage_uom);
                addTile(R.drawable.manage_tax, R.string.manage_tax);
                addTile(R.drawable.manage_shipping, R.string.manage_shipping);
                addTile(R.drawable.recieved_icon, R.string.currency_list);
                return R.string.Utilities;
            case "faq":
                addTile(R.drawable.faq, R.string.add_faq);
                addTile(R.drawable.queanslist, R.string.que_ans_list);
                return R.string.faq;
            case "help":
                addTile(R.drawable.help_video_icon, R.string.help_video_icon);
                addTile(R.drawable.help_support_home, R.string.support_help_home);
                return R.string.help;
            case "more":
                addTile(R.drawable.vendor_icon, R.string.Vendors);
                addTile(R.drawable.broker, R.string.broker);
                addTile(R.drawable.commisison, R.string.commission_product);
                addTile(R.drawable.beat_icon_main, R.string.beat_plan_title);
                addTile(R.drawable.utilities_icon, R.string.Utilities);
                addTile(R.drawable.account_icon, R.string.Accounts);
                addTile(R.drawable.faqmain, R.string.Business_faq);
                addTile(R.drawable.clean_out, R.string.clean_out);
                addTile(R.drawable.subscription_icon3, R.string.subscription);
                addTile(R.drawable.backup_restore, R.string.backup_and_restore);
                addTile(R.drawable.request_feature, R.string.Request_Feature);
                addTile(R.drawable.rate_us, R.string.Rate_Us);
                addTile(R.drawable.share_icon, R.string.Share);
                return R.string.more;
            default:
                return R.string.dashboard;
        }
    }

    private void addTile(int imageId, int menuName) {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(imageId);
        setGetImage.setMenuName(getActivity().getString(menuName));
        mImagesArrayList.add(setGetImage);
    }
}
