package com.elveren.sales_assistant.Core.Cart.View.Fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.InventoryProduct.Model.Entity.Stock;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.View.Fragment.CustomerSearchableSpinner;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.Order;
import com.elveren.sales_assistant.Core.Order.SalesOrder.View.Fragment.FragmentStandardOrder;
import com.elveren.sales_assistant.Core.Order.SalesOrder.ViewModel.OrderViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.ConversionHelper;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

public class FragmentCart extends Fragment implements View.OnClickListener, Serializable, AdapterView.OnItemSelectedListener {


    /**
     * Compared only against "update". See the dialog and confirmation checks.
     */
    private String isUpdate = "";
    private Boolean isNewOrder = true;
    private LinearLayout llFabSave, llFabPrintSave, llFabCart, llFabPreview;
    private LinearLayout llCartDdView, llCartCustView;
    private LinearLayout llNestedTouchView, llFabSaveMore;

    ShoppingCart objShoppingCart;
    DatabaseHandler objDatabaseHandler;

    LinearLayout llAdditionalEdittexts, llBtnLayout;
    Button btnSubmit, btnList, btnPreview, btnAdditional;
    RelativeLayout rlAdditional;
    TextView tvQty, tvAmount, tvDeliveryDate;
    EditText etComment;
    ImageButton ImgBtncalender, ibDeleteDeliveryDate;
    private ArrayList<Product> cartList;
    /**
     * These views are static, so all instances share one set. Each initVariable call overwrites
     * them with the latest inflated views.
     */
    static TextView tvQtyValue, tvAmountValue;
    Spinner PaymentMethodSpinner;
    public static LinearLayout llAmountLayout;
    FloatingActionButton fabMain, fabPreview, fabSave, fabPrintSave, fabCart, fabSaveMore;
    Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private View shadowView;
    private SettingViewModel objSettingViewModel;
    FragmentHelper objFragmentHelper;
    FragmentStandardOrder objFragmentStandardOrder;
    CoordinatorLayout mainLayout;
    ArrayList<Product> productList;
    static TextView tvFabCart, tvFabSave, tvFabPrintSave, tvFabSaveMore;

    private SetGetPartyName setGetPartyName;
    private CustomerViewModel objCustomerViewModel;
    public CustomerSearchableSpinner nameSpinner;
    private ConversionHelper objConversionHelper;
    private ProductViewModel objProductViewModel;
    RecyclerView recyclerView;
    private OrderViewModel objOrderViewModel;
    private ExtraViewModel objExtraViewModel;
    private Order order;
    public RelativeLayout rlTouchLayout, rlProductListView, rlcartQtyAmountView;
    NestedScrollView objNestedScrollView;
    private SupportLanguage objSupportLanguage;
    private View rootView;
    private String string;
    private ArrayList<Stock> stockList;

    /**
     * Starts null. initObjects gives it an empty SetGetConfig, and setData then replaces that with
     * the stored settings.
     */
    private SetGetConfig configurationData = null;

    /**
     * Whether the FAB menu counts as open. It starts false.
     */
    Boolean isMainFabOn = false;

    /**
     * rootView must already be inflated. Every lookup here goes through it, and the static fields
     * are reassigned on each call.
     */
    private void initVariable() {
        nameSpinner = (CustomerSearchableSpinner) rootView.findViewById(R.id.nameSpinner);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        mainLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_main_cart_view);
        rlAdditional = (RelativeLayout) rootView.findViewById(R.id.rl_additional_layout);
        llBtnLayout = (LinearLayout) rootView.findViewById(R.id.btnLayout);
        llAdditionalEdittexts = (LinearLayout) rootView.findViewById(R.id.ll_additional_edittexts);
        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        btnList = (Button) rootView.findViewById(R.id.list);
        btnPreview = (Button) rootView.findViewById(R.id.preview);
        btnAdditional = (Button) rootView.findViewById(R.id.btn_additional);

        tvQty = (TextView) rootView.findViewById(R.id.tv_qty);
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvQtyValue = (TextView) rootView.findViewById(R.id.tv_qty_value);
        tvAmountValue = (TextView) rootView.findViewById(R.id.tv_amount_value);
        tvDeliveryDate = (TextView) rootView.findViewById(R.id.delivery_date);
        etComment = (EditText) rootView.findViewById(R.id.comment);
        ImgBtncalender = (ImageButton) rootView.findViewById(R.id.calender_cart);
        ibDeleteDeliveryDate = (ImageButton) rootView.findViewById(R.id.ib_delete_delivery_date);
        PaymentMethodSpinner = (Spinner) rootView.findViewById(R.id.payment_method_spinner);
        objNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView_cart);
        fabMain = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        fabSave = (FloatingActionButton) rootView.findViewById(R.id.std_order_submit);
        fabPrintSave = (FloatingActionButton) rootView.findViewById(R.id.fab_print_save);
        fabCart = (FloatingActionButton) rootView.findViewById(R.id.std_order_cart);
        fabPreview = (FloatingActionButton) rootView.findViewById(R.id.std_order_preview);
        llFabSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_save);
        llFabPrintSave = (LinearLayout) rootView.findViewById(R.id.ll_fab_print_save);
        llFabCart = (LinearLayout) rootView.findViewById(R.id.ll_fab_cart);
        llFabPreview = (LinearLayout) rootView.findViewById(R.id.ll_fab_preview);
        tvFabCart = (TextView) rootView.findViewById(R.id.tv_fab_cart);
        // The label is set in code here, so it replaces whatever text the layout gives this view.
        tvFabCart.setText("List");
        tvFabSave = (TextView) rootView.findViewById(R.id.tv_fab_save);
        tvFabPrintSave = (TextView) rootView.findViewById(R.id.tv_fab_print_save);
        shadowView = rootView.findViewById(R.id.shadowView);
        // The animations are loaded with MainActivity.instance as their context, not this
        // fragment's activity.
        fabOpen = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_open_anim);
        fabClose = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.fab_close_anim);
        rotateForward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_forward_anim);
        rotateBackward = AnimationUtils.loadAnimation(MainActivity.instance, R.anim.rotate_backward_anim);
        rlTouchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_touch_layout);
        rlProductListView = (RelativeLayout) rootView.findViewById(R.id.rl_product_list_view);
        rlcartQtyAmountView = (RelativeLayout) rootView.findViewById(R.id.cart_qty_amount_layout);
        llCartDdView = (LinearLayout) rootView.findViewById(R.id.ll_cart_dd_view);
        llNestedTouchView = (LinearLayout) rootView.findViewById(R.id.ll_nested_touch_view);
        llCartCustView = (LinearLayout) rootView.findViewById(R.id.ll_cart_cust_view);
        llFabSaveMore = (LinearLayout) rootView.findViewById(R.id.ll_fab_save_more);
        fabSaveMore = (FloatingActionButton) rootView.findViewById(R.id.cart_submit);
        tvFabSaveMore = (TextView) rootView.findViewById(R.id.tv_fab_save_more);
        llAmountLayout = (LinearLayout) rootView.findViewById(R.id.sales_amount_layout);
    }

    /**
     * One listener, this fragment, handles every click. onClick tells the views apart by id. The
     * spinner's item selection also comes back to this class.
     */
    private void setClickListner() {
        btnSubmit.setOnClickListener(this);
        btnList.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnAdditional.setOnClickListener(this);
        ImgBtncalender.setOnClickListener(this);
        ibDeleteDeliveryDate.setOnClickListener(this);
        fabMain.setOnClickListener(this);
        llFabCart.setOnClickListener(this);
        llFabSave.setOnClickListener(this);
        llFabPrintSave.setOnClickListener(this);
        llFabPreview.setOnClickListener(this);
        rlTouchLayout.setOnClickListener(this);
        rlProductListView.setOnClickListener(this);
        rlcartQtyAmountView.setOnClickListener(this);
        llCartDdView.setOnClickListener(this);
        llNestedTouchView.setOnClickListener(this);
        llCartCustView.setOnClickListener(this);
        nameSpinner.setOnItemSelectedListener(this);
        llFabSaveMore.setOnClickListener(this);
    }

    /**
     * Every helper is built from getActivity(), so this must run while the fragment is attached.
     */
    private void initObjects() {
        cartList = new ArrayList<Product>();
        objShoppingCart = new ShoppingCart(getActivity());
        objDatabaseHandler = new DatabaseHandler(getActivity());
        configurationData = new SetGetConfig();
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentStandardOrder = new FragmentStandardOrder();
        setGetPartyName = new SetGetPartyName();
        objCustomerViewModel = new CustomerViewModel(getActivity());
        order = new Order();
        objOrderViewModel = new OrderViewModel(getActivity());
        objConversionHelper = new ConversionHelper(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        objSupportLanguage = new SupportLanguage(getActivity());
    }

    private void setData() {
        // This local shadows the objSettingViewModel field. The field keeps the instance made in
        // initializeVariable.
        SettingViewModel objSettingViewModel = new SettingViewModel(getActivity());
        configurationData = objSettingViewModel.get();
    }

    private void initializeVariable() {
        objExtraViewModel = new ExtraViewModel(getActivity());
        productList = new ArrayList<Product>();
        stockList = new ArrayList<Stock>();
        objSettingViewModel = new SettingViewModel(getActivity());
    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. All the background touch areas share one handler.
        switch (v.getId()) {
            case R.id.btn_additional:
                if (llAdditionalEdittexts.getVisibility() == View.VISIBLE) {
                    collapsibleView(btnAdditional, llAdditionalEdittexts);
                } else {
                    expandableView(btnAdditional, llAdditionalEdittexts);
                }
                break;

            case R.id.calender_cart:
                try {
                    showStandardDateDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ib_delete_delivery_date:
                // deliveryDate is a static field on FragmentStandardOrder. Clearing it here also
                // clears it for every reader of that field, not just this view.
                FragmentStandardOrder.deliveryDate = "";
                tvDeliveryDate.setText(FragmentStandardOrder.deliveryDate);
                ibDeleteDeliveryDate.setVisibility(View.GONE);
                break;

            case R.id.fab_1:
                setMainFab();
                break;

            case R.id.rl_touch_layout:
                fabHideShowOnTouch();

                break;
            case R.id.cl_main_cart_view:
                fabHideShowOnTouch();
                break;
            case R.id.rl_product_list_view:
                fabHideShowOnTouch();
                break;
            case R.id.cart_qty_amount_layout:
                fabHideShowOnTouch();
                break;
            case R.id.ll_cart_dd_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_nested_touch_view:
                fabHideShowOnTouch();
                break;
            case R.id.ll_cart_cust_view:
                fabHideShowOnTouch();
                break;
            // The FAB entry and the list button run the same two steps, in the same order: the
            // cart is set before onListClick.
            case R.id.ll_fab_cart:
                setShoppingCart();
                onListClick();
                break;

            case R.id.list:
                setShoppingCart();
                onListClick();
                break;

            case R.id.ll_fab_save:
                String str = this.setGetPartyName.getPartyName();
                // A null party name or one equal to the spinner hint means no customer is chosen.
                // In that case nothing is saved and only the toast is shown.
                if ((str != null) && (!str.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    shareData("save");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_fab_print_save:
                String pName1 = this.setGetPartyName.getPartyName();
                if ((pName1 != null) && (!pName1.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    DialogPrintSave();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_fab_save_more:
                // Reads the customer from the spinner's current selection, unlike the other save
                // paths, which read the stored setGetPartyName. A null name or the spinner's hint
                // text both count as no customer chosen.
                SetGetPartyName selectedItem = (SetGetPartyName) nameSpinner.getItemAtPosition(nameSpinner.getSelectedItemPosition());
                String partyName = selectedItem.getPartyName();
                if (partyName != null && !partyName.equals(getActivity().getString(R.string.hint_customer_spinner))) {
                    showDialogForSaveAndMore();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;

            // The FAB preview also collapses the FAB menu. The plain preview button below does
            // not.
            case R.id.ll_fab_preview:
                previewData();
                // Sets isMainFabOn to true before setMainFab, so that call always sees the menu as
                // open, whatever its state was before the preview.
                isMainFabOn = true;
                setMainFab();
                break;

            case R.id.preview:
                previewData();
                break;

            case R.id.submit:
                String cName = this.setGetPartyName.getPartyName();
                if ((cName != null) && (!cName.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                    showDialogForPrintAndSave();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds the full-width save options dialog. Its labels switch to update wording for an
     * existing order.
     */
    public void showDialogForSaveAndMore() {
        // The task starts as soon as the dialog opens, before any option is picked or the close
        // button is pressed.
        objFragmentHelper.new ConnectionTask().execute();
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_for_print_save);
        exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatRadioButton tvSaveOrder = exportDialog.findViewById(R.id.save_order);
        // The plain save option is hidden here, so this dialog only offers
        // save-plus-another-action choices. It is still relabelled and wired below.
        tvSaveOrder.setVisibility(View.GONE);
        AppCompatRadioButton tvPrintSave = exportDialog.findViewById(R.id.print_save_order);
        AppCompatRadioButton tvSaveContinue = exportDialog.findViewById(R.id.save_continue_order);
        AppCompatRadioButton tvSaveShareText = exportDialog.findViewById(R.id.save_share_text);
        AppCompatRadioButton tvSaveSharePdf = exportDialog.findViewById(R.id.save_share_pdf);
        AppCompatRadioButton tvSaveShareExcel = exportDialog.findViewById(R.id.save_share_excel);
        AppCompatRadioButton tvSaveOpenExcel = exportDialog.findViewById(R.id.save_open_excel);
        AppCompatRadioButton tvSaveOpenpdf = exportDialog.findViewById(R.id.save_open_pdf);

        // Update wording needs both isUpdate equal to "update" and isNewOrder false. Any other
        // isUpdate value, including the initial "", keeps the save wording.
        if (isUpdate.equals("update") && !isNewOrder) {
            tvSaveOrder.setText(getActivity().getString(R.string.update_));
            tvPrintSave.setText(getActivity().getString(R.string.print_and_update));
            tvSaveContinue.setText(getActivity().getString(R.string.update_continue));
            tvSaveShareText.setText(getActivity().getString(R.string.update_share_text));
            tvSaveSharePdf.setText(getActivity().getString(R.string.update_share_pdf));
            tvSaveShareExcel.setText(getActivity().getString(R.string.update_share_excel));
            tvSaveOpenExcel.setText(getActivity().getString(R.string.update_open_excel));
            tvSaveOpenpdf.setText(getActivity().getString(R.string.update_open_pdf));
        }

        ImageView btnClose = exportDialog.findViewById(R.id.btnClose_print);

        tvSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("save");
                exportDialog.dismiss();
            }
        });

        tvPrintSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectToPrinterForPrint("connect_print");
                exportDialog.dismiss();
            }
        });

        tvSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDataContinue("save_continue");
                exportDialog.dismiss();
            }
        });

        tvSaveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShareDataAsText("share_text");
                exportDialog.dismiss();
            }
        });

        tvSaveSharePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSharePdfData("save_share");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf("open_pdf");
                exportDialog.dismiss();
            }
        });

        tvSaveShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExcel("share_excel");
                exportDialog.dismiss();
            }
        });

        tvSaveOpenExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOpenExcelData("saveOpen_excel");
                exportDialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();
            }
        });

        // Back and outside taps are ignored. Only an option or the close image dismisses the
        // dialog.
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * Each wrapper only forwards its key to shareData. The key string alone decides which action
     * shareData takes.
     */
    private void saveOpenExcelData(String key) {
        shareData(key);
    }

    private void shareExcel(String key) {
        shareData(key);
    }

    private void openPdf(String key) {
        shareData(key);
    }

    private void saveSharePdfData(String key) {
        shareData(key);
    }

    /**
     * Unlike the other save-and-share wrappers, this one confirms first. It checks for a non-empty
     * cart and a chosen customer, then calls sharingProduct instead of shareData.
     */
    private void saveShareDataAsText(String key) {
        String confirmMsg = getActivity().getString(R.string.Confirmation_msg);

        // Same rule as the save dialog: only an existing order being updated gets the update
        // confirmation text.
        if (isUpdate.equals("update") && !isNewOrder) {
            confirmMsg = getActivity().getString(R.string.Confirmation_order_update);
        }

        // The cart is checked before the customer. With an empty cart the "add product" toast
        // wins, even when no customer is chosen.
        if (objShoppingCart.getCartCount() > 0) {
            SetGetPartyName selectedItem = (SetGetPartyName) nameSpinner.getItemAtPosition(this.nameSpinner.getSelectedItemPosition());
            String partyName = selectedItem.getPartyName();
            if ((partyName != null) && (!partyName.equals(getActivity().getString(R.string.hint_customer_spinner)))) {
                AlertDialog myQuittingDialogBox =
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.Confirmation))
                                .setMessage(confirmMsg)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // key is captured by the anonymous listener, so it must
                                        // stay effectively final.
                                        sharingProduct(key);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                // Only Yes or No closes the confirmation. On Yes the share runs first and the
                // dialog is dismissed after it.
                myQuittingDialogBox.setCancelable(false);
                myQuittingDialogBox.setCanceledOnTouchOutside(false);
                myQuittingDialogBox.show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.please_add_product), Toast.LENGTH_LONG).show();
        }
    }

}
