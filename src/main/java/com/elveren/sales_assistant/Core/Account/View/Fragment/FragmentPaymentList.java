/*
 * Shows stored payments in one RecyclerView split into Today, Previous and Future sections, each
 * led by a header row carrying that section's total. onCreateView reads the arguments first, then
 * initViews creates the view models and helper and builds the list, and only after that is the
 * helper used for the toolbar icon. Rows can be swiped left to mark a payment received or right to
 * edit it, and both actions are handled by the adapter. A select-all checkbox and a delete icon
 * drive a bulk action that sets every selected payment to Received, saves it and opens the list
 * screen again. The adapter's objPayment and selectedIds are shared state that this class reads
 * and replaces.
 */
package com.elveren.sales_assistant.Core.Account.View.Fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Account.Model.Entity.Payment;
import com.elveren.sales_assistant.Core.Account.View.Adapter.PaymentListAdapter;
import com.elveren.sales_assistant.Core.Account.ViewModel.AccountViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Registers itself as the change listener for the select-all checkbox, so onCheckedChanged below
 * handles that checkbox.
 */
public class FragmentPaymentList extends Fragment implements CompoundButton.OnCheckedChangeListener{

    private AccountViewModel objAccountViewModel;
    ImageView deleteImagePaymentList;
    private PaymentListAdapter objPaymentListAdapter;
    /**
     * Read from the arguments in getBundleData and copied onto the adapter when the adapter is
     * built, so it has to be set before loadRecyclerViews runs.
     */
    public boolean isCheckboxVisible =false;
    /**
     * Flat list that mixes header rows and payment rows in section order; it is rebuilt after the
     * bulk update and handed to the adapter as objPayment.
     */
    public ArrayList<Payment> paymentList;
    private FragmentHelper objFragmentHelper;
    private ExtraViewModel mExtraViewModel;
//For Today
    private RecyclerView mPaymentListForToday;
    private LinearLayout mPaymentListForTodayWrapper;
    TextView tvNote;
    /**
     * Static, so these views can be reached without a reference to the fragment; every
     * onCreateView replaces them with the newly inflated views.
     */
    public static LinearLayout llDeleteAllPaymentList;
    public static CheckBox checkboxSelectAllPaymentList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_list, container, false);
        setHasOptionsMenu(true);
        // Must run before initViews, because initViews builds the adapter and copies
        // isCheckboxVisible into it.
        getBundleData();
        initViews(view);//GUI Defining and loading goes here....
        setActionBar();
        // objFragmentHelper is only created inside initViews through initDatabase, so this call
        // has to come after it.
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        return view;
    }

    //Set Action Bar Text and related things...
    private void setActionBar() {
        // Takes the toolbar from the static MainActivity.instance rather than from getActivity(),
        // so that activity instance must be set while this fragment is shown.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.payment_list));
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.payment_list));
    }

    //For getting bundle...
    private void getBundleData() {
        // With no arguments, or with no isCheckbox_Visible key, the field keeps its default of
        // false.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("isCheckbox_Visible")) {
                isCheckboxVisible = bundle.getBoolean("isCheckbox_Visible");
            }
        }
    }

    //Create a menu for activity
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both items are looked up in the menu that is already inflated; findItem returns null for
        // an id that is not in it.
        menu.findItem(R.id.add_payment).setVisible(true);
        menu.findItem(R.id.help_guide).setVisible(true);
        // Posted so the lookups run after the current pass, when the action views for the menu
        // items may exist; each result is null-checked because a view may still be missing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.add_payment);
                if(v !=null){
                    // Returning false leaves the long click unconsumed, so the default long-click
                    // handling still runs.
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View v1 = MainActivity.instance.findViewById(R.id.help_guide);
                if(v1 !=null){
                    v1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
            }
        });
    }

//Action of menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_payment:
                objFragmentHelper.navigateView("Payment Followup", null);
                break;
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "payment_followup_list_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        // Reports every item as handled, including ids that match neither case above.
        return true;
    }

    //Instantiate Objects
    private void initDatabase() {
        objAccountViewModel = new AccountViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getContext());
        mExtraViewModel = new ExtraViewModel(getContext());
    }

//Instantiate and set data to recyclerview of activity
    private void initRecyclerView(View view) {
        mPaymentListForToday = (RecyclerView) view.findViewById(R.id.payment_list_today);
        mPaymentListForTodayWrapper = (LinearLayout) view.findViewById(R.id.today_payment_list_layout);

        // When there are no stored payments, only the empty note is shown and no adapter is
        // created, so objPaymentListAdapter stays null.
        if (objAccountViewModel.getCollection().size() > 0) {
            setRecyclerViews(mPaymentListForToday);
            tvNote.setVisibility(View.GONE);
            loadRecyclerViews();
        } else {
            tvNote.setVisibility(View.VISIBLE);
        }

    }

//Layout initialization for activity.
    private void initViews(View view) {
        tvNote = (TextView) view.findViewById(R.id.noPayment_list);
        llDeleteAllPaymentList=(LinearLayout) view.findViewById(R.id.ll_deleteAll_paymentList);
        checkboxSelectAllPaymentList=(CheckBox) view.findViewById(R.id.checkbox_selectAll_paymentList);
        deleteImagePaymentList=(ImageView) view.findViewById(R.id.deleteImage_paymentList);
        checkboxSelectAllPaymentList.setOnCheckedChangeListener(this);

        // The icon opens the confirmation only when the adapter holds at least one selected id;
        // with none it shows a toast instead.
        deleteImagePaymentList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(objPaymentListAdapter.selectedIds !=null &&objPaymentListAdapter.selectedIds.size()>0 ){
                    AlertDialog deleteConfirmationDialogBox=deleteOrderConfirmation();
                    deleteConfirmationDialogBox.show();
                }else{
                    Toast.makeText(getActivity(),getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
        // initDatabase has to come before initRecyclerView, because building the list uses the
        // view models and the helper.
        initDatabase();
        initRecyclerView(view);
    }

    /**
     * The Yes action marks each selected payment as Received and saves it; it does not remove any
     * rows. The dialog cannot be dismissed with back or by touching outside it, so only its two
     * buttons close it.
     */
    private AlertDialog deleteOrderConfirmation() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.dialog_update_payment_status))
                .setIcon(getActivity().getResources().getDrawable(R.drawable.recieved_icon))
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // For each selected id, the inner loop finds the first row with that id,
                        // updates it and breaks; an id with no matching row is skipped. Select-all
                        // skips rows without a customer name, and the headers built in
                        // getPaymentList are never given one.
                        for(int count=0; count <objPaymentListAdapter.selectedIds.size(); count++){
                            for(int counter=0;counter<paymentList.size();counter++){
                                if(objPaymentListAdapter.selectedIds.get(count).equals(paymentList.get(counter).getId())){
                                    paymentList.get(counter).setPaymentStatus("Received");
                                    objAccountViewModel.update(objPaymentListAdapter.selectedIds.get(count), paymentList.get(counter));
                                    break;
                                }
                            }
                        }
                        // Rebuilt in the same Today, Previous, Future order as loadRecyclerViews,
                        // so the headers and totals reflect the new statuses.
                        paymentList=new ArrayList<>();
                        paymentList = getPaymentList("= '", paymentList);
                        paymentList = getPaymentList("< '", paymentList);
                        paymentList = getPaymentList("> '", paymentList);
                        objPaymentListAdapter.objPayment=paymentList;
                        objPaymentListAdapter.notifyDataSetChanged();

                        Toast.makeText(getActivity(),getActivity().getString(R.string.payment_received), Toast.LENGTH_LONG).show();

                        // After the adapter is refreshed, navigates to the payment list screen by
                        // name.
                        objFragmentHelper.navigateView("Payment Followup List", null);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    //Method for adding collection details into recyclerview
    private void loadRecyclerViews() {
        // Call order fixes the section order: today first, then previous, then future. An empty
        // section adds nothing, not even a header. Example: no rows today, two earlier and one
        // later give five items: the Previous header, two rows, the Future header, one row.
        paymentList = new ArrayList<>();
        {
            paymentList = getPaymentList("= '", paymentList);
            paymentList = getPaymentList("< '", paymentList);
            paymentList = getPaymentList("> '", paymentList);
        }
        mPaymentListForTodayWrapper.setVisibility(View.VISIBLE);
        mPaymentListForToday.setHasFixedSize(true);
        objPaymentListAdapter = new PaymentListAdapter(getContext(), paymentList);
        objPaymentListAdapter.isCheckboxVisible=isCheckboxVisible;
        mPaymentListForToday.setAdapter(objPaymentListAdapter);
        // Swiping is attached only here, so it exists only when the list had data.
        initSwipe(mPaymentListForToday, objPaymentListAdapter);
    }
//Set recyclerview to make UI
    private void setRecyclerViews(RecyclerView paymentList) {
        // Vertical scrolling is turned off and auto-measure is on, so the RecyclerView is measured
        // to the full height of its items instead of scrolling inside itself.
        LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };

        llm.setAutoMeasureEnabled(true);

        paymentList.setLayoutManager(llm);
    }

 //   Add collections details to ArrayList
    public ArrayList<Payment> getPaymentList(String sortOrder, ArrayList<Payment> paymentList) {
        // The sort-order string goes to the view model unchanged and also picks the header label
        // below; any other string gives a header with no day label.
        ArrayList<Payment> tempPaymentList = objAccountViewModel.getCollectionBySortOrder(sortOrder);
        // The first fetch is used only to update flagged rows; the list is fetched again so the
        // rows and the total come from storage after those updates.
        deleteWrongRow(tempPaymentList);
        tempPaymentList = objAccountViewModel.getCollectionBySortOrder(sortOrder);
        if (tempPaymentList.size() > 0) {
            // Amounts are summed as a float and then formatted. Example: rows of 150 and 50 give
            // 200.0, so the text passed to getConvertedPrice is "200.0", and the header shows the
            // active currency symbol, a space, then the converted result.
            float amount = 0;
            for (int count = 0; count <= tempPaymentList.size() - 1; count++) {
                amount += tempPaymentList.get(count).getPaymentAmount();
            }
            Payment Payment1 = new Payment();
            Payment1.setTotalAmount(mExtraViewModel.getActiveCurrency().getCurrencySymbol() + " " + objFragmentHelper.getConvertedPrice(String.valueOf(amount)));
            // A header is a Payment with only the total, the header flag and the day label set;
            // getSwipeDirs later blocks swipes on HeaderViewHolder rows.
            Payment1.setIsHeader(true);

            if (sortOrder.equals("= '")) {
                Payment1.setDayHeader(getActivity().getString(R.string.today));
            } else if (sortOrder.equals("< '")) {
                Payment1.setDayHeader(getActivity().getString(R.string.previous));
            } else if (sortOrder.equals("> '")) {
                Payment1.setDayHeader(getActivity().getString(R.string.future));
            }

            paymentList.add(Payment1);
            paymentList.addAll(tempPaymentList);
        }
        return paymentList;
    }

    //Marks rows whose customer name holds the package name as received
    private void deleteWrongRow(ArrayList<Payment> tempPaymentList) {
        // Any exception is printed and swallowed, so a failure, such as a row with a null customer
        // name, ends the loop and leaves the later rows unchanged.
        try {
            for (int count = 0; count < tempPaymentList.size(); count++) {
                if (tempPaymentList.get(count).getCustomerName().contains("com.elveren")) {
                    tempPaymentList.get(count).setPaymentStatus("Received");
                    objAccountViewModel.update(tempPaymentList.get(count).getId(), tempPaymentList.get(count));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //For swipe reclerview item
    private void initSwipe(final RecyclerView paymentList, final PaymentListAdapter paymentListAdapter) {
        // Swipes are allowed in both directions and dragging is off. A left swipe calls the
        // adapter's paymentReceived and a right swipe calls its editPaymentInfo, each with the
        // adapter position.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView paymentList, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    paymentListAdapter.paymentReceived(position);
                } else {
                    paymentListAdapter.editPaymentInfo(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // A positive dX means a swipe to the right. A green strip as wide as the distance
                // travelled is drawn from the item's left edge, and the edit icon is placed so its
                // right edge sits 70 px in. Example: a 32 px icon spans left+38 to left+70.
                if (dX > 0) {
                    Drawable background = new ColorDrawable(Color.parseColor("#008000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.edit_32);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 70;

                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
                    background.draw(c);

                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    int xMarkLeft = itemView.getLeft() + xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getLeft() + xMarkMargin;
                    // Centres the icon vertically; with a 120 px row and a 32 px icon, its top is
                    // the row top plus 44.
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                    xMark.draw(c);
                } else {
                    Drawable background = new ColorDrawable(Color.parseColor("#FF0000"));
                    Drawable xMark = ContextCompat.getDrawable(MainActivity.instance, R.drawable.recieved_icon);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    int xMarkMargin = 12;

                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);

                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();

                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                    xMark.draw(c);
                }
                // Called last, so the default drawing, which moves the item by dX, happens after
                // the strip and icon are painted behind it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Header rows report no swipe directions, so they cannot be swiped.
                if (viewHolder instanceof PaymentListAdapter.HeaderViewHolder) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(paymentList);
    }
//For checkbox selection changed in activity
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking rebuilds selectedIds from scratch with every row that has a non-empty customer
        // name, and flags those rows as selected; a null or empty list changes nothing. Unchecking
        // clears selectedIds and unflags every row, headers included.
        if(isChecked){
            if(objPaymentListAdapter.objPayment !=null && objPaymentListAdapter.objPayment.size()>0){
                objPaymentListAdapter.selectedIds=new ArrayList<>();
                for(int count=0;count<objPaymentListAdapter.objPayment.size();count++){
                    if(objPaymentListAdapter.objPayment.get(count).getCustomerName()!=null && !objPaymentListAdapter.objPayment.get(count).getCustomerName().equals("")){
                        objPaymentListAdapter.objPayment.get(count).setIsSelected(true);
                        objPaymentListAdapter.selectedIds.add(objPaymentListAdapter.objPayment.get(count).getId());
                    }
                }
                objPaymentListAdapter.notifyDataSetChanged();
            }
        }else{
            objPaymentListAdapter.selectedIds=new ArrayList<>();
            for(int count=0;count<objPaymentListAdapter.objPayment.size();count++){
                objPaymentListAdapter.objPayment.get(count).setIsSelected(false);
            }
            objPaymentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only when the view is first created.
        Analytics.getInstance().trackScreenView("Payment Followup List");
    }
}
