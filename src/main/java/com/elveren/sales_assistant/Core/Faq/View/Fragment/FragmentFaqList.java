/*
 * Lists stored FAQ questions in a RecyclerView and lets the user search them or open the add
 * screen from the action bar. onCreateView titles the action bar, and loadView binds the list and
 * fills it from DatabaseHandler.getFaqList or shows the empty-list text instead. The options menu
 * shows the add item, plus the search item when getAllFaqQue returns above zero, and keeps the
 * Menu in a field. Choosing search swaps the action bar title for a custom search view whose text
 * is passed to FaqAdapter.filter. Its cancel button restores the title and both menu items.
 */
package com.elveren.sales_assistant.Core.Faq.View.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Faq.View.Adapter.FaqAdapter;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentFaqList extends Fragment {
    private View rootView;
    private RecyclerView rvFaqQueView;
    private DatabaseHandler objDatabaseHandler;
    private ArrayList<SetGetFaqList> queList;
    private TextView tvNoFaqList;
    /**
     * Saved in onCreateOptionsMenu so the search view and its cancel button can later hide and
     * restore the add and search items.
     */
    private Menu menu;
    private RelativeLayout rlImportLayout;
    private FragmentHelper objFragmentHelper;
    /**
     * Created only when showFaqList finds at least one question; the search watcher and cancel
     * button call filter on it.
     */
    private FaqAdapter faqAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq_list, container, false);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.Business_faq));
        setHasOptionsMenu(true);
        MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.Business_faq));
        loadView();
        return rootView;
    }

    private void loadView() {
        initVariable();
        showFaqList();
    }

    private void initVariable() {
        rvFaqQueView = (RecyclerView) rootView.findViewById(R.id.rv_faq_list);
        tvNoFaqList = (TextView) rootView.findViewById(R.id.tv_no_Faq_list);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.add_payment).setVisible(true);
        // The search item is made visible only when getAllFaqQue returns above zero; otherwise it
        // keeps the visibility it already has.
        if (objDatabaseHandler.getAllFaqQue() > 0) {
            menu.findItem(R.id.search).setVisible(true);
        }
        this.menu = menu;

        // Posting to the main thread's queue defers the lookup until the menu has been handled, so
        // the action item's view can be found on the activity. If the view is still absent, the
        // listener is skipped.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View viw = MainActivity.instance.findViewById(R.id.add_payment);
                if (viw != null)
                    viw.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press unconsumed, so default
                            // long-click handling still runs.
                            return false;
                        }
                    });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_payment:
                objFragmentHelper.navigateView("Add New FAQ", null);
                break;
            case R.id.search:
                showEditTextOnToolbar();
        }
        // Every item, including any matched by neither case, is reported as handled here.
        return true;
    }

    private void showEditTextOnToolbar() {
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // The search view cannot be installed without an action bar, so a missing one fails at
        // once with an AssertionError.
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        actionBar.setDisplayShowTitleEnabled(false);
        // The hint and sizes below apply to views inside the custom view just set, so these
        // lookups must follow setCustomView.
        final EditText etsearchTxt = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        etsearchTxt.setHint(getActivity().getString(R.string.search_ques));
        final LinearLayout llToolbarSearchLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView ivCancel = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        ivCancel.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", windowWidth + "");
        // Multiplying before dividing avoids a zero width, since 333 / 444 alone is 0 in int
        // arithmetic. Example: on a 1080-pixel-wide screen the search layout gets 1080 * 333 / 444
        // = 810 pixels and the text field gets 810 - 75 = 735.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 333 / 444 - 75, ViewGroup.LayoutParams.WRAP_CONTENT);
        etsearchTxt.setLayoutParams(linearLayoutParams);
        llToolbarSearchLayout.setLayoutParams(layoutParams);
        // Focusing the field and toggling the keyboard lets the user type as soon as the search
        // view appears.
        etsearchTxt.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etsearchTxt.setCursorVisible(true);
        // Each watcher callback passes the text it receives to filter. afterTextChanged comes last
        // for an edit, so the field's full current text decides what the list finally shows.
        etsearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.d("before", charSequence.toString() + "");
                faqAdapter.filter(charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("onTextChange", charSequence.toString() + "");
                faqAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                Log.d("after", charSequence.toString() + "");
                faqAdapter.filter(charSequence.toString());
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                ivCancel.setVisibility(View.GONE);
                menu.findItem(R.id.add_payment).setVisible(true);
                menu.findItem(R.id.search).setVisible(true);
                // Clearing the text also fires the watcher; the explicit filter call below then
                // passes the empty string once more after the field is hidden.
                etsearchTxt.setText("");
                etsearchTxt.setVisibility(View.GONE);
                faqAdapter.filter(etsearchTxt.getText().toString());
            }
        });
        etsearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action toggles the soft input. Returning false lets
                // the field's default editor-action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                return false;
            }
        });
    }

    private void showFaqList() {
        try {
            queList = new ArrayList<>();
            // The list is read only from loadView, so database changes appear only when the view
            // is created again.
            queList = objDatabaseHandler.getFaqList();
            // A null or empty result leaves the RecyclerView without an adapter and shows the
            // empty-list message instead.
            if (queList != null && queList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvFaqQueView.setLayoutManager(linearLayoutManager);
                rvFaqQueView.setHasFixedSize(true);
                faqAdapter = new FaqAdapter(getActivity(), queList);
                rvFaqQueView.setAdapter(faqAdapter);
            } else {
                tvNoFaqList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the fragment resumes, not only when it is first created.
        Analytics.getInstance().trackScreenView("FAQ List");
    }

}
