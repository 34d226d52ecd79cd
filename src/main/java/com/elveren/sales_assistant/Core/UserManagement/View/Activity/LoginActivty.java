/*
 * Hosts the login screen. onCreate builds helpers, wires a toolbar and a navigation drawer, and
 * places a login fragment in the frame container. Drawer items open other screens by name through
 * FragmentHelper, open a user-guide document in an external viewer, or ask to exit the app. Back
 * presses find the visible secondary fragment by its tag and pop it, and close the activity when
 * the login fragment is showing. The soft keyboard is hidden on every touch and while the drawer
 * slides, using the static loginInstance that onCreate sets.
 */
package com.elveren.sales_assistant.Core.UserManagement.View.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.elveren.sales_assistant.Core.Extra.DataModel.FromDB.SupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentAboutApp;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentRequestNewFeature;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentSupportLanguage;
import com.elveren.sales_assistant.Core.Extra.View.Fragment.FragmentTermsCondition;
import com.elveren.sales_assistant.Core.UserManagement.Model.Session.UserManagement;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentForgetPassword;
import com.elveren.sales_assistant.Core.UserManagement.View.Fragment.FragmentLogin;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Activity class to show the login screen
 */

public class LoginActivty extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Toolbar mToolbar;
    DrawerLayout mDrawerLayout;
    /**
     * Static, so it is reachable without an activity reference; setUp reassigns it, and the
     * instance built there is the one the drawer and onOptionsItemSelected use.
     */
    public static ActionBarDrawerToggle mLoginDrawerToggle;
    FragmentHelper objFragmentHelper;
    FrameLayout frameLayout;
    private boolean inBed = false;
    /**
     * Set in onCreate before any setup runs; the drawer slide callback and dispatchTouchEvent use
     * it as the context for hiding the keyboard.
     */
    public static LoginActivty loginInstance;
    FragmentLogin fragmentLogin;
    private UserManagement objUserManagement;
    private SupportLanguage objSupportLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initDrawer, because the drawer callbacks read it.
        loginInstance = this;
        setContentView(R.layout.login);
        // initObject runs first because showVersion, called from initDrawer, needs
        // objSupportLanguage; initDrawer also needs the layout set just above.
        initObject();
        // initVariable assigns mToolbar from R.id.toolbar, and initDrawer then replaces it with
        // toolbar_login, so the drawer ends up working with the login toolbar.
        initVariable();
        initDrawer();
        showLoginPage();

    }

    private void initObject() {
        objFragmentHelper = new FragmentHelper(this);
        objSupportLanguage = new SupportLanguage(this);
        objUserManagement = new UserManagement(this);
    }

    private void initDrawer() {
        String title = getString(R.string.app_name);
        mToolbar = findViewById(R.id.toolbar_login);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.c_black));
        mDrawerLayout = findViewById(R.id.drawer_layout_login);
        // This toggle is replaced inside setUp, which builds a subclass with drawer callbacks and
        // assigns it to the same field.
        mLoginDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        setUp();
        // Registers the toggle made in setUp, because setUp has already overwritten the field.
        mDrawerLayout.setDrawerListener(mLoginDrawerToggle);
        mLoginDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view_login);
        showVersion(navigationView);
        View headerView = navigationView.getHeaderView(0);
        TextView tvUserName = headerView.findViewById(R.id.user_name_value);
        // The drawer header shows the generic user string as the user name on this screen.
        tvUserName.setText(getString(R.string.user));

        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Sets the drawer item titles; the package lookup result is not kept, so a missing package
     * only prints a stack trace.
     */
    private void showVersion(NavigationView navigationView) {
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Menu menu = navigationView.getMenu();
        MenuItem logoutItem = menu.findItem(R.id.about_app_login);
        MenuItem chooselanguage = menu.findItem(R.id.language_support_login);
        inBed = true;
        logoutItem.setTitle(getResources().getString(R.string.about_app));

        // When a language other than en_US is selected, the English label is appended. For
        // example, with fr_FR saved the item reads the localized select_language text followed by
        // /Choose Language; with an empty selection or en_US it shows that text alone.
        if (!objSupportLanguage.getSelectedLanguage().equals("") && !objSupportLanguage.getSelectedLanguage().equals("en_US")) {
            chooselanguage.setTitle(getString(R.string.select_language) + "/Choose Language");

        } else {
            chooselanguage.setTitle(getString(R.string.select_language));

        }
    }


    /**
     * Builds the drawer toggle as an anonymous subclass so that drawer movement refreshes the
     * options menu, hides the keyboard and fades the toolbar.
     */
    public void setUp() {
        mLoginDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close /* "close drawer" description for accessibility */
        ) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Rebuilds the options menu so its items reflect the drawer's new state.
                    invalidateOptionsMenu();
                }

            }


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    invalidateOptionsMenu();
                }

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Runs on every slide step; hideKeyboard catches and prints exceptions, so calling
                // it repeatedly here does not interrupt the slide.
                hideKeyboard(true, loginInstance);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Fades the toolbar to at most half opacity: offset 0 gives alpha 1, offset
                    // 0.5 gives 0.75, and a fully open drawer (1) gives 0.5.
                    mToolbar.setAlpha(1 - slideOffset / 2);
                }
            }
        };
        mDrawerLayout.setDrawerListener(mLoginDrawerToggle);
        // syncState is posted so it runs after the layout pass, when the drawer's open or closed
        // state is settled and the indicator can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mLoginDrawerToggle.syncState();
            }
        });
    }

    /**
     * Does nothing when val is false; exceptions thrown inside are printed rather than passed to
     * the caller.
     */
    private void hideKeyboard(boolean val, LoginActivty context) {
        try {
            View view = context.getWindow().getCurrentFocus();
            if (val) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                assert view != null;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the frame content with a new login fragment tagged Login and adds it to the back
     * stack under the same name; onBackPressed finds it by that tag.
     */
    private void showLoginPage() {
        FragmentLogin fragment = new FragmentLogin();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment, "Login");
        fragmentTransaction.addToBackStack("Login");
        fragmentTransaction.show(fragment).commit();
    }

    private void initVariable() {
        mToolbar = findViewById(R.id.toolbar);
        frameLayout = findViewById(R.id.frame);

    }


    /**
     * Checks the secondary screens in a fixed order and pops the back stack for the first one that
     * is visible, returning to the screen below it.
     */
    @Override
    public void onBackPressed() {
        fragmentLogin = (FragmentLogin) getSupportFragmentManager().findFragmentByTag("Login");
        FragmentForgetPassword fragmentForgetPassword = (FragmentForgetPassword) getSupportFragmentManager().findFragmentByTag("Forgot Password");
        FragmentAboutApp fragmentAboutApp = (FragmentAboutApp) getSupportFragmentManager().findFragmentByTag("About App");
        FragmentSupportLanguage fragmentSupportLanguage = (FragmentSupportLanguage) getSupportFragmentManager().findFragmentByTag("Choose Language");
        FragmentRequestNewFeature fragment = (FragmentRequestNewFeature) getSupportFragmentManager().findFragmentByTag("Request New Feature");
        FragmentTermsCondition fragmentTermsCondition = (FragmentTermsCondition) getSupportFragmentManager().findFragmentByTag("Terms And Condition");

        if (fragmentForgetPassword != null && fragmentForgetPassword.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (fragmentAboutApp != null && fragmentAboutApp.isVisible()) {
            Log.d("fragmentAboutApp", "" + fragmentAboutApp);
            getSupportFragmentManager().popBackStack();
        } else if (fragmentTermsCondition != null && fragmentTermsCondition.isVisible()) {
            Log.d("fragmentTermsCondition", "" + fragmentTermsCondition);
            getSupportFragmentManager().popBackStack();
        } else if (fragmentSupportLanguage != null && fragmentSupportLanguage.isVisible()) {
            Log.d("fragmentAboutApp", "" + fragmentAboutApp);
            getSupportFragmentManager().popBackStack();
        } else if (fragment != null && fragment.isVisible()) {
            Log.d("fragmentAboutApp", "" + fragmentAboutApp);
            getSupportFragmentManager().popBackStack();
        } else {
            // With the login fragment showing, the activity closes instead of popping, since
            // popping its back stack entry would undo the replace and leave the frame empty.
            if (fragmentLogin != null && fragmentLogin.isVisible()) {
                finish();
            } else {
                // In any other state the default handling runs first, and then the activity
                // finishes anyway.
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each case passes a target screen name to FragmentHelper.navigateView or runs a local
        // action; items without a case only close the drawer.
        switch (menuItem.getItemId()) {

            case R.id.about_app_login:
                objFragmentHelper.navigateView("About App", null);
                break;
            case R.id.language_support_login:
                objFragmentHelper.navigateView("Choose Primary Language", null);
                break;

            case R.id.request_feature_login:
                objFragmentHelper.navigateView("Request New Feature", null);
                break;
            case R.id.user_guide_login:
                showHelperContent();
                break;
            case  R.id.exit_app:
                showExitDialog();
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout_login)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * The dialog is not cancelable, so only its two buttons dismiss it. Exit stores a false logout
     * flag, records an analytics event and finishes this activity.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.EXIST_CONFIRMATION));
        alertDialog.setNegativeButton(getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();  } } );
        alertDialog.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {    @Override  public void onClick(DialogInterface dialog, int which) { objUserManagement.addLogoutFlag(false);   Analytics.getInstance().trackEvent("Close App", "User Exit", "App Exit", 1L);  finish(); } } );
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Opens the user guide through an ACTION_VIEW intent, so the display is left to whichever app
     * handles that link.
     */
    private void showHelperContent() {
        Intent contactUsIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://docs.google.com/viewerng/viewer?url=http://www.vendor-site.example/wp-content/uploads/2016/11/Sales-Assist_User-Guide_1.pdf&hl"));
        startActivity(contactUsIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle consume the home button press that opens or closes the drawer.
        if (mLoginDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the soft keyboard on every touch while a view has focus, then dispatches the event
     * normally so taps still reach their targets; any exception from the hiding is printed and
     * ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if ( getCurrentFocus() != null) {
                try {
                    View view = loginInstance.getWindow().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) loginInstance.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }catch (Exception je){
                    je.printStackTrace();
                }

            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }
}
