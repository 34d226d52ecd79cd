/*
 * Shows the stored beat localities in a scrolling list and lets the user add one through a dialog.
 * onCreateView inflates the layout, sets up the shared action bar through the static
 * MainActivity.instance and binds the views. It then loads rows under the "beat_locality" key from
 * a BeatViewModel into an AdapterBeatLocalityList. The create button opens a dialog that checks
 * the chosen zone and the entered name, hands a one-entity list to the view model and rejects
 * duplicate names. It then navigates to "Beat Locality List" again, so the screen is rebuilt. The
 * help menu item opens the help document screen with a flag naming this list.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterBeatLocalityList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Locality List Fragment
 */
public class FragmentBeatLocalityList extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout; it must be assigned before initVariable runs, since every view lookup there
     * goes through it.
     */
    View rootView;
    RecyclerView rvLocalityList;
    TextView tvLocalityName, tvNoLocalityAvailable;
    private Button btncreateLocality;
    /**
     * Created anew in each onCreateView; the same instance serves the list load and the add flow
     * in the dialog.
     */
    BeatViewModel objBeatViewModel;
    AdapterBeatLocalityList localityAdapter;
    DatabaseHandler objDatabaseHandler;
    /**
     * Rows returned by the view model; it stays null until showLocalityList runs.
     */
    private ArrayList<SetGetBeatEntity> localityList;
    /**
     * Serves both the help screen navigation and the reload after the dialog's OK.
     */
    FragmentHelper objFragmentHelper;
    /**
     * On create view
     *
     * @param inflater - Object
     * @param container - Object
     * @param savedInstanceState - Object
     * @return View
     */

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView         = inflater.inflate(R.layout.fragment_beat_locality_list, container, false);
        objBeatViewModel = new BeatViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());

        // The bar belongs to the hosting activity and is reached through its static instance, so
        // the title and up arrow are set again each time this view is created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.manage_locality_list);
        MainActivity.instance.getSupportActionBar().setTitle(R.string.manage_locality_list);
        setHasOptionsMenu(true);

        // Order matters: views must be bound before the listener is attached and before the list
        // load fills them.
        initVariable();
        setClickListner();
        showLocalityList("beat_locality");

        return rootView;
    }

    /**
     * Initialize variable
     */
    private void initVariable() {
        rvLocalityList       = (RecyclerView) rootView.findViewById(R.id.rv_locality_list);
        btncreateLocality    = (Button) rootView.findViewById(R.id.btn_create_locality);
        tvNoLocalityAvailable = (TextView) rootView.findViewById(R.id.tv_no_locality_available);
        tvLocalityName       = (TextView) rootView.findViewById(R.id.tv_locality_name);
    }

    /**
     * The click listner
     */
    private void setClickListner() {
        btncreateLocality.setOnClickListener(this);
    }

    /**
     * show Locality List
     */
    private void showLocalityList(String key) {
        try {

            localityList = new ArrayList<SetGetBeatEntity>();
            // getBeatData is called only after the filter is set to "all", so any filtering the
            // view model applies during the fetch sees that value.
            objBeatViewModel.setfilter("all");
            localityList = objBeatViewModel.getBeatData(key);
            Log.d("fbll","aa_LocalityList "+ localityList.size());
            // A non-empty result gets a vertical LinearLayoutManager and a fresh adapter. A null
            // or empty result shows the no-locality text and the create button instead, and the
            // recycler gets no adapter.
            if (localityList != null && localityList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvLocalityList           .setLayoutManager(linearLayoutManager);
                // Declares that adapter changes do not change the RecyclerView's own size, so it
                // need not relayout itself when items change.
                rvLocalityList           .setHasFixedSize(true);
                localityAdapter = new AdapterBeatLocalityList(getActivity(), localityList);
                rvLocalityList           .setAdapter(localityAdapter);
            }else {
                tvNoLocalityAvailable.setVisibility(View.VISIBLE );
                btncreateLocality.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * on Create Option Menu
     *
     * @param menu    - Object
     * @param inflater - Object
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super     .onCreateOptionsMenu(menu, inflater);
        // This fragment inflates no menu itself; it only makes the existing help item visible.
        menu         .findItem      (R.id.help_guide).setVisible(true);
        // The lookup is posted to run after the current message, once the action bar has created
        // the item's view; called directly here, findViewById could return null.
        new Handler(). post(new Runnable() {
            @Override
            public void run() {
                View actionBarItemView = MainActivity.instance.findViewById(R.id.help_guide);
                if (actionBarItemView != null) {
                    actionBarItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false leaves the long press unconsumed, so the item's
                            // default long-press handling still runs.
                            return false;
                        }
                    });

                }
            }
        })   ;
    }

    /**
     * on Options Item Selected
     *
     * @param item - Object
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            // Navigates by screen name; the bundle's flag identifies this list's help document.
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag","beat_locality_list_doc");
                objFragmentHelper.navigateView("Help Document",bundle);
                break;

            default:
                break;
        }
        // Every item id, matched or not, is reported as handled.
        return true;
    }

    /**
     * on Click
     *
     * @param v - Object
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_locality:
                showLocalityDialog();
                break;
        }
    }

    /**
     * This method is used to show the dialog box using custom dialog box
     */
    private void showLocalityDialog() {
        // The dialog is built on the activity through its static instance, not on this fragment's
        // own context.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_beat_locality_create);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tittle = (TextView) dialog.findViewById(R.id.tv_confirm_dialog);
        tittle.setText(R.string.add_locality);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_enter_locality);
        final TextInputLayout txtLocalityDescription = (TextInputLayout) dialog.findViewById(R.id.til_input_locality);
        final EditText etLocalityCity = (EditText) dialog. findViewById(R.id.et_locality_city);
        final EditText etLocalityRegion = (EditText) dialog.findViewById(R.id.et_locality_region);
        final EditText etLocalityCountry = (EditText) dialog.findViewById(R.id.et_locality_country);
        final EditText etLocalityZip = (EditText) dialog. findViewById(R.id.et_locality_zip);
        final SpinnerZone spinnerZone = (SpinnerZone) dialog.findViewById(R.id.spinner_zonelist);
        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancleBtn = (Button) dialog.findViewById(R.id.btn_cancle);
        ImageView btnCloseDialog = (ImageView) dialog.findViewById(R.id.btn_close_dialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay open over the list.
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the zone entity at the spinner's selected position; null means there is no
                // item there, as when no zones exist yet.
                SetGetBeatEntity beatEntity = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
                if (beatEntity == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.please_create_zone), Toast.LENGTH_LONG).show();
                } else if (beatEntity.getZoneName() == null || beatEntity.getZoneName().equals(getActivity().getString(R.string.search_hint_zone))) {
                    Toast.makeText(MainActivity.instance, R.string.please_select_zone, Toast.LENGTH_LONG).show();
                } else {
                    Validator objValidator = new Validator(getActivity());
                    // When checkIsEmpty returns true for the trimmed name, focus returns to the
                    // name field and nothing is saved.
                    if (objValidator.checkIsEmpty(etDescription.getText().toString().trim(), R.string.please_enter_locality, txtLocalityDescription)) {
                        requestFocus(etDescription);
                    } else {
                        ArrayList<SetGetBeatEntity> objBeatList = new ArrayList<SetGetBeatEntity>();
                        SetGetBeatEntity objBeatEntity = new SetGetBeatEntity();
                        // Only the zone id is copied from the selected spinner entry. The other
                        // fields come from the trimmed inputs, and city, region, country and zip
                        // may be empty strings.
                        objBeatEntity.setZoneId(beatEntity.getZoneId());
                        objBeatEntity.setLocalityName(etDescription.getText().toString().trim());
                        objBeatEntity.setLocalityCity(etLocalityCity.getText().toString().trim());
                        objBeatEntity.setLocalityRegion(etLocalityRegion.getText().toString().trim());
                        objBeatEntity.setLocalityCountry(etLocalityCountry.getText().toString().trim());
                        objBeatEntity.setLocalityZipCode(etLocalityZip.getText().toString().trim());
                        objBeatList.add(objBeatEntity);
                        // The one-item list is handed to the view model before the duplicate check
                        // and before add, which is passed only the table key.
                        objBeatViewModel.setValue(objBeatList);
                        boolean isExist = objBeatViewModel.ifNameExist(etDescription.getText().toString(), "beat_locality");
                        // A name already present under "beat_locality" shows a toast and leaves
                        // the dialog open. Otherwise the entity is saved, an Analytics event is
                        // sent and the dialog closes.
                        if (isExist) {
                            Toast.makeText(MainActivity.instance, R.string.locality_exist, Toast.LENGTH_LONG).show();
                        } else {
                            objBeatViewModel.add("beat_locality");
                            Analytics.getInstance().trackEvent("Beat Plan", "Add", "Beat Locality List", 1L);
                            Toast.makeText(MainActivity.instance, R.string.locality_added, Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                        // Runs in both outcomes, so the list screen is navigated to again even
                        // when the name was a duplicate and the dialog is still showing.
                        objFragmentHelper.navigateView("Beat Locality List",null);
                    }

                }
            }

        });
        // With setCancelable(false) as well, back presses and outside touches do nothing, so only
        // the close icon, Cancel or a successful OK dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * This method is used to request focus on edittext
     *
     * @param view - Object
     */
    private void requestFocus(View view) {
        // The activity window's soft input mode is set to hidden only when the field actually
        // accepts focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        // The screen view is tracked on every resume, not only on first creation.
        super     .onResume();
        Analytics .getInstance().trackScreenView("Beat Locality List");
    }
}
