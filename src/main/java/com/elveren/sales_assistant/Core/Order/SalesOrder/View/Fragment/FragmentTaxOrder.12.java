package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.R;
import java.util.ArrayList;

/**
 * Order form fragment that acts as the single listener for its clicks, spinner selections and
 * checked changes, so each callback has to tell its sources apart by view.
 */
public class FragmentTaxOrder extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {


    private View rootView;

    private Spinner spinnerTax;
    private ArrayList<Stock> stockList;


    public LinearLayout llTotalTax;
    private LinearLayout llDeliveryDate;
    public TextView tvTotalTaxValue;
    private View shadowView;
    /**
     * Static, so it is shared by every instance of this fragment. Each run of initVariables
     * overwrites it, and it holds the view from whichever instance ran that method last.
     */
    public static LinearLayout llAttributeDetail;

    private RelativeLayout rlAddProductName;
    private ImageView imgAddProduct;
    private RecyclerView recyclerView;
    private CustomerSearchableSpinner nameSpinner;
    private TextView tvOrderNo, tvGrandTotalKey, tvGrandTotalValue;
    private TextView tvSubTotalKey, tvSubTotalValue;
    private SetGetCurrency activeCurrency;
    private NestedScrollView objNestedScrollView;
    private EditText etOrderComment;
    private LinearLayout llImportNote;
    private TextView tvNoteLable, tvNoteValue, tvFabSaveOnly;
    private TextView tvShippingKey, tvShippingValue;
    private SelectAgainSpinner spinnerShipping;
    private TextInputLayout tilDiscount;
    private EditText etDiscount;
    private TextView tvDiscountKey, tvDiscountValue;
    private TextView tvDD, tvOD;
    ImageButton ibCalender;
    private LinearLayout llTaxDate;
    private RecyclerView rvTaxOrderTotal;
    private LinearLayout llOrderTotalDetail;
    private RecyclerView rvOrderTotalDetail;
    private RecyclerView rvAttributeDetail;
    private LinearLayout llOrderImage, llCustIdName;
    private RecyclerView rvOrderImage;
    private LinearLayout llFabDiscount, llFabOrderTotal, llFabOrderAttribute, llFabOrderImage, llFabComment, llFabSave, llFabSaveOnly, llFabPrintSave, llFabPreview, llFabReset, llOrderChargesDetails;
    private CoordinatorLayout clTaxMainView;
    private RelativeLayout rlMainNestedView;
    private LinearLayout llTouchNested;
    private FloatingActionButton fabDiscount, fabOrderTotal, fabOrderAttribute, fabOrderImage, fabComment, fabSave, fabSaveOnly, fabPrintSave, fabPreview, fabReset, fab1, fab2;
    private LinearLayout llFabAll1, llFabAll2;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private TextView tvFabSave;
    private TextView tvFabPrintSave;
    private ExtraViewModel objExtraViewModel;
    /**
     * Looked up with the same id as ivCustomerDetail, so both fields point to one view. The click
     * listener set on this field applies to ivCustomerDetail too.
     */
    private ImageView mIvCustomerDetail;
    public ImageView ivOrderHistory;
    public ImageView ivCustomerDetail;
    /**
     * Not assigned in this class. It must be set before the first edit of the order comment, or
     * afterTextChanged throws a NullPointerException.
     */
    ShoppingCart objShoppingCart;

    /**
     * Caches every view of the form. rootView must already be inflated, since every lookup
     * dereferences it. Run this before setListener, which uses these fields.
     */
    private void initVariables() {
        llDeliveryDate = rootView.findViewById(R.id.ll_delivery_date_view);
        rlAddProductName = rootView.findViewById(R.id.rl_add_product_name_layout);
        stockList = new ArrayList<>();

        // getActivity() returns null once the fragment is detached, so call this only while the
        // fragment is attached.
        objExtraViewModel = new ExtraViewModel(getActivity());
        // Read once per initVariables call. A currency changed later is not seen by this fragment
        // until this method runs again.
        activeCurrency = objExtraViewModel.getActiveCurrency();
        recyclerView = rootView.findViewById(R.id.order_products);
        imgAddProduct = rootView.findViewById(R.id.plus_image);
        nameSpinner = rootView.findViewById(R.id.customer_name_spinner);
        tvOrderNo = rootView.findViewById(R.id.order_no);
        tvSubTotalKey = rootView.findViewById(R.id.sub_total_key);
        tvSubTotalValue = rootView.findViewById(R.id.sub_total_value);
        tvGrandTotalValue = rootView.findViewById(R.id.grand_total_value);
        tvGrandTotalKey = rootView.findViewById(R.id.grand_total_key);
        objNestedScrollView = rootView.findViewById(R.id.scrollView_home_tax);
        etOrderComment = rootView.findViewById(R.id.comment_tax);
        // The watcher is attached to the view, not the field. Looking up the same id again further
        // down returns the same view and keeps this watcher.
        etOrderComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Runs on every change, so the cart always holds the full current comment text under
            // "std_order_comment". Clearing the field stores an empty string rather than removing
            // the entry.
            @Override
            public void afterTextChanged(Editable editable) {
                objShoppingCart.addOrderDetails(editable.toString(), "std_order_comment");

            }
        });
        llImportNote = rootView.findViewById(R.id.import_note_layout_tax);
        tvNoteLable = rootView.findViewById(R.id.import_note_tax);
        tvNoteValue = rootView.findViewById(R.id.note_text_tax);
        tvFabSaveOnly = rootView.findViewById(R.id.tv_fab_save_only);
        tvShippingKey = rootView.findViewById(R.id.shipping_key);
        tvShippingValue = rootView.findViewById(R.id.shipping_value);
        spinnerShipping = rootView.findViewById(R.id.spinner_shipping);
        tilDiscount = rootView.findViewById(R.id.input_discount);
        etDiscount = rootView.findViewById(R.id.edit_discount);
        tvDiscountKey = rootView.findViewById(R.id.discount_key);
        tvDiscountValue = rootView.findViewById(R.id.discount_value);
        tvDD = rootView.findViewById(R.id.tv_dd);
        tvOD = rootView.findViewById(R.id.tv_od);
        ibCalender = rootView.findViewById(R.id.ib_calender);
        llTaxDate = rootView.findViewById(R.id.date_layout);
        rvTaxOrderTotal = rootView.findViewById(R.id.rv_tax_detail_order_Form);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        rvOrderTotalDetail = rootView.findViewById(R.id.rv_order_total);
        llAttributeDetail = rootView.findViewById(R.id.ll_attribute_detail);
        rvAttributeDetail = rootView.findViewById(R.id.rv_order_attribute);
        llOrderImage = rootView.findViewById(R.id.ll_order_image);
        llCustIdName = rootView.findViewById(R.id.ll_cust_id_name);
        rvOrderImage = rootView.findViewById(R.id.rv_order_image);
        llFabDiscount = rootView.findViewById(R.id.ll_fab_discount);
        llFabOrderTotal = rootView.findViewById(R.id.ll_fab_order_total);
        llFabOrderAttribute = rootView.findViewById(R.id.ll_fab_order_attribute);
        llFabOrderImage = rootView.findViewById(R.id.ll_fab_order_image);
        llFabComment = rootView.findViewById(R.id.ll_fab_comment);
        llFabSave = rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = rootView.findViewById(R.id.ll_fab_print_save);
        llFabPreview = rootView.findViewById(R.id.ll_fab_preview);
        llFabReset = rootView.findViewById(R.id.ll_fab_reset);
        llOrderChargesDetails = rootView.findViewById(R.id.ll_order_charges_details);
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
        rlMainNestedView = rootView.findViewById(R.id.rl_main_layout);
        llTouchNested = rootView.findViewById(R.id.ll_touch_layout);
        fabDiscount = rootView.findViewById(R.id.fab_discount);
        fabOrderTotal = rootView.findViewById(R.id.fab_order_total);
        fabOrderAttribute = rootView.findViewById(R.id.fab_order_attribute);
        fabOrderImage = rootView.findViewById(R.id.btnBrowse);
        fabComment = rootView.findViewById(R.id.fab_comment);
        fabSave = rootView.findViewById(R.id.tax_order_submit);
        fabSaveOnly = rootView.findViewById(R.id.std_taxorder_submit_only);
        fabPrintSave = rootView.findViewById(R.id.fab_print_save);
        fabPreview = rootView.findViewById(R.id.tax_order_preview);
        fabReset = rootView.findViewById(R.id.tax_order_reset);
        fab1 = rootView.findViewById(R.id.fab_1);
        fab2 = rootView.findViewById(R.id.fab_2);
        llFabAll1 = rootView.findViewById(R.id.ll_fab_all_1);
        llFabAll2 = rootView.findViewById(R.id.ll_fab_all_2);
        shadowView = rootView.findViewById(R.id.shadowView);

        // These ids match the ones looked up above, so each field is given the same view again.
        recyclerView = rootView.findViewById(R.id.order_products);
        imgAddProduct = rootView.findViewById(R.id.plus_image);
        nameSpinner = rootView.findViewById(R.id.customer_name_spinner);
        tvOrderNo = rootView.findViewById(R.id.order_no);
        tvSubTotalKey = rootView.findViewById(R.id.sub_total_key);
        tvSubTotalValue = rootView.findViewById(R.id.sub_total_value);
        tvGrandTotalValue = rootView.findViewById(R.id.grand_total_value);
        tvGrandTotalKey = rootView.findViewById(R.id.grand_total_key);
        objNestedScrollView = rootView.findViewById(R.id.scrollView_home_tax);
        etOrderComment = rootView.findViewById(R.id.comment_tax);
        llImportNote = rootView.findViewById(R.id.import_note_layout_tax);
        tvNoteLable = rootView.findViewById(R.id.import_note_tax);
        tvNoteValue = rootView.findViewById(R.id.note_text_tax);
        tvFabSaveOnly = rootView.findViewById(R.id.tv_fab_save_only);
        tvShippingKey = rootView.findViewById(R.id.shipping_key);
        tvShippingValue = rootView.findViewById(R.id.shipping_value);
        spinnerShipping = rootView.findViewById(R.id.spinner_shipping);
        tilDiscount = rootView.findViewById(R.id.input_discount);
        etDiscount = rootView.findViewById(R.id.edit_discount);
        tvDiscountKey = rootView.findViewById(R.id.discount_key);
        tvDiscountValue = rootView.findViewById(R.id.discount_value);
        tvDD = rootView.findViewById(R.id.tv_dd);
        tvOD = rootView.findViewById(R.id.tv_od);
        ibCalender = rootView.findViewById(R.id.ib_calender);
        llTaxDate = rootView.findViewById(R.id.date_layout);
        rvTaxOrderTotal = rootView.findViewById(R.id.rv_tax_detail_order_Form);
        llOrderTotalDetail = rootView.findViewById(R.id.ll_order_total_detail);
        rvOrderTotalDetail = rootView.findViewById(R.id.rv_order_total);
        llAttributeDetail = rootView.findViewById(R.id.ll_attribute_detail);
        rvAttributeDetail = rootView.findViewById(R.id.rv_order_attribute);
        llOrderImage = rootView.findViewById(R.id.ll_order_image);
        llCustIdName = rootView.findViewById(R.id.ll_cust_id_name);
        rvOrderImage = rootView.findViewById(R.id.rv_order_image);
        llFabDiscount = rootView.findViewById(R.id.ll_fab_discount);
        llFabOrderTotal = rootView.findViewById(R.id.ll_fab_order_total);
        llFabOrderAttribute = rootView.findViewById(R.id.ll_fab_order_attribute);
        llFabOrderImage = rootView.findViewById(R.id.ll_fab_order_image);
        llFabComment = rootView.findViewById(R.id.ll_fab_comment);
        llFabSave = rootView.findViewById(R.id.ll_fab_save);
        llFabSaveOnly = rootView.findViewById(R.id.ll_fab_save_only);
        llFabPrintSave = rootView.findViewById(R.id.ll_fab_print_save);
        llFabPreview = rootView.findViewById(R.id.ll_fab_preview);
        llFabReset = rootView.findViewById(R.id.ll_fab_reset);
        llOrderChargesDetails = rootView.findViewById(R.id.ll_order_charges_details);
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
        rlMainNestedView = rootView.findViewById(R.id.rl_main_layout);
        llTouchNested = rootView.findViewById(R.id.ll_touch_layout);
        fabDiscount = rootView.findViewById(R.id.fab_discount);
        fabOrderTotal = rootView.findViewById(R.id.fab_order_total);
        fabOrderAttribute = rootView.findViewById(R.id.fab_order_attribute);
        fabOrderImage = rootView.findViewById(R.id.btnBrowse);
        fabComment = rootView.findViewById(R.id.fab_comment);
        fabSave = rootView.findViewById(R.id.tax_order_submit);
        fabSaveOnly = rootView.findViewById(R.id.std_taxorder_submit_only);
        fabPrintSave = rootView.findViewById(R.id.fab_print_save);
        fabPreview = rootView.findViewById(R.id.tax_order_preview);
        fabReset = rootView.findViewById(R.id.tax_order_reset);
        fab1 = rootView.findViewById(R.id.fab_1);
        fab2 = rootView.findViewById(R.id.fab_2);
        llFabAll1 = rootView.findViewById(R.id.ll_fab_all_1);
        llFabAll2 = rootView.findViewById(R.id.ll_fab_all_2);
        shadowView = rootView.findViewById(R.id.shadowView);

        // Loaded through MainActivity.instance rather than the fragment's own context, so that
        // static must be non-null when this runs.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);

        tvFabSave = rootView.findViewById(R.id.tv_fab_save);
        tvFabPrintSave = rootView.findViewById(R.id.tv_fab_print_save);

        spinnerTax = (Spinner) rootView.findViewById(R.id.spinner_tax);

        mIvCustomerDetail = rootView.findViewById(R.id.customer_detail);
        tvTotalTaxValue = rootView.findViewById(R.id.tv_total_tax_header);
        llTotalTax = rootView.findViewById(R.id.ll_total_tax);
        // Same view as mIvCustomerDetail, exposed publicly for use outside this fragment.
        ivCustomerDetail = rootView.findViewById(R.id.customer_detail);
        ivOrderHistory = rootView.findViewById(R.id.iv_order_history);
        // Third lookup of this id. The field keeps the same view it already held.
        clTaxMainView = rootView.findViewById(R.id.col_tax_main_view);
    }

    /**
     * All click sources route to this fragment's onClick. Call this after initVariables, because
     * any view field still null here throws a NullPointerException.
     */
    private void setListener() {
        ibCalender.setOnClickListener(this);
        llTaxDate.setOnClickListener(this);
        rlAddProductName.setOnClickListener(this);
        imgAddProduct.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabSaveOnly.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabReset.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        // The tag is set before the listener is attached, so it is already in place for the first
        // onItemSelected call, which a Spinner also fires for its initial selection.
        nameSpinner.setTag(0);
        nameSpinner.setOnItemSelectedListener(this);
        llFabOrderImage.setOnClickListener(this);
        setDiscountTextListener();

        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);

        llFabComment.setOnClickListener(this);
        llFabOrderAttribute.setOnClickListener(this);
        llFabOrderTotal.setOnClickListener(this);
        llFabDiscount.setOnClickListener(this);


        llOrderChargesDetails.setOnClickListener(this);
        // Setting a click listener also marks a view clickable. From here on, these background
        // containers take taps on empty areas and report them to onClick instead of letting them
        // pass through.
        clTaxMainView.setOnClickListener(this);

        llOrderImage.setOnClickListener(this);

        llOrderTotalDetail.setOnClickListener(this);
        rlMainNestedView.setOnClickListener(this);
        llCustIdName.setOnClickListener(this);
        // The listener goes on the RecyclerView itself, not its rows. Taps consumed by a row's own
        // clickable children do not reach it.
        rvTaxOrderTotal.setOnClickListener(this);

        rvOrderTotalDetail.setOnClickListener(this);
        llTouchNested.setOnClickListener(this);

        mIvCustomerDetail.setOnClickListener(this);

        ivOrderHistory.setOnClickListener(this);

    }


}
