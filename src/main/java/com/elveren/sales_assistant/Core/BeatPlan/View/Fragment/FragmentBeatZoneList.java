/*
 * Shows the stored beat zones in a list and lets the user add a zone by name. onCreateView
 * inflates the layout, sets the shared action bar title through MainActivity.instance and binds
 * the views. It then loads rows under the "beat_zone" key from a BeatViewModel into an
 * AdapterBeatZoneList. The create button opens a dialog that validates the name, hands a
 * one-entity list to the view model and rejects duplicates. It then navigates to "Beat Zone List"
 * again to rebuild the screen. The help item opens the help document screen with a flag for this
 * list.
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
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterBeatZoneList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

/**
 * Zone List Fragment
 */
public class FragmentBeatZoneList extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout; initVariable depends on it being set first.
     */
    View   rootView;
    RecyclerView rvZoneList;
    TextView tvZoneName, tvNoZoneAvailable;
    private  Button btncreateZone;
    /**
     * A fresh instance per onCreateView, shared by the list load and the dialog's save path.
     */
    BeatViewModel objBeatViewModel;
    AdapterBeatZoneList zoneAdapter;
    DatabaseHandler objDatabaseHandler;
    /**
     * Serves both help navigation and the reload after a save attempt.
     */
    FragmentHelper objFragmentHelper;
    /**
     * Holds whatever getBeatData returned; it stays null until showZoneList runs.
     */
    private ArrayList<SetGetBeatEntity> zoneList;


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
        rootView         = inflater.inflate(R.layout.fragment_beat_zone_list, container, false);
        objBeatViewModel = new BeatViewModel(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());

        // The action bar belongs to the activity, reached statically, so the title and up arrow
        // are reset each time this view is created.
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.manage_zone_list);
        MainActivity.instance.getSupportActionBar().setTitle(R.string.manage_zone_list);
        setHasOptionsMenu(true);

        // Views are bound first, because the listener and the list load both use the bound fields.
        initVariable();
        setClickListner();
        showZoneList("beat_zone");

        return rootView;
    }

    /**
     * Initialize variable
     */
    private void initVariable() {
        rvZoneList       = (RecyclerView) rootView.findViewById(R.id.rv_zone_list);
        btncreateZone    = (Button) rootView.findViewById(R.id.btn_create_zone);
        tvNoZoneAvailable = (TextView) rootView.findViewById(R.id.tv_no_zone_available);
        tvZoneName       = (TextView) rootView.findViewById(R.id.tv_zone_name);
    }

    /**
     * The click listner
     */
    private void setClickListner() {
        btncreateZone.setOnClickListener(this);
    }

    /**
     * show Zone List
     */
    private void showZoneList(String key) {
        try {
            zoneList = new ArrayList<SetGetBeatEntity>();
            // Unlike the locality list, no filter is set before this fetch; only the key is
            // passed.
            zoneList = objBeatViewModel.getBeatData(key);
            Log.d("aa_ZoneList",""+ zoneList.size());
            // Rows present: a vertical layout manager and a new adapter are attached. Null or zero
            // rows: the no-zone text and the create button become visible, and no adapter is set.
            if (zoneList != null && zoneList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvZoneList           .setLayoutManager(linearLayoutManager);
                // Lets the RecyclerView skip resizing itself when adapter contents change.
                rvZoneList           .setHasFixedSize(true);
                zoneAdapter = new AdapterBeatZoneList(getActivity(), zoneList);
                rvZoneList           .setAdapter(zoneAdapter);
            }else {
                tvNoZoneAvailable.setVisibility(View.VISIBLE );
                btncreateZone.setVisibility(View.VISIBLE);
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
        // No menu is inflated here; the already present help item is only made visible.
        menu.findItem(R.id.help_guide).setVisible(true);
        // Deferred so it runs after the action bar has built the item's view; an immediate lookup
        // might find nothing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View actionBarItemView = MainActivity.instance.findViewById(R.id.help_guide);
                if (actionBarItemView != null) {
                    actionBarItemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The long press is not consumed, so the item's default long-press
                            // behaviour still applies.
                            return false;
                        }
                    });

                }
            }
        });    }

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
            // Opens the help screen by name, with a bundle flag identifying the zone list
            // document.
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                bundle.putString("flag","beat_zone_list_doc");
                objFragmentHelper.navigateView("Help Document",bundle);
                break;

            default:
                break;
        }
        // Reports every item as handled, including ids not matched above.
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
            case R.id.btn_create_zone:
                showDialog();
                break;
        }
    }

    /**
     * This method is used to show the dialog box using custom dialog box
     */
    private void showDialog() {
        // Built on the activity instance; the cancel and outside-touch settings below restrict
        // closing to the close icon, Cancel or a successful OK.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog          .  requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog          .  setContentView(R.layout.dialog_beat_zone_create);
        final Window window = dialog.getWindow();
        window          . setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tittle = (TextView) dialog.findViewById(R.id.tv_confirm_dialog);
        tittle          . setText(R.string.add_zone);
        Button okBtn    = (Button)   dialog.findViewById(R.id.btn_ok);
        Button cancleBtn= (Button)   dialog.findViewById(R.id.btn_cancle);
        ImageView btnCloseDialog = (ImageView) dialog.findViewById(R.id.btn_close_dialog);
        final EditText etDescription = (EditText) dialog.findViewById(R.id.et_enter_zone);
        final TextInputLayout txtZoneDescription = (TextInputLayout) dialog.findViewById(R.id.til_input_zone);

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so it does not linger after the dialog goes.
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
                Validator objValidator= new Validator(getActivity());
                // When checkIsEmpty returns true for the trimmed name, focus moves back to the
                // input and no entity is built.
                if (objValidator.checkIsEmpty(etDescription.getText().toString().trim(),R.string.please_enter_zone,txtZoneDescription)){
                    requestFocus(etDescription);
                }else {
                    ArrayList<SetGetBeatEntity> objBeatList = new ArrayList<SetGetBeatEntity>();
                    SetGetBeatEntity objBeatEntity = new SetGetBeatEntity();
                    // The new zone carries only its trimmed name; no other field is set on the
                    // entity.
                    objBeatEntity.setZoneName(etDescription.getText().toString().trim());
                    objBeatList.add(objBeatEntity);
                    // The list is given to the view model before both the duplicate check and add,
                    // which receives only the table key.
                    objBeatViewModel.setValue(objBeatList);
                    boolean isExist = objBeatViewModel.ifNameExist(etDescription.getText().toString(), "beat_zone");
                    // A name already present under "beat_zone" shows a toast and keeps the dialog
                    // open. Otherwise the zone is added, an Analytics event is sent and the dialog
                    // closes.
                    if (isExist) {
                        Toast.makeText(MainActivity.instance, R.string.zone_exist, Toast.LENGTH_LONG).show();
                    } else {
                        objBeatViewModel.add("beat_zone");
                        Analytics.getInstance().trackEvent("Beat Plan","Add","Beat Zone List",1L);
                        Toast.makeText(MainActivity.instance, R.string.zone_added, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                    // Executes whether or not the name was a duplicate, so the zone list is
                    // reloaded even while the dialog remains open.
                    objFragmentHelper.navigateView("Beat Zone List",null);
                }
            }
        });
        // Touches outside and the back button are both ignored by this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * This method is used to request focus on edittext
     *
     * @param view -Object
     */
    private void requestFocus(View view) {
        // The activity window's soft input mode is set to hidden only if the view takes focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen counts as another view.
        Analytics.getInstance().trackScreenView("Beat Zone List");
    }
}
