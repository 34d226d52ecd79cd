package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderItem;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Inventory sales order form with a floating action menu for save, print-and-save, preview, reset,
 * comment and draft actions.
 */
public class FragmentInventoryOrder extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener, View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Static and assigned from an instance, so it refers to the button layout of the most recently
     * set-up form.
     */
    public static LinearLayout llBtnLayout;
    /**
     * Static, so the draft mode is shared by every instance of this fragment. It must be set
     * before opening the draft dialog, because it decides both update versus add and the texts
     * shown.
     */
    public static Boolean isDraft = false;
    private ShoppingCart objShoppingCart;
    private SearchView searchView;
    private Helper mHelper;
    private InAppViewModel objInAppViewModel;
    private ConversionHelper objConversionHelper;
    private String string;
    FragmentHelper objFragmentHelper;
    private Bundle bundle;
    private SetGetConfig configurationData = null;
    EditText etOrderOfComment;
    FloatingActionButton fabMain;
    TextView tvNoteLayout, tvNoteTxt;
    FloatingActionButton fabSave, fabSaveOnly, fabPrintSave, fabPreview, fabReset, fabComment, fabDraft;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    Boolean isMainFabOn;
    LinearLayout llFormLayout;
    CoordinatorLayout mainLayout;
    RelativeLayout rlImportNoteLayout, rlLayoutButton;
    private LinearLayout llFabSave, llFabSaveOnly, llFabPrintSave, llFabPreview, llFabReset, llFabComment, llFabDraft, llComment;
    private View shadowView;
    private SetGetPartyName setGetPartyName;
    public View horzLine1;
    private CustomerSearchableSpinner nameSpinner;

    /**
     * The layout visibility is set before the spinner title and product list are filled.
     */
    private void addPartyNameToDb() {
        setLayoutVisibility();
        mainLayout.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        showDropDownView();
        showProductList();
    }

    /**
     * "product" selects the product note text. Any other value selects the party-name note.
     * isProduct must not be null, because equals is called on it.
     */
    private void showImportLayout(String isProduct) {
        llFormLayout.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        rlImportNoteLayout.setVisibility(View.VISIBLE);
        nameSpinner.setVisibility(View.VISIBLE);
        llBtnLayout.setVisibility(View.VISIBLE);
        rlLayoutButton.setVisibility(View.GONE);
        tvNoteTxt.setVisibility(View.VISIBLE);
        tvNoteLayout.setVisibility(View.VISIBLE);
        horzLine1.setVisibility(View.VISIBLE);
        if (isProduct.equals("product")) {
            tvNoteTxt.setText(getResources().getString(R.string.note));
        } else {
            tvNoteTxt.setText(getResources().getString(R.string.note_party_name));
        }
    }

    private void showDropDownView() {
        nameSpinner.setTitle(getActivity().getString(R.string.customer_names));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_1:
                setMainFab();
                break;
            case R.id.sales_submit:
                checkCustomerSelectAndPrintSave();
                break;
            case R.id.sales_preview:
                previewData();
                break;
            case R.id.ll_fab_save:
                checkCustomerSelectAndPrintSave();
                break;
            case R.id.ll_fab_save_only:
                CustomerSearchableSpinner partySpinner = (CustomerSearchableSpinner) nameSpinner;
                SetGetPartyName setGetPartyName = (SetGetPartyName) partySpinner.getItemAtPosition(partySpinner.getSelectedItemPosition());
                // A customer counts as chosen only when the selected row has a non-null name that
                // differs from the spinner's hint text. The hint row is the placeholder shown when
                // nothing is selected.
                if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))){
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_print_save:
                CustomerSearchableSpinner customerSearchableSpinner = (CustomerSearchableSpinner) nameSpinner;
                SetGetPartyName saveData = (SetGetPartyName) customerSearchableSpinner.getItemAtPosition(customerSearchableSpinner.getSelectedItemPosition());
                if (saveData.getPartyName() != null && !saveData.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    dialogPrintSaveOrder();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_fab_preview:
                previewData();
                // Same close-the-menu pattern as in the comment and draft cases below.
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_reset:
                AlertDialog dialog = showDialogForReset();
                dialog.show();
                break;
            case R.id.ll_fab_comment:
                // Toggles the comment field. It is made visible through setEtCommentVisible and
                // hidden directly.
                if (etOrderOfComment.getVisibility() == View.GONE) {
                    setEtCommentVisible();
                } else {
                    etOrderOfComment.setVisibility(View.GONE);
                }
                isMainFabOn = true;
                setMainFab();
                break;
            case R.id.ll_fab_draft:
                dialogSaveAsDraft();
                isMainFabOn = true;
                setMainFab();
                break;

            // Touches on these background areas go through fabHideShowOnTouch rather than the menu
            // toggle.
            case R.id.rl_product_list_view:
            case R.id.cl_main_incventry_view:
            case R.id.rl_touch_layout:
            case R.id.ll_cust_id_name:
                fabHideShowOnTouch();
                break;
            case R.id.ll_date_layout:
                showDialogForDate();
                break;

            case R.id.img_calender:
                showDialogForDate();
                break;
            case R.id.customer_detail:
                // Unlike the other customer checks, this one first skips a selected item that is a
                // String, so the cast below never meets one.
                if (!(nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition()) instanceof String)) {
                    CustomerSearchableSpinner customerSpinner = (CustomerSearchableSpinner) nameSpinner;
                    this.setGetPartyName = (SetGetPartyName) customerSpinner.getItemAtPosition(customerSpinner.getSelectedItemPosition());
                    if (this.setGetPartyName.getPartyName() != null && !this.setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
                        objConversionHelper.setSalesShoppingCart();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", this.setGetPartyName.getId());
                        bundle.putString("code", this.setGetPartyName.getCustomerCode());
                        bundle.putString("name", this.setGetPartyName.getPartyName());
                        FragmentHelper fragmentHelpers = new FragmentHelper(getActivity());
                        fragmentHelpers.navigateView("Customer Detail", bundle);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.sales_detail_amount:
                showAmountDialog();
                break;
            case R.id.iv_order_history:
                CustomerSearchableSpinner historySpinner = (CustomerSearchableSpinner) nameSpinner;
                SetGetPartyName historyname = (SetGetPartyName) historySpinner.getItemAtPosition(historySpinner.getSelectedItemPosition());
                if (historyname.getPartyName() != null && !historyname.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {

                    objConversionHelper.setSalesShoppingCart();
                    Bundle bundle = new Bundle();
                    bundle.putString("party_name", historyname.getPartyName());
                    objFragmentHelper.navigateView("Sales Order customer History", bundle);

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.sales_reset:
                AlertDialog dialogs = showDialogForReset();
                dialogs.show();
                break;
        }
    }

    /**
     * Shared by the submit button and the save item of the menu. The confirmation dialog opens
     * only when a customer is chosen.
     */
    private void checkCustomerSelectAndPrintSave() {
        CustomerSearchableSpinner customerSearchableSpinner = (CustomerSearchableSpinner) nameSpinner;
        SetGetPartyName setGetPartyName = (SetGetPartyName) customerSearchableSpinner.getItemAtPosition(customerSearchableSpinner.getSelectedItemPosition());
        if (setGetPartyName.getPartyName() != null && !setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner))) {
            showDialogForPrintAndSave();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
        }
    }

    private void dialogSaveAsDraft() {
        ShoppingCart objshoppingCart = new ShoppingCart(MainActivity.instance);
        // A draft needs a non-empty cart and a non-null item list. The yes handler's save depends
        // on both.
        if (objshoppingCart.getCartCount() > 0 && (getDraftOrderItem()) != null) {
            final Dialog sampleDialog = new Dialog(MainActivity.instance);
            sampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sampleDialog.setContentView(R.layout.dialog_draft_confirm);
            sampleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvHeaderName = sampleDialog.findViewById(R.id.preview_text_data);

            // isDraft chooses the wording for updating an existing draft versus saving a new one.
            if (isDraft) {
                tvHeaderName.setText(getString(R.string.update_draft_dialog_confirm));
            } else {
                tvHeaderName.setText(getString(R.string.draft_dialog_confirm));
            }

            Button btnYes = sampleDialog.findViewById(R.id.btn_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInventoryOrderToDraft();
                    // The cart is cleared only after the draft write runs, so the items are read
                    // from the cart before it is emptied.
                    objShoppingCart.clearSalesCart();

                    if (isDraft) {
                        Toast.makeText(MainActivity.instance, getString(R.string.draft_order_updated), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.instance, getString(R.string.toast_order_saved), Toast.LENGTH_LONG).show();
                    }

                    sampleDialog.dismiss();
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "Inventory Order
                    // Form" entry is popped along with everything above it, and the user leaves
                    // the form.
                    getActivity().getSupportFragmentManager().popBackStack("Inventory Order Form", 1);
                }
            });

            Button btnNO = sampleDialog.findViewById(R.id.btn_no);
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
            // The dialog can't be dismissed by back or by touching outside. Only the yes, no and
            // close controls end it.
            sampleDialog.setCancelable(false);
            sampleDialog.setCanceledOnTouchOutside(false);
            sampleDialog.show();
        } else {
            Toast.makeText(MainActivity.instance, R.string.please_add_product_to_draft, Toast.LENGTH_LONG).show();
        }
    }

    private void saveInventoryOrderToDraft() {
        Order order = new Order();
        ArrayList<OrderItem> draftList = new ArrayList<>();
        order = getDraftOrder();
        Log.d("ab_draft_order_list", "selected= " + draftList.size());

        OrderViewModel objorderViewModel = new OrderViewModel(MainActivity.instance);
        objorderViewModel.setValue(order);

        // The order header is written before its items. isDraft picks updating an existing draft
        // over adding a new one, and the same flag again decides below whether old items are
        // deleted first.
        if (isDraft) {
            objorderViewModel.updateDraft();
        } else {
            objorderViewModel.addDraft();
        }


        // The item list is fetched again here and handed to the view model after the header write,
        // replacing the order set above.
        draftList = getDraftOrderItem();
        objorderViewModel.setValue(draftList);
        if (isDraft) {
            // On update the stored items are replaced, not merged: every item under the draft's
            // order id is deleted, then the current list is inserted. The order id is read from
            // the first item, so the list must hold at least one entry.
            objorderViewModel.deleteDraftItem(draftList.get(0).getOrderId());
            objorderViewModel.addDraftItem();
        } else {
            objorderViewModel.addDraftItem();
        }

        Log.d("FIO", "ab_Draft= " + draftList);
    }

    /**
     * Checks the cart before the customer, so an empty cart reports "add product" even when no
     * customer is chosen.
     */
    public void dialogSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            CustomerSearchableSpinner customerSpinners = (CustomerSearchableSpinner) nameSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinners.getItemAtPosition(customerSpinners.getSelectedItemPosition());
            if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                shareData("save");
                // Setting the flag to true before setMainFab forces the menu closed whatever its
                // state. Every branch here and in dialogPrintSaveOrder ends with the menu closed.
                isMainFabOn = true;
                setMainFab();
            } else {
                isMainFabOn = true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            isMainFabOn = true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same checks as dialogSaveOrder, in the same order: the cart must be non-empty, then a
     * customer must be chosen. Only then does printing start.
     */
    public void dialogPrintSaveOrder() {
        if (objShoppingCart.getCartCount() > 0) {
            CustomerSearchableSpinner customerSpinners = (CustomerSearchableSpinner) nameSpinner;
            setGetPartyName = (SetGetPartyName) customerSpinners.getItemAtPosition(customerSpinners.getSelectedItemPosition());
            if ((setGetPartyName.getPartyName() != null) && (!setGetPartyName.getPartyName().equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                dialogPrintSave();
                isMainFabOn = true;
                setMainFab();
            } else {
                isMainFabOn = true;
                setMainFab();
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            isMainFabOn = true;
            setMainFab();
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

    public void dialogPrintSave() {
        objInAppViewModel = new InAppViewModel(MainActivity.instance);
        // Printing needs a print subscription with a non-null type that is set to auto-renew.
        // Otherwise the subscription dialog is shown instead.
        if (objInAppViewModel.getInAppResponse("printSubscription").getSubscriptionType() != null && (objInAppViewModel.getInAppResponse("printSubscription").getAutoRenewing())) {
            // configurationData starts as null and must be loaded before this runs. When printing
            // is enabled in the configuration, the printer is connected. Otherwise the
            // print-setting dialog opens.
            if (configurationData.getPrintConfiguration()) {
                connectToPrinterForPrint("connect_print");
            } else {
                mHelper.showDialogForPrintSetting(getActivity());
            }
        } else {
            mHelper.goToSubscriptionDialog(getActivity().getString(R.string.no_print_subscirption), getActivity().getString(R.string.print_subscription), getActivity());
        }
    }

    /**
     * Toggles the action menu. isMainFabOn true means the menu is open. An open menu is closed
     * (rotate back, items hidden, fabClose) and the flag becomes false. A closed menu is opened
     * the other way and the flag becomes true.
     */
    private void setMainFab() {
        if (isMainFabOn) {
            fabMain.startAnimation(rotateBackward);
            llFabSave.setVisibility(View.GONE);
            llFabSaveOnly.setVisibility(View.GONE);
            llFabPrintSave.setVisibility(View.GONE);
            llFabPreview.setVisibility(View.GONE);
            llFabReset.setVisibility(View.GONE);
            llFabComment.setVisibility(View.GONE);
            llFabDraft.setVisibility(View.GONE);

            shadowView.setVisibility(View.GONE);

            fabSave.startAnimation(fabClose);
            fabSaveOnly.startAnimation(fabClose);
            fabPrintSave.startAnimation(fabClose);
            fabPreview.startAnimation(fabClose);
            fabReset.startAnimation(fabClose);
            fabComment.startAnimation(fabClose);
            fabDraft.startAnimation(fabClose);

            isMainFabOn = false;
        } else {
            fabMain.startAnimation(rotateForward);
            llFabSave.setVisibility(View.VISIBLE);
            llFabSaveOnly.setVisibility(View.VISIBLE);
            llFabPrintSave.setVisibility(View.VISIBLE);
            llFabPreview.setVisibility(View.VISIBLE);
            llFabReset.setVisibility(View.VISIBLE);
            llFabComment.setVisibility(View.VISIBLE);
            llFabDraft.setVisibility(View.VISIBLE);

            shadowView.setVisibility(View.VISIBLE);

            fabSave.startAnimation(fabOpen);
            fabSaveOnly.startAnimation(fabOpen);
            fabPrintSave.startAnimation(fabOpen);
            fabPreview.startAnimation(fabOpen);
            fabReset.startAnimation(fabOpen);
            fabComment.startAnimation(fabOpen);
            fabDraft.startAnimation(fabOpen);
            isMainFabOn = true;
        }
    }

    /**
     * Hides the menu items and shadow at once, with no animation, and marks the menu closed so the
     * next toggle opens it.
     */
    public void fabNotVisible() {
        llFabSave.setVisibility(View.GONE);
        llFabSaveOnly.setVisibility(View.GONE);
        llFabPrintSave.setVisibility(View.GONE);
        llFabPreview.setVisibility(View.GONE);
        llFabReset.setVisibility(View.GONE);
        llFabComment.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        isMainFabOn = false;
    }
}
