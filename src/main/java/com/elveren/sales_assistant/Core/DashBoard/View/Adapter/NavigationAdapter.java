/*
 * Fills the navigation drawer list, including categories whose subcategories expand inline.
 * getView inflates each row only once and appends its views to parallel lists that are looked up
 * by position. When a category has subcategories, getView builds a nested NavigationAdapter and
 * adds that adapter's rows to the row's hidden container. A row click sets isSubCategoryExist and
 * calls displaySubCategories. That method either expands or collapses the container, or closes the
 * drawer and dispatches on the category id to a screen, a dialog, an outside intent or logout.
 * Resources, dialogs and activity starts go through the static MainActivity.instance.
 */
package com.elveren.sales_assistant.Core.DashBoard.View.Adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.elveren.sales_assistant.Core.Catalog.Product.LanguageProduct.View.Fragment.FragmentLanguageProduct;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetStore;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Fragment.FragmentModuleConfig;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Activity.LoginActivty;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.CustomAnimation;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class NavigationAdapter extends ArrayAdapter {
    /**
     * A private copy of the constructor's items, so clearing or changing the caller's list later
     * does not affect lookups by position.
     */
    private ArrayList<SetGetCategories> mainList = new ArrayList<>();
    private DatabaseHandler mDatabaseHandler;
    private FragmentHelper objFragmentHelper;
    /**
     * Set by the row click listener just before displaySubCategories runs, so it describes the row
     * that was clicked last and decides whether that click toggles or navigates.
     */
    private boolean isSubCategoryExist;

    private TextView tvCategoryName;
    private Typeface customFont;
    private LinearLayout llMainLayout, llAdapterLayout;

    /**
     * Parallel lists in which index n must hold the views of row n. Views are appended as rows are
     * first inflated and then read with get(position), so this holds only when rows are first
     * inflated in position order 0, 1, 2 and so on.
     */
    private ArrayList<View> mainLayoutArrayList;
    private ArrayList<View> imageArrayList;
    private ArrayList<View> textArrayList;
    private ArrayList<View> adapterArrayList;
    private ImageView ivIndicator;
    private ArrayList<SetGetCategories> subCategoryArrayList;
    private Context context;

    public NavigationAdapter(Context context,
                             ArrayList<SetGetCategories> dataModels, String string) {

        // The superclass keeps its own reference to dataModels and returns getCount from it, while
        // getView and the click handling read mainList.
        super(context, R.layout.adapter_categories, dataModels);

        this.mainList.clear();
        this.mainList.addAll(dataModels);
        Log.d("mainList", "adapter" + mainList.size());

        this.context = context;
        initObjects(context);
        initVariables();
    }

    private void initObjects(Context context) {

        objFragmentHelper = new FragmentHelper(context);
        mDatabaseHandler = new DatabaseHandler(getContext());
    }

    private void initVariables() {

        mainLayoutArrayList = new ArrayList<View>();

        textArrayList = new ArrayList<View>();
        imageArrayList = new ArrayList<View>();
        adapterArrayList = new ArrayList<View>();
    }

    /**
     * Takes one of two paths, depending on the flag set by the click. If the row has
     * subcategories, the row's container toggles between shown and hidden, and the arrow and label
     * style change to match. Otherwise the drawer closes and the category id picks the
     * destination.
     */
    public void displaySubCategories(int clickPosition, View view) {
        if (isSubCategoryExist) {
            // A GONE container means the row is collapsed, so this branch expands it: the arrow
            // points down, the container slides in and the label turns bold.
            if (adapterArrayList.get(clickPosition).getVisibility() == View.GONE) {
                // when list is closed

                imageArrayList.get(clickPosition).setBackgroundResource(R.drawable.arrow_down_16);
                adapterArrayList.get(clickPosition).setVisibility(View.VISIBLE);
                CustomAnimation.slide_down(context, adapterArrayList.get(clickPosition));
                TextView tv = (TextView) textArrayList.get(clickPosition);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(MainActivity.instance.getResources().getColor(R.color.c_black));

            } else {
                // Collapsing sets the arrow back to point right and resets the label to a normal
                // typeface with customFont.
                imageArrayList.get(clickPosition).setBackgroundResource(R.drawable.arrow_right3);
                CustomAnimation.slide_up(context, adapterArrayList.get(clickPosition));
                adapterArrayList.get(clickPosition).setVisibility(View.GONE);
                TextView tv = (TextView) textArrayList.get(clickPosition);
                tv.setTextColor(context.getResources().getColor(R.color.c_black));
                tv.setTypeface(customFont, Typeface.NORMAL);
            }

        } else {

            // Only closes the drawer when a MainActivity instance is set, so this path does not
            // touch a null reference.
            if(null != MainActivity.instance) {
                MainActivity.instance.closeDrawer();    // close navigation drawer
            }
/*-------------subCategory-------------------------------------------------------------------------------------------------*/
            if (mainList.get(clickPosition).getSubcategoryArrayList().size() != 0) {

                Bundle bundle = new Bundle();
                bundle.putString("key", mainList.get(clickPosition).getId());
                objFragmentHelper.navigateView("Sub Order Form", bundle);
            } /*-------------subCategory-------------------------------------------------------------------------------------------------*/
            else {

                String navigationKey = mainList.get(clickPosition).getId();
                SettingViewModel objSettingViewModel;
                SetGetConfig setGetConfig;
                // The category id chooses the action. An id with no case falls to the default
                // branch, which passes it unchanged to navigateView as the destination name, so
                // ids there must be valid destination names. Switching on a null String would
                // throw a NullPointerException.
                switch (navigationKey) {
                    case "Home":
                        objFragmentHelper.navigateView("DashBoard", null);
                        break;
                    case "sales":
                        sales();
                        break;
                    case "purchase":
                        // The "purchase" id opens the purchase graph report through graph(), not a
                        // purchase screen.
                        graph();
                        break;
                    case "Rate us":

                        rateAndReviewApp();
                        break;

                    case "share":
                        share();
                        break;
                    case "Product Language List":
                        language(clickPosition);
                        break;
                    case "user_guide":
                        userGuide();
                        break;
                    case "FAQ Link":
                        faqLink();
                        break;
                    case "logout":
                        logout();
                        break;
                    case "Subscription":
                        MainActivity.instance.showDialogForSubscription();
                        break;
                    case "Web Connector":
                        ArrayList<SetGetStore> arrayListSatore = mDatabaseHandler.getAllStoreData();
                        if (arrayListSatore.size() > 0) {
                            MainActivity.instance.showDialogForStoreList();
                        } else {
                            objFragmentHelper.navigateView("Web Connector", null);
                        }
                        break;
                    case "Module Visibility Config":
                        moduleVisibility();
                        break;

                    case "Exit":
                        MainActivity.instance.showExitDialog();
                        break;
                    case "Terms Condition":
                        objFragmentHelper.navigateView("Terms And Condition", null);
                        break;

                    // "Login" acts only when guest mode is set in the stored configuration, and
                    // then it only shows a toast; otherwise the click does nothing.
                    case "Login":

                        objSettingViewModel = new SettingViewModel(MainActivity.instance);
                        setGetConfig = objSettingViewModel.get();

                        if (setGetConfig.getGuestModeConfiguration()) {
                            Toast.makeText(getContext(), getContext().getString(R.string.log_in_while_guest), Toast.LENGTH_LONG).show();
                        }

                        break;
                    default:
                        objFragmentHelper.navigateView(mainList.get(clickPosition).getId(), null);
                        break;

                }
            }
        }

    }

    /**
     * Opens "Help Document" with flag "faq_link". Any exception is logged and swallowed, so the
     * click then just does nothing.
     */
    private void faqLink() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "faq_link");
            objFragmentHelper.navigateView("Help Document", bundle);

        } catch (Exception e) {
            Log.d("moduleVisibility", "" + e);
        }
    }

    /**
     * Opens FragmentModuleConfig through its show(FragmentManager, tag) call on MainActivity's
     * support fragment manager, with flag "fromDrawer" in its arguments. Any exception, such as
     * one from a null MainActivity.instance, is logged and ignored.
     */
    private void moduleVisibility() {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "fromDrawer");
            FragmentManager fm = MainActivity.instance.getSupportFragmentManager();
            FragmentModuleConfig fragmentModuleConfig = new FragmentModuleConfig();
            fragmentModuleConfig.setArguments(bundle);
            fragmentModuleConfig.show(fm, "Module Config Fragment");
        } catch (Exception e) {
            Log.d("moduleVisibility", "" + e);
        }
    }


    /**
     * graph and sales both open "graph_report" and differ only in the "Graph" value, "purchase" or
     * "sales".
     */
    private void graph() {

        Bundle bundle = new Bundle();
        bundle.putString("Graph", "purchase");
        objFragmentHelper.navigateView("graph_report", bundle);
    }

    private void sales() {

        Bundle bundle = new Bundle();
        bundle.putString("Graph", "sales");
        objFragmentHelper.navigateView("graph_report", bundle);
    }

    /**
     * The logout confirmation appears only when the stored configuration has login enabled;
     * otherwise a toast explains that logging out needs login to be set.
     */
    private void logout() {
        SettingViewModel objSettingViewModel = new SettingViewModel(MainActivity.instance);
        SetGetConfig setGetConfig = objSettingViewModel.get();
        if (setGetConfig.getLoginEnable()) {
            //only show when login flag was set
            showLogoutDialog();
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.validate_login_toast), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a fixed hosted PDF through a web viewer address with ACTION_VIEW, started from
     * MainActivity.instance.
     */
    private void userGuide() {
        Intent contactUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/viewerng/viewer?url=http://www.vendor.example/uploads/User-Guide.pdf"));
        MainActivity.instance.startActivity(contactUsIntent);
    }

    /**
     * Clears the product-language list's static filter and sort fields, then navigates using the
     * row's own id as the destination name.
     */
    private void language(int selectedPosition) {

        FragmentLanguageProduct.selectedFilter = "";
        FragmentLanguageProduct.selectedSortOrder = "";
        objFragmentHelper.navigateView(mainList.get(selectedPosition).getId(), null);

    }

    /**
     * Sends a plain-text share with a subject, and a body ending in the app's store link, through
     * ACTION_SEND with request code 0.
     */
    private void share() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.instance.getString(R.string.sales_share_app_subject));
        String sAux = MainActivity.instance.getString(R.string.sales_share_app_body) + "\n" + "https://play.google.com/store/apps/details?id=com.elveren.sales_assistant";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        MainActivity.instance.startActivityForResult(sharingIntent, 0);
    }


    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons. Confirming
     * sets the logout flag, records analytics events, starts LoginActivty and finishes
     * MainActivity; the negative button only dismisses the dialog.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(MainActivity.instance)
                .setTitle(MainActivity.instance.getString(R.string.dialog_confirmation_header_logout))
                .setMessage(MainActivity.instance.getString(R.string.dialog_delete_text_logout))
                .setPositiveButton(MainActivity.instance.getString(R.string.dialog_delete_header_logout), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UserManagement objUserManagement = new UserManagement(MainActivity.instance);
                        objUserManagement.addLogoutFlag(true);
                        dialog.dismiss();
                        Analytics.getInstance().trackEvent("LogIn/Logout", "User Logout", "LogOut", 1);
                        Analytics.getInstance().trackScreenView("LogOut");
                        Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.logout_toast), Toast.LENGTH_SHORT).show();

                        Log.d("NA", "aa_" + "Logout" + " " + "LogOut");

                        Intent intent = new Intent(MainActivity.instance, LoginActivty.class);
                        MainActivity.instance.startActivity(intent);
                        MainActivity.instance.finish();
                        // Clears the static activity reference, so any later code that reads
                        // MainActivity.instance gets null.
                        MainActivity.instance = null;

                    }
                }).setNegativeButton(MainActivity.instance.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }


    /**
     * Opens the store listing for this package through a market: URI; if no installed app can
     * handle it, ActivityNotFoundException is caught and an error toast appears.
     */
    private void rateAndReviewApp() {

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }

    private void getSubCategories(int position) {

        subCategoryArrayList = mainList.get(position).getSubcategoryArrayList();
    }


    /**
     * Builds a row only when convertView is null; a recycled view comes back unchanged with its
     * old content and listener. Subcategory rows are inflated up front by a nested
     * NavigationAdapter, and that adapter keeps its own lists and flag, so clicks on sub-rows are
     * handled inside it and deeper levels nest the same way.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_categories, parent,
                    false);

            initializeVariables(position, convertView);
            getSubCategories(position);
            // A category with subcategories gets a right-pointing arrow and its child rows; a
            // category with none has its arrow hidden.
            if (subCategoryArrayList.size() > 0) {

                imageArrayList.get(position).setBackgroundResource(R.drawable.arrow_right3);

                NavigationAdapter objCategoriesAdapter = new NavigationAdapter(context, subCategoryArrayList, "Sub_Category");

                // Each child row is requested with a null convertView, so the nested adapter
                // inflates rows 0 to n-1 in order and its parallel lists line up with positions.
                for (int i = 0; i < objCategoriesAdapter.getCount(); i++) {

                    ((LinearLayout) adapterArrayList.get(position)).addView(objCategoriesAdapter.getView(i, null, (LinearLayout) adapterArrayList.get(position)));
                }

            } else {

                imageArrayList.get(position).setVisibility(View.GONE);
            }

            mainLayoutArrayList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is worked out again from mainList on every click, so it always
                    // matches the row that was just clicked.
                    if (mainList.get(position).getSubcategoryArrayList().size() > 0) {
                        isSubCategoryExist = true;
                    } else {
                        isSubCategoryExist = false;
                    }

                    displaySubCategories(position, v);
                }
            });
        }

        return convertView;
    }

    /**
     * Appends this row's views to the parallel lists and then reads them back with get(position);
     * this returns this row's views only while the lists are filled in position order.
     */
    private void initializeVariables(int position, View convertView) {

        initLinearLayout(convertView);
        mainLayoutArrayList.add(llMainLayout);
        mainLayoutArrayList.get(position).setTag(mainList.get(position).getCategoryName());
        adapterArrayList.add(llAdapterLayout);

        tvCategoryName = (TextView) convertView.findViewById(R.id.category_name);
        tvCategoryName.setTypeface(customFont, Typeface.NORMAL);

        // Padding values are raw pixels, so the 20-pixel left inset looks narrower on denser
        // screens.
        tvCategoryName.setPadding(20, 0, 0, 0);
        textArrayList.add(tvCategoryName);
        ((TextView) textArrayList.get(position)).setText(mainList.get(position).getCategoryName());
        ((TextView) textArrayList.get(position)).setTextColor(MainActivity.instance.getResources().getColor(R.color.c_black));

        ivIndicator = (ImageView) convertView.findViewById(R.id.arrow_image);
        imageArrayList.add(ivIndicator);

        subCategoryArrayList = mainList.get(position).getSubcategoryArrayList();
    }

    private void initLinearLayout(View convertView) {

        llMainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
        llAdapterLayout = (LinearLayout) convertView.findViewById(R.id.adapter_layout);
    }
}
