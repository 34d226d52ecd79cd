package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter.ProductAdapter;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentStandardOrder extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    ProductAdapter adapter;
    /**
     * Static fields are shared by every instance of this fragment and outlive it. Clearing them
     * here affects any later order form.
     */
    public static ArrayList<String> wishListName;
    private ConversionHelper objConversionHelper;
    private FragmentHelper objFragmentHelper;
    private SetGetConfig configurationData = null;
    TextView tvDateValue;
    LinearLayout llFabQuoteOrder;
    EditText etOrderOfComment;
    public static String orderDate;
    private SetGetPartyName setGetPartyName;
    private SearchView searchView;
    public CustomerSearchableSpinner nameSpinner;
    private Bundle bundle;
    public static ProgressDialog objProgressDialog;
    /**
     * An empty string means no delivery date is set. The draft flow resets it, and orderDate, to
     * empty after saving.
     */
    public static String deliveryDate = "";

    public static Dialog exportDialog;
    public static ProgressBar objProgressBar;
    public static TextView tvProgressBarDialog;
    public static TextView tvProgressBarCircle;
    public static Boolean isDraft = false;
    public View shadowView;
    private Boolean isMainFabOn = isDraftOrder = false;
    private LinearLayout llFabSave,llFabPrintSave,llFabDraft,llFabSaveOrder,llFabComment,llFabCart,llFabPreview;
    private FloatingActionButton fabMain, fabSave,fabprintSave,fabDraft,fabSaveOnly, fabCart, fabComment,fabPreview;
    private TextView tvFabCart;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    ShoppingCart objShoppingCart;
    private Helper mHelper;
    //InappSubscription
    private InAppViewModel objInAppViewModel;

    private AlertDialog.Builder showDialogClearSavedProduct1() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(getActivity().getResources().getString(R.string.reset_saved_products));
            alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok_heading), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Both the zero cart and the sales cart are cleared, and the wish list is
                    // reset before the form is reopened without a bundle.
                    objShoppingCart.clearZeroShoppingCart();
                    objShoppingCart.clearSalesCart();
                    wishListName = new ArrayList<>();
                    objFragmentHelper.navigateView("Standard Order Form", null);
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            alertDialog.setCancelable(false);
        return alertDialog;
    }
    private String string;
    /**
     * Showing the comment box also sets its pressed and activated states.
     */
    private void setEtCommentVisible() {
        etOrderOfComment.setVisibility(View.VISIBLE);
        etOrderOfComment.setPressed(true);
        etOrderOfComment.setActivated(true);

    }
    private void dialogSaveAsDraft() {
        int cartCount;
        ShoppingCart objshoppingCart = new ShoppingCart(MainActivity.instance);
        cartCount = objshoppingCart.getCartCount();
        // A draft needs at least one cart item and a non-null draft item list. Otherwise only a
        // toast is shown.
        if (cartCount > 0 && getDraftOrderItem() != null) {
            final Dialog sampleDialog = new Dialog(MainActivity.instance);
            sampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sampleDialog.setContentView(R.layout.dialog_draft_confirm);
            sampleDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            TextView tvHeaderName = (TextView) sampleDialog.findViewById(R.id.preview_text_data);
            // isDraft is static and marks an existing draft being edited. It picks update wording
            // here and in the confirmation toast.
            if (isDraft) {
                tvHeaderName.setText(getString(R.string.update_draft_dialog_confirm));
            } else {
                tvHeaderName.setText(getString(R.string.draft_dialog_confirm));
            }

            Button btnYes = (Button) sampleDialog.findViewById(R.id.btn_yes);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft is saved before the carts are cleared, while the current items can
                    // still be read.
                    saveDraftOrder();
                    wishListName = new ArrayList<>();
                    objShoppingCart.clearSalesCart();
                    objShoppingCart.clearTempShoppingCart();

                    if (isDraft) {
                        Toast.makeText(MainActivity.instance, getString(R.string.draft_order_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.toast_order_saved), Toast.LENGTH_SHORT).show();
                    }
                    sampleDialog.dismiss();
                    deliveryDate = "";
                    orderDate = "";
                    // Inclusive pop removes the Standard Order Form entry and everything above it,
                    // leaving this screen.
                    getActivity().getSupportFragmentManager().popBackStack("Standard Order Form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });
            Button btnNO = (Button) sampleDialog.findViewById(R.id.btn_no);
            btnNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sampleDialog.dismiss();
                }
            });
            ImageView ivDraftClose = (ImageView) sampleDialog.findViewById(R.id.btn_close_draft);
            ivDraftClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sampleDialog.dismiss();
                }
            });
            sampleDialog.setCancelable(false);
            sampleDialog.setCanceledOnTouchOutside(false);
            sampleDialog.show();

        }else {
            Toast.makeText(MainActivity.instance, R.string.please_add_product_to_draft, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveDraftOrder() {
        Order order = new Order();
        ArrayList<OrderItem> orderItemList = new ArrayList<>();
        order = getDraftOrder();
        OrderViewModel objorderViewModel = new OrderViewModel(MainActivity.instance);
        // The order header is stored first, then its items. Each setValue precedes the add, update
        // or delete calls that use it.
        objorderViewModel.setValue(order);
        if (isDraft) {
            objorderViewModel.updateDraft();
        } else {
            objorderViewModel.addDraft();
        }
        orderItemList = getDraftOrderItem();
        objorderViewModel.setValue(orderItemList);
            Log.d("ab_draft_order_list", "selected " + orderItemList.size());
        // Updating a draft removes its stored items before re-adding the list, so the draft is
        // replaced rather than appended to. get(0) takes the order id from the first item, so the
        // list must not be empty here. The only caller shown reaches this point with a positive
        // cart count.
        if (isDraft) {
            objorderViewModel.deleteDraftItem(orderItemList.get(0).getOrderId());
            objorderViewModel.addDraftItem();
        } else {
            objorderViewModel.addDraftItem();
        }
        Log.d("aa_Draft", "" + orderItemList);

    }
    /**
     * Printing needs at least one cart item and a real customer. The spinner's hint entry counts
     * as no selection.
     */
    public void dialogPrintSaveOrder(){
        int cartCount;
        cartCount = objShoppingCart.getCartCount();
       if (cartCount > 0) {
            CustomerSearchableSpinner nameSpinner = this.nameSpinner;
            SetGetPartyName selectedCustomer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (selectedCustomer.getPartyName() != null && !selectedCustomer.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                dialogPrintSave();
                // Setting the flag to true makes setMainFab take its closing branch. Every outcome
                // of this method therefore collapses the FAB menu.
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();

        }
    }

    public void dialogPrintSave(){
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing requires a print subscription that has a type and is auto-renewing. Printing
        // then also needs print configuration enabled, otherwise the print settings dialog is
        // shown.
        if(objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType()!=null
               && objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing()) {
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        }else{
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption),getActivity().getString(R.string.print_subscription),getActivity());
        }
    }
    /**
     * Same checks as dialogPrintSaveOrder, but the order is saved without printing.
     */
    public void dialogSaveOrder(){
        int cartCount;
        cartCount = objShoppingCart.getCartCount();
        if (cartCount > 0) {
            CustomerSearchableSpinner nameSpinner = this.nameSpinner;
            SetGetPartyName selectedCustomer = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
            if (selectedCustomer.getPartyName() != null && !selectedCustomer.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                shareData("save");
                isMainFabOn=true;
                setMainFab();
            } else {
                isMainFabOn=true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn=true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_SHORT).show();

        }
    }
    private int mYear, mMonth, mDay;

    private void showDialogForDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The configured date format decides whether the picked date is built
                        // month-first or day-first before formatting.
                        if (!configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // DatePicker months are zero-based, and int addition runs before the
                            // string join: month index 2, day 5 gives "3/5/<year>". Without the +1
                            // every date lands one month early.
                            String date = monthOfYear + 1+ "/" + dayOfMonth + "/" + year;
                            tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(date));
                            orderDate = tvDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        } else {
                            // Day-first layout for the datetime_1 format. The same picked values
                            // give "5/3/<year>". Brackets keep the month an addition and stop it
                            // being joined as text.
                            String date = dayOfMonth + "/" + (monthOfYear+1) + "/" + year;
                            tvDateValue.setText(objFragmentHelper.getCustomDateWithNoTime(date));
                            orderDate = tvDateValue.getText().toString().trim();
                            objShoppingCart.addOrderDetails(orderDate, "std_order_date");
                        }
                        // Keeps the chosen date so the next picker opens on it instead of the
                        // previous starting values.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
    }

    /**
     * Toggle: true means the menu is open and is now closed, and false opens it. Each branch flips
     * the flag, so two calls in a row restore the first state.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabCart.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            llFabDraft.setVisibility(View.GONE);
            llFabSaveOrder.setVisibility(View.GONE);
            llFabQuoteOrder.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            fabSave.startAnimation(fabClose);
            fabprintSave.startAnimation(fabClose);
            fabDraft.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            fabCart.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabCart.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);
            llFabSaveOrder.setVisibility(View.VISIBLE);
            llFabQuoteOrder.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            fabSave.startAnimation(fabOpen);
            fabprintSave.startAnimation(fabOpen);
            fabDraft.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabCart.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            // The cart label shows the item count only when the sales cart has items, for example
            // "Cart(3)". An empty cart shows the bare label.
            if(objShoppingCart.getSalesCartItem().length()>0){
            tvFabCart.setText(getActivity().getString(R.string.cart)+"("+objShoppingCart.getSalesCartItem().length()+")");
            }else{
                tvFabCart.setText(getActivity().getString(R.string.cart));
            }

            fabComment.startAnimation(fabOpen);
            isMainFabOn = true;
            changeForFabView();
        }
    }

    /**
     * Hides the menu rows and shadow with no animation and marks the menu closed.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabCart.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        llFabSaveOrder.setVisibility(View.GONE);
        llFabQuoteOrder.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }
    /**
     * Rebuilds the temp cart from the sales cart. The temp cart is cleared first, so repeated
     * calls do not duplicate entries. Each item goes in as a one-element JSON array string. An
     * item that fails is logged and skipped, and the rest are still copied.
     */
    public void setShoppingCart() {
        objShoppingCart.clearTempShoppingCart();
        JSONArray objJsONArray=objShoppingCart.getSalesCartItem();
        if (objJsONArray.length() > 0) {
            for (int count = 0; count < objJsONArray.length(); count++) {
                try {
                    JSONArray cart_items=new JSONArray();
                    JSONObject objCart = objJsONArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem=cart_items.toString();
                    objShoppingCart.addCartItemTemp(cartItem);
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
    }
    /**
     * Reverse of setShoppingCart. The sales cart is cleared before the items are restored, and the
     * temp cart is emptied afterwards. A failing entry is skipped as above.
     */
    public void getShoppingCartDetails() {
        objShoppingCart.clearSalesCart();
        JSONArray objJsonArray=objShoppingCart.getTempCartItems();
        if (objJsonArray.length() > 0) {
            for (int count = 0; count < objJsonArray.length(); count++) {
                try {
                    JSONArray cart_items=new JSONArray();
                    JSONObject objCart = objJsonArray.getJSONObject(count);
                    cart_items.put(objCart);
                    String cartItem=cart_items.toString();
                    objShoppingCart.addCartItem(cartItem, "cart_item");
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
        }
        objShoppingCart.clearTempShoppingCart();
    }
    /**
     * Drops all wish-list names and sales cart entries, then resets the adapter's quantities and
     * redraws the list.
     */
    private void reinitQty() {
        wishListName = new ArrayList<>();
        objShoppingCart.clearSalesCart();
        adapter.initQtyArray();
        adapter.notifyDataSetChanged();
    }
    private void reinitRate(){
        JSONArray productsArray;
        productsArray=objShoppingCart.getSalesCartItem();
        if (productsArray.length() > 0) {
            // Every cart entry gets a blank rate and an amount of "0". An entry that cannot be
            // read or written is logged and the loop continues.
            for (int counter = 0; counter < productsArray.length(); counter++) {
                try {
                    JSONObject cartObj = productsArray.getJSONObject(counter);
                    cartObj.put("product_rate", "");
                    cartObj.put("product_amount" , "0");
                }catch (Exception je){
                    Log.d("JSONException",""+je);
                }
            }
        }
        adapter.initRateArray();
        adapter.notifyDataSetChanged();
    }
    private AlertDialog showDialogForReset() {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(R.string.reset_products)).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    reinitQty();
                    // Quantities are reset before rates. The form is then reopened with the same
                    // bundle.
                    reinitRate();
                    objFragmentHelper.navigateView("Standard Order Form", bundle);
                    dialog.dismiss();
                }
            }).setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            // Not cancelable, so the user must pick Yes or Cancel.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.help_guide).setVisible(true);
        menu.findItem(R.id.scanner).setVisible(true);
        menu.findItem(R.id.setting).setVisible(true);
        menu.findItem(R.id.save_print).setVisible(true);
        // The menu item views do not exist yet while the menu is being built. Posting defers the
        // lookup, and each view is null-checked because it may still be absent. Returning false
        // leaves the long press unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.scanner);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View searchView = MainActivity.instance.findViewById(R.id.help_guide);
                if (searchView != null) {
                    searchView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View savePrint = MainActivity.instance.findViewById(R.id.save_print);
                if (savePrint != null) {
                    savePrint.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                // The sales cart goes to the conversion helper before this screen is left for the
                // help guide.
                objConversionHelper.setSalesShoppingCart();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "standard_order_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.scanner:
                barcodeScanner();
                break;
            case R.id.setting:
                showDialogForSetting();
                break;
            default:
                break;
        }
        // Returns true for every item, including unhandled ids, so the selection is treated as
        // consumed here.
        return true;
    }

    /**
     * The static dialog is built on MainActivity.instance and can only be closed in code: Back and
     * outside touches are ignored.
     */
    public void initProgressDialog() {
        objProgressDialog = new ProgressDialog(MainActivity.instance);
        objProgressDialog.setMessage(MainActivity.instance.getString(R.string.please_wait));
        objProgressDialog.setCancelable(false);
        objProgressDialog.setCanceledOnTouchOutside(false);
    }
    public void showProgressDialogCircle(String msg) {
        // Each call builds a new dialog. The static fields then point at this dialog's progress
        // bar and texts, which start at 0 with the given message.
        exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.progress_dialog_cicle);
        exportDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        Drawable drawable = MainActivity.instance.getResources().getDrawable(R.drawable.circle);
        objProgressBar = exportDialog.findViewById(R.id.circularProgressbar);
        tvProgressBarCircle = exportDialog.findViewById(R.id.tvProgressCircle);
        tvProgressBarDialog = exportDialog.findViewById(R.id.tvProgressBarDialogMessage);
        tvProgressBarDialog.setText(msg);
        objProgressBar.setProgress(0);
        objProgressBar.setProgressDrawable(drawable);

        exportDialog.setCancelable(false);
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so despite the line
        // above, this dialog closes on an outside touch or Back.
        exportDialog.setCanceledOnTouchOutside(true);
        exportDialog.show();
    }

}
