package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.WishList;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterWishListSelect;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentStandardOrder extends Fragment
        implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static: one layout reference is shared by every instance of this fragment, and each new
     * instance overwrites it.
     */
    public static LinearLayout llAmountLayout;
    RelativeLayout llImportNoteLayout;
    TextView tvNoteTxt;
    /**
     * Static: holds the wishlist names last loaded into the form and is shared across instances.
     */
    public static ArrayList<String> wishListName;
    public Dialog wishListSelectDialog;
    private AdapterWishListSelect adapterWishListSelect;
    private ArrayList<WishList> wishListArray;
    public CustomerSearchableSpinner nameSpinner;
    ImageButton imgCalender;
    EditText etOrderOfComment;
    ShoppingCart objShoppingCart;
    private ProductViewModel objProductViewModel;
    private ConversionHelper objConversionHelper;
    private FragmentHelper objFragmentHelper;
    private String orderIdSeries;
    private Integer orderIdNo;
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private SetGetPartyName setGetPartyName;
    private String orderStockStatus;
    private SearchView searchView;
    private Bundle bundle;
    RecyclerView recyclerView;
    public View horzLine1;
    ImageButton ibClearProductList;
    /**
     * Static: the order date is shared across instances and is sent as orderDate in the cart form
     * bundle.
     */
    public static String orderDate;
    private String currencySymbol;
    private String commType;
    private ImageView ivOrderHistory;

    LinearLayout llFormLayout;
    private SetGetConfig configurationData = null;
    ProductAdapter adapter;
    private ArrayList<Product> updatedList;
    private ArrayList<Stock> stockList;

    /**
     * Assigns false to isDraftOrder as well, and isMainFabOn then takes that same value.
     */
    private Boolean isMainFabOn = isDraftOrder = false;
    private String string;
    public static ArrayList<String> wishlistNameArray;
    private LinearLayout llComment;
    TextView tvNoteLayout;

    /**
     * isProduct must not be null. Exactly "product" selects the product note; any other value
     * selects the party-name note.
     */
    private void showImportLayout(String isProduct){
        llImportNoteLayout.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        nameSpinner.setVisibility(View.VISIBLE);
       llFormLayout.setVisibility(View.VISIBLE);

        imgCalender.setVisibility(View.VISIBLE);
        tvNoteTxt.setVisibility(View.VISIBLE);
        tvNoteLayout.setVisibility(View.VISIBLE);
        ivOrderHistory.setVisibility(View.VISIBLE);
        ibClearProductList.setVisibility(View.VISIBLE);

        horzLine1.setVisibility(View.VISIBLE);

        // All import-related views are made visible first, and only the note text differs between
        // the two modes.
        if(isProduct.equals("product")){
            tvNoteTxt.setText(getResources().getString(R.string.note));
        }else {
            tvNoteTxt.setText(getResources().getString(R.string.note_party_name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.customer_detail:
                Bundle bundle;
                // A String at the selected position is the placeholder entry, and nothing happens
                // for it. Only a real SetGetPartyName is cast and checked.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                    //When default select Customer name is selected
                } else {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    // A party is accepted only if its name is non-null and differs from the
                    // spinner's hint text. The hint text is compared as a name, not as a position.
                    if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        // The sales shopping cart is set through the conversion helper before this
                        // form is left for the customer detail screen.
                        objConversionHelper.setSalesShoppingCart();
                        bundle = new Bundle();
                        bundle.putInt("id", setGetPartyName.getId());
                        bundle.putString("code", setGetPartyName.getCustomerCode());
                        bundle.putString("name", setGetPartyName.getPartyName());
                        new FragmentHelper(getActivity()).navigateView("Customer Detail", bundle);

                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.cl_main_std_view:
            case R.id.ll_cust_id_name:
            case R.id.rl_std_product_name_list:
            case R.id.rl_touch_layout:
                fabHideShowOnTouch();
                break;
            case R.id.ll_fab_save:
                SetGetPartyName party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    showDialogForPrintAndSave();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_fab_print_save:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_fab_cart:
                // A selection that is not a SetGetPartyName, such as the placeholder entry, is
                // replaced by a new SetGetPartyName instead of being cast. That way the cast on
                // the next line cannot fail, and the null-name check below decides.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof SetGetPartyName) {
                    setGetPartyName = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                } else {
                    setGetPartyName = new SetGetPartyName();
                }
                if (setGetPartyName.getPartyName() == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                } else if (objShoppingCart.getSalesCartItem().length() > 0) {
                    bundle = new Bundle();
                    bundle.putInt("order_id_no", orderIdNo);
                    // draft_id is added only when this fragment was opened with an order_id_no
                    // argument, and it carries that argument's value.
                    if (getArguments() != null && getArguments().containsKey("order_id_no")) {
                        bundle.putInt("draft_id", getArguments().getInt("order_id_no"));
                    }

                    bundle.putString("order_id_series", orderIdSeries);
                    bundle.putString("flag", isUpdate);
                    bundle.putBoolean("isNewOrder", isNewOrder);
                    bundle.putString("customerName", setGetPartyName.getPartyName());
                    bundle.putString("customerCode", setGetPartyName.getCustomerCode());
                    bundle.putInt("customer_id", setGetPartyName.getId());
                    bundle.putString("city", setGetPartyName.getCity());
                    bundle.putString("email_id", setGetPartyName.getEmailId());
                    bundle.putString("contact_no", setGetPartyName.getContactNo());
                    bundle.putString("comment", etOrderOfComment.getText().toString().trim());
                    bundle.putString("orderDate", orderDate);

                    bundle.putString("currencySymbol", currencySymbol);
                    bundle.putString("comm_type", commType);
                    bundle.putString("order_stock_status", orderStockStatus);
                    bundle.putSerializable("stock_list", stockList);
                    bundle.putSerializable("product_list", updatedList);
                    objFragmentHelper.navigateView("Sales Cart Order Form", bundle);
                    // isMainFabOn is forced to true right before setMainFab(), so that call starts
                    // from the same state whichever branch ran.
                    isMainFabOn = true;
                    setMainFab();
                } else {
                    isMainFabOn = true;
                    setMainFab();
                    Toast.makeText(getActivity(), getResources().getString(R.string.product_validation), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.submit:
                SetGetPartyName partyData = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (partyData.getPartyName() != null && !partyData.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    showDialogForPrintAndSave();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                break;

            case R.id.preview:
                previewData();
                break;

            case R.id.reset:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    if (objShoppingCart.getSalesCartItem().length() > 0) {
                        bundle = new Bundle();
                        bundle.putInt("order_id_no", orderIdNo);
                        if (getArguments() != null && getArguments().containsKey("order_id_no")) {
                            bundle.putInt("draft_id", getArguments().getInt("order_id_no"));
                        }

                        bundle.putString("order_id_series", orderIdSeries);
                        bundle.putString("flag", isUpdate);
                        bundle.putBoolean("isNewOrder", isNewOrder);
                        bundle.putString("customerName", party_data.getPartyName());
                        bundle.putString("customerCode", party_data.getCustomerCode());
                        bundle.putInt("customer_id", party_data.getId());
                        bundle.putString("city", party_data.getCity());
                        bundle.putString("email_id", party_data.getEmailId());
                        bundle.putString("contact_no", party_data.getContactNo());
                        bundle.putString("comment", etOrderOfComment.getText().toString().trim());
                        bundle.putString("orderDate", orderDate);
                        bundle.putString("currencySymbol", currencySymbol);
                        bundle.putString("comm_type", commType);
                        bundle.putString("order_stock_status", orderStockStatus);
                        bundle.putSerializable("stock_list", stockList);
                        bundle.putSerializable("product_list", updatedList);
                        // Same keys as the ll_fab_cart branch, plus alternate_contact_no, and the
                        // customer must also differ from the hint text.
                        bundle.putSerializable("alternate_contact_no", party_data.getAltContactNo());
                        objFragmentHelper.navigateView("Sales Cart Order Form", bundle);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.product_validation), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_calender:
            case R.id.ll_date_layout:
                showDialogForDate();
                break;

            case R.id.iv_order_history:
                // Same placeholder rule as customer_detail: a String selection is ignored rather
                // than cast.
                if (nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String) {
                    //When default select Customer name is selected
                } else {
                    party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                    if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                        objConversionHelper.setSalesShoppingCart();
                        bundle = new Bundle();
                        bundle.putString("party_name", party_data.getPartyName());
                        objFragmentHelper.navigateView("Sales Order customer History", bundle);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ib_clear_product_list:
                // The event is tracked before the reset runs, so it is recorded even when the cart
                // is empty and nothing is cleared.
                Analytics.getInstance().trackEvent("Products", "Reset List", "Standard Order Form", 1L);
                resetProductList();
                break;
            case R.id.ib_show_wishlist:
                // The picker opens only when at least one wishlist exists; otherwise a toast is
                // shown.
                if (wishListArray.size() > 0) {
                    dialogShowWishList();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wishlist_not_created), Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.ll_fab_comment:
                // Toggles the comment box between visible and gone, then closes the FAB menu.
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderOfComment.setVisibility(View.GONE);
                }
                isMainFabOn = true;
                setMainFab();
                break;

            case R.id.ll_fab_save_only:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
                }
                break;



            case R.id.ll_fab_quote_only:
                party_data = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                if (party_data.getPartyName() != null && !party_data.getPartyName().equals(getResources().getString(R.string.hint_customer_spinner))) {
                    shareData("quote");
                }
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.please_select_customer_toast) , Toast.LENGTH_LONG).show();
                break;
            // Draft and preview both close the FAB menu after their action, in the same way as the
            // comment button.
            case R.id.ll_fab_draft:
                dialogSaveAsDraft();
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_preview:
                previewData();
                isMainFabOn = true;
                setMainFab();
                break;
        }
    }
    
    
    private void dialogShowWishList() {
        // The dialog is built on MainActivity.instance rather than on this fragment's activity.
        wishListSelectDialog = new Dialog(MainActivity.instance);
        wishListSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wishListSelectDialog.setContentView(R.layout.dialog_add_favorite_to_wishlist);
        wishListSelectDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView header = wishListSelectDialog.findViewById(R.id.header_name);
        header.setText(getActivity().getString(R.string.add_product_from_wishlist));

        ImageView ivCross = wishListSelectDialog.findViewById(R.id.iv_cross);
        Button btnAddWishlistProducts = wishListSelectDialog.findViewById(R.id.btn_add_wishlist_products);
        RecyclerView rvSelectWishlist = wishListSelectDialog.findViewById(R.id.rv_select_wishlist);
        ivCross.setOnClickListener(v -> wishListSelectDialog.dismiss());
        btnAddWishlistProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked on every tap of the add button, whether or not a wishlist
                // is actually loaded.
                Analytics.getInstance().trackEvent("WishList", "Add List", "Standard Order Form", 1L);
                // If the cart already has items, the wishlist is not merged into it. The picker
                // closes and the user is asked to clear the saved products first. Only an empty
                // cart loads the wishlist directly.
                if (objShoppingCart.getCartCount() > 0) {
                    wishListSelectDialog.dismiss();
                    showDialogClearSavedProduct().show();

                } else {
                    //WishList: call function to load the wishlist when no products added
                    if(wishlistNameArray.size()>0) {
                        objProductViewModel.setIsWishListName(wishlistNameArray);
                        // The returned pair replaces both updatedList and stockList. The two lists
                        // are later passed together to the cart form, so they must come from the
                        // same call.
                        Pair<ArrayList<Product>, ArrayList<Stock>> updateQtyLists = objProductViewModel.getCollections("from sales order forms", "", "Standard Order Form", null, null, configurationData.getProductBySortOrder());
                        updatedList = updateQtyLists.first;
                        stockList = updateQtyLists.second;
                        setTotalAmount();
                        recyclerView.setHasFixedSize(true);
                        // Sorts by quantity, highest first (other compared to one), so wishlist
                        // products that already have a quantity come before the rest. For example,
                        // quantities 5, 0, 2 end up as 5, 2, 0. The sort runs after
                        // setTotalAmount, so it changes only the display order.
                        Collections.sort(updatedList, new Comparator<Product>() {
                            public int compare(Product one, Product other) {
                                return other.getQty().compareTo(one.getQty());
                            }
                        });

                        // The adapter is rebuilt over the sorted list so that rows match
                        // updatedList's new order. The customer spinner is handed to it right
                        // after construction.
                        adapter = new ProductAdapter(getActivity(), updatedList, false, currencySymbol, "std_order_form", "", null, recyclerViewClickListener);
                        adapter.customerSpinner = nameSpinner;
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        llAmountLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), getResources().getString(R.string.wishlist_loaded_success), Toast.LENGTH_SHORT).show();

                        Log.i("FSO", "wishlist_loaded_success - 1");
                        // Takes a copy of wishlistNameArray, so later changes to that array do not
                        // change wishListName.
                        wishListName = new ArrayList<>();
                        wishListName.addAll(wishlistNameArray);
                        wishListSelectDialog.dismiss();
                    }else
                        Toast.makeText(getActivity(), "Please select wishlist", Toast.LENGTH_SHORT).show();

                }//WishList :Loading the products from wishlist
            }
        });



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSelectWishlist.setHasFixedSize(true);
        rvSelectWishlist.setLayoutManager(linearLayoutManager);
        adapterWishListSelect = new AdapterWishListSelect(getContext(), wishListArray,wishListSelectDialog ,null);
        rvSelectWishlist.setAdapter(adapterWishListSelect);
        // The dialog is neither cancelable nor dismissed by touching outside it. Only the cross
        // button, or a successful branch of the add button, closes it.
        wishListSelectDialog.setCanceledOnTouchOutside(false);
        wishListSelectDialog.setCancelable(false);

        wishListSelectDialog.show();
    }

    /**
     * Returns the builder, not a dialog; callers call show() on it. The settings, including
     * setCancelable(false), apply to the dialog that show() creates.
     */
    private AlertDialog.Builder showDialogClearSavedProduct() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_load_wishlist_products));

        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {

                // The page is reset before this form is navigated to again, so the new form starts
                // without the saved products.
                resetPageOnSaveAndUpdate();
                Bundle bundle = new Bundle();
                bundle.putString("flag_wishlist", "flag_wishlist");
                bundle.putStringArrayList("wishlist_Name", wishlistNameArray);
                // Unlike the load path in dialogShowWishList, this shares the same list object
                // with wishlistNameArray rather than copying it.
                wishListName = wishlistNameArray;
                objFragmentHelper.navigateView("Standard Order Form", null);

                dialog.dismiss();

            }
        });

        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        alertDialog.setCancelable(false);
        return alertDialog;

    }

    private void resetProductList() {
        // Does nothing when the cart is empty; the confirmation is shown only if there is
        // something to clear.
        if (objShoppingCart.getCartCount() > 0) {
            showDialogClearSavedProduct1().show();

        }
    }
    


}
