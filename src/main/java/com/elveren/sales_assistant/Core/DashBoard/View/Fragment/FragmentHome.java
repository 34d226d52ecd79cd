/*
 * Builds the dashboard screen as a three-column grid of menu tiles, each an icon plus a label. On
 * first launch it also shows a chain of one-time dialogs. onCreateView inflates the layout and
 * runs the private onCreate, which loads the settings configuration and finds the RecyclerView,
 * sets up the action bar, and fills mImagesArrayList. It then hands that list to HomeAdapter and
 * starts the dialog chain. Guest mode gets a fixed two-tile list. Otherwise the tiles come from a
 * stored column string (or a default set), and Settings and Help are appended. Flags in the
 * "PREFERENCE" SharedPreferences file keep each dialog to a single appearance.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.Cart.Model.Data.ShoppingCart;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetImage;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Adapter.HomeAdapter;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentHome extends Fragment {
    // region Variables
    private RecyclerView mRvMenuLayout;
    /**
     * Tiles in display order; the same list object is passed to HomeAdapter, so it must be
     * complete before callAdapter runs.
     */
    private ArrayList<SetGetImage> mImagesArrayList;
    private FragmentHelper mFragmentHelper;
    private DatabaseHandler mDatabaseHandler;
    private ShoppingCart mShoppingCart;
    /**
     * Stays null until initObjects runs; getBundleData and onCreateOptionsMenu both dereference
     * it, so they depend on init having run first.
     */
    private SetGetConfig configurationData=null;
    private SettingViewModel viewModel;
    private Boolean fromGuestMode;
    //endregion
    //region References
    private View rootView;
    //endregion
    //region Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before onCreate, because initRecyclerView looks up the grid
        // through it.
        rootView = inflater.inflate(R.layout.home_layout, container, false);

        // This is the class's own private helper, not the lifecycle callback, and runs
        // synchronously while the view is being created.
        onCreate();
        return rootView;
    }

    //endregion

    private void onCreate() {
        // Without this flag the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        // init must come first: it loads configurationData and the RecyclerView that the following
        // steps read; callAdapter is last so the tile list is finished before binding.
        init();
        setToolBarDrawer();
        getBundleData();
        callAdapter();
    }

    private void getBundleData() {
        // Chooses the tile source from the guest-mode setting rather than from fragment arguments.
        if(configurationData.getGuestModeConfiguration()){
            guestModeDashboard();
        }
        else{
            getDefaultData();
        }
    }

    private void guestModeDashboard() {
        // Replaces the list made in initVariables, so guest mode shows only Products and Catalog,
        // without the Settings and Help tiles the other path appends.
        mImagesArrayList = new ArrayList<>();
        setProducts();
        setCatalog();
    }

    private void init() {
        initVariables();
        initObjects();
        initView();
    }

    private void initVariables() {
        mImagesArrayList = new ArrayList<>();
    }

    private void initObjects() {
        mFragmentHelper = new FragmentHelper(getActivity());
        mDatabaseHandler = new DatabaseHandler(getActivity());
        // Both objects are built from the static MainActivity.instance rather than getActivity(),
        // so that static must already point at the running activity.
        mShoppingCart = new ShoppingCart(MainActivity.instance);
        viewModel = new SettingViewModel(MainActivity.instance);
        // Loads the configuration whose guest-mode flag drives tile selection and the settings
        // menu item.
        configurationData = viewModel.get();
    }

    private void getDefaultData() {
        try {
            // Expected as a bracketed, comma-separated list of tile labels, such as "[Sales,
            // Products]"; null or empty falls through to the default set.
            String mColumns = mShoppingCart.getDefaultDataTempDashBoard();
            if (mColumns != null && !mColumns.equals("")) {
                // Removing the brackets leaves "Sales, Products"; the split below gives "Sales"
                // and " Products", which is why each entry is trimmed before comparing.
                String mReplace1 = mColumns.replace("[", "").replace("]", "");
                String[] list = getActivity().getResources().getStringArray(R.array.image_sequence_array);
                // Looping over the resource sequence on the outside makes tile order follow
                // image_sequence_array, not the stored order. For example, stored "[Products,
                // Sales]" with Sales earlier in the array yields Sales then Products. A label
                // repeated in the stored string adds its tile twice.
                for (int i = 0; i < list.length; i++) {
                    ArrayList<String> columnsArray = new ArrayList<String>(Arrays.asList(mReplace1.split(",")));
                    for (int j = 0; j < columnsArray.size(); j++) {
                        if (list[i].equals(columnsArray.get(j).trim()))
                            setImageArrayList(columnsArray.get(j).trim());

                    }
                }
                // Settings and Help are always appended after the chosen modules, on both
                // branches.
                setPermanentDataInArraylist();

            } else {
                createArrayList();
                setPermanentDataInArraylist();
            }
        } catch (Exception w) {
            // Any failure is only logged, leaving whatever tiles were added so far; the adapter is
            // still bound with that partial list.
            Log.d("getDefaultData",""+w);
        }
    }

    /**
     * Turns one stored label into a tile by first mapping it to its English key. Labels with no
     * matching branch, including mapped names such as "Vendors" or "Beat Plan", add nothing.
     */
    private void setImageArrayList(String s) {
        // Returns "" when the label is not found, and "" matches none of the branches below.
        String value = getSelectedValueInEnglish(s);
        if (value.equals("Sales"))
            setSales();
        else if (value.equals("Purchase"))
            setPurchase();
        else if (value.equals("Products"))
            setProducts();
        else if(value.equals("Catalog"))
            setCatalog();
        else if (value.equals("Team Connect"))
            setWooCommercePlugin();
        else if (value.equals("Inventory"))
            setInventory();
        else if (value.equals("Customers"))
            setCustomers();
        else if (value.equals("Reports"))
            setReports();
        else if (value.equals("Import/Export"))
            setImportExport();
        else if (value.equals("More"))
            setMoreIcon();
    }

    private void setInventory() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.inventory_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Inventory));
        mImagesArrayList.add(setGetImage);
    }

    /**
     * Translates a label into its English key by position: the index at which s appears in
     * module_visibility_config selects the entry at the same index in the hard-coded list.
     * Whatever string sits at index 3 of the resource array maps to "Catalog". The resource array
     * and this list must therefore keep the same order and length.
     */
    private String getSelectedValueInEnglish(String s) {
        String value = "";

        String[] column_list = getResources().getStringArray(R.array.module_visibility_config);
        ArrayList<String> columns = new ArrayList<>(
                Arrays.asList("Sales", "Purchase", "Products", "Catalog", "Team Connect", "Inventory", "Customers","Vendors","Broker","Commission","Accounts","Utilities",
                "Import/Export", "Reports","Beat Plan","Business FAQ", "More")
        );
        // The first exact match wins; a resource array longer than the hard-coded list would throw
        // on get() once a match lies past its end.
        for (int count = 0; count < column_list.length; count++) {
            if (s.equals(column_list[count])) {
                value = columns.get(count);
                break;
            }
        }
        return value;
    }

    private void setFAQ() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.faqmain);
        setGetImage.setMenuName(getActivity().getString(R.string.Business_faq));
        mImagesArrayList.add(setGetImage);
    }

    private void setBeatPlan() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.beat_icon_main);
        setGetImage.setMenuName(getActivity().getString(R.string.beat_plan_title));
        mImagesArrayList.add(setGetImage);
    }

    private void setImportExport() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.import_export_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.import_export));
        mImagesArrayList.add(setGetImage);
    }

    private void setReports() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.reports_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Reports));
        mImagesArrayList.add(setGetImage);
    }

    private void setUtilities() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.utilities_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Utilities));
        mImagesArrayList.add(setGetImage);
    }

    private void setAccounts() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.account_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Accounts));
        mImagesArrayList.add(setGetImage);
    }

    private void setCommission() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.commisison);
        setGetImage.setMenuName(getActivity().getString(R.string.commission_product));
        mImagesArrayList.add(setGetImage);
    }

    private void setBroker() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.broker);
        setGetImage.setMenuName(getActivity().getString(R.string.broker));
        mImagesArrayList.add(setGetImage);
    }

    private void setVendors() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.vendor_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Vendors));
        mImagesArrayList.add(setGetImage);
    }

    private void setCustomers() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.customer_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Customers));
        mImagesArrayList.add(setGetImage);
    }

    private void setProducts() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.product_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Products));
        mImagesArrayList.add(setGetImage);
    }

    private void setPurchase() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.purchase_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Purchase));
        mImagesArrayList.add(setGetImage);
    }

    private void setSales() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.sales_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Sales));
        mImagesArrayList.add(setGetImage);
    }

    /**
     * Tiles that every non-guest dashboard ends with, in this order: Settings, then Help.
     */
    private void setPermanentDataInArraylist() {
        setSettings();
        setHelpIcon();
    }

    private void setCatalog(){
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.catalog);
        setGetImage.setMenuName(getActivity().getString(R.string.catalog));
        mImagesArrayList.add(setGetImage);
    }

    /**
     * Handles the "Team Connect" key and labels the tile with the web_connect string.
     */
    private void setWooCommercePlugin() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.web_connect_icon_white);
        setGetImage.setMenuName(getString(R.string.web_connect));
        mImagesArrayList.add(setGetImage);
    }

    private void setOrderCleanOut() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.clean_out);
        setGetImage.setMenuName(getActivity().getString(R.string.clean_out));
        mImagesArrayList.add(setGetImage);
    }

    private void setSettings() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.setting_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Settings));
        mImagesArrayList.add(setGetImage);
    }

    private void setBackupRestore() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.backup_restore);
        setGetImage.setMenuName(getActivity().getString(R.string.backup_and_restore));
        mImagesArrayList.add(setGetImage);
    }

    private void setHelpVideo() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.help_video_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.help_video_icon));
        mImagesArrayList.add(setGetImage);
    }

    private void setHelpIcon() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.help_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.help));
        mImagesArrayList.add(setGetImage);
    }

    private void setMoreIcon() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.more_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.more));
        mImagesArrayList.add(setGetImage);
    }

    private void setRequestFeature() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.request_feature);
        setGetImage.setMenuName(getActivity().getString(R.string.Request_Feature));
        mImagesArrayList.add(setGetImage);
    }

    private void setRateUs() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.rate_us);
        setGetImage.setMenuName(getActivity().getString(R.string.Rate_Us));
        mImagesArrayList.add(setGetImage);
    }

    private void setShare() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.share_icon);
        setGetImage.setMenuName(getActivity().getString(R.string.Share));
        mImagesArrayList.add(setGetImage);
    }

    private void setHelpSupport() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.help_support_home);
        setGetImage.setMenuName(getActivity().getString(R.string.support_help_home));
        mImagesArrayList.add(setGetImage);
    }

    private void setSubscription() {
        SetGetImage setGetImage = new SetGetImage();
        setGetImage.setImageId(R.drawable.subscription_icon3);
        setGetImage.setMenuName(getActivity().getString(R.string.subscription));
        mImagesArrayList.add(setGetImage);
    }

    private void showDialogforAggrement() {
        // The flag defaults to true, so the terms dialog appears on the first run only.
        boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isTermsConditionVisible", true);
        if (isFirstRun) {
            showDialogAggrement();
            // The flag is cleared right after show() is called, regardless of how the user later
            // dismisses the dialog, so it never reappears.
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isTermsConditionVisible", false)
                    .apply();
        }
    }

    /**
     * Full-screen terms dialog. Both the close icon and OK chain into the sample-data prompt
     * before dismissing. Because it is cancelable, Back or an outside tap dismisses it without
     * reaching the sample-data check.
     */
    private void showDialogAggrement() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms_condition);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView img_close = dialog.findViewById(R.id.btn_close_terms);
        RelativeLayout rv_button = dialog.findViewById(R.id.layout_button);
        Button bt_ok = dialog.findViewById(R.id.btn_ok);
        // Makes the button row visible; this code never sets it hidden.
        rv_button.setVisibility(View.VISIBLE);

        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSampleDataDialog();
                dialog.dismiss();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSampleDataDialog();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Offers sample data only while the product table or the customer table is empty, for example
     * 0 products and 5 customers.
     */
    private void showSampleDataDialog() {
        int productRowCount = mDatabaseHandler.getAllProductCount();
        int customerRowCount = mDatabaseHandler.getAllCustomerCount();

        if (productRowCount == 0 || customerRowCount == 0) {
            boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .getBoolean("isFirstRun", true);
            // isFirstRun is cleared only when the dialog is actually shown. If both tables already
            // had rows, the flag stays true and a later call with an empty table can still show
            // it.
            if (isFirstRun) {
                showDialog();
                getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("isFirstRun", false)
                        .apply();

            }
        }
    }


    /**
     * Sample-data prompt. It is not cancelable, so the user must answer No, which just closes it,
     * or Yes.
     */
    private void showDialog() {
        final Dialog sampleDialog = new Dialog(getActivity());
        sampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sampleDialog.setContentView(R.layout.dialog_sample_data);
        sampleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnNO = sampleDialog.findViewById(R.id.no);
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sampleDialog.dismiss();
            }
        });
        Button btnYes = sampleDialog.findViewById(R.id.yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes dismisses first, then navigates to "Import entries" with flag
                // "customerProduct". It then adds Hindi ("hi") as a secondary language and turns
                // the commission module setting on.
                sampleDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "customerProduct");
                mFragmentHelper.navigateView("Import entries", bundle);
                setSecondaryLanguageHindi();
                setCommissionSampleModuleenable();

            }
        });
        sampleDialog.setCancelable(false);
        sampleDialog.setCanceledOnTouchOutside(false);
        sampleDialog.show();


    }

    private void setCommissionSampleModuleenable() {
        // Stores the enabled form of the is_commission_module setting, as produced by
        // FragmentHelper.getConfigValue(true).
        mDatabaseHandler.updateConfigSetting("is_commission_module", mFragmentHelper.getConfigValue(true));
    }

    private void setSecondaryLanguageHindi() {
        SupportLanguage supportLanguage = new SupportLanguage(getActivity());
        supportLanguage.addSecondaryLanguage("hi");
    }

    private void showHelpGuide() {

        boolean isFirstRun = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isHelpGuideFirstTime", true);
        if (isFirstRun) {
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                    .putBoolean("isHelpGuideFirstTime", false).apply();
            showHelpGuideDialog(getResources().getDrawable(R.mipmap.coach_mark_img));
        }

    }

    private void showHelpGuideDialog(Drawable coachMarkImage) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_guide_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final RelativeLayout Rlayout = dialog.findViewById(R.id.help_guide_layout);
        Rlayout.setBackgroundDrawable(coachMarkImage);
        Button btnSkip = dialog.findViewById(R.id.skip);
        Button btnContinueStep = dialog.findViewById(R.id.continue_step);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnContinueStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (Rlayout.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.coach_mark_img).getConstantState())) {
                    showHelpGuideDialog(getResources().getDrawable(R.mipmap.payment_list_coach_mark));
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void callAdapter() {
        // Three columns, so for example 12 tiles lay out as 4 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRvMenuLayout.setLayoutManager(gridLayoutManager);

        HomeAdapter adapter = new HomeAdapter(getActivity(), mImagesArrayList);
        mRvMenuLayout.setAdapter(adapter);
        // Runs after the adapter is set, so the first-run dialogs open over an already populated
        // grid.
        showDialogforAggrement();

    }

    /**
     * Default tile set of ten, used when no column string is stored: Sales, Purchase, Products,
     * Catalog, web connect, Inventory, Customers, Reports, Import/Export and More.
     */
    private void createArrayList() {

        setSales();
        setPurchase();
        setProducts();
        setCatalog();
        setWooCommercePlugin();
        setInventory();
        setCustomers();
        setReports();
        setImportExport();
        setMoreIcon();
    }

    /**
     * Shows the Up arrow and the standard title instead of a custom action-bar view, and titles
     * the bar with the dashboard string.
     */
    private void setToolBarDrawer() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.dashboard));
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.dashboard));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The module-configuration menu item is hidden in guest mode and shown otherwise.
        if(configurationData.getGuestModeConfiguration()){
            menu.findItem(R.id.setting_screen_visibility).setVisible(false);
        }else{
            menu.findItem(R.id.setting_screen_visibility).setVisible(true);
        }

        // Posting defers the lookup until after the current message, when the action bar has laid
        // out its menu views and findViewById can return the search item's view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = MainActivity.instance.findViewById(R.id.action_search);
                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return false;
                        }
                    });
                }
            }
        });

    }

    /**
     * Opens the module-configuration dialog for the settings item. It returns true for every item
     * id, so the selection is treated as handled even for items this switch ignores.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        switch (id) {
            case R.id.setting_screen_visibility:
                try {
                    Bundle bundle = new Bundle();
                    // The "fromDashboard" flag tells FragmentModuleConfig where it was opened
                    // from.
                    bundle.putString("flag", "fromDashboard");
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentModuleConfig fragmentModuleConfig = new FragmentModuleConfig();
                    fragmentModuleConfig.setArguments(bundle);
                    fragmentModuleConfig.show(fm, "Module Config Fragment");
                } catch (Exception w) {
                    Log.d("actionSearch",""+w);
                }
                break;

        }
        return true;
    }

    private void initView() {

        initRecyclerView();
    }

    private void initRecyclerView() {
        // R.id.images_id is the grid's RecyclerView; it must be found here, before callAdapter
        // sets its layout manager and adapter.
        mRvMenuLayout = rootView.findViewById(R.id.images_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the "DashBoard" screen on every resume, including returns from other screens, not
        // only on first creation.
        Analytics.getInstance().trackScreenView("DashBoard");
    }
}
