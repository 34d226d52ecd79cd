/*
 * Fragment screen that creates a new beat or edits an existing one: a name, a date, a zone and a
 * locality chosen from two spinners, and a set of customers drawn from the chosen locality.
 * onCreateView builds the view models and database helpers, wires the views and listeners, stamps
 * today's date, then reads any arguments; a bundle carrying "beat_name" switches the screen to
 * edit mode and fills the fields. Choosing a zone resets the static customer list and, when a real
 * locality is also chosen, loads that locality's customers into the list with the beat's saved
 * customers pre-checked. Pressing the add button runs validate(), which checks the fields in a
 * fixed order. It then either inserts a beat_details row plus its beat_to_customer rows, or
 * updates the row and replaces its customer rows, popping the back stack on success.
 */
package com.elveren.sales_assistant.Core.BeatPlan.View.Fragment;

import android.app.DatePickerDialog;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.BeatPlan.DataModel.DB.BeatDbHandler;
import com.elveren.sales_assistant.Core.BeatPlan.Model.Entity.SetGetBeatEntity;
import com.elveren.sales_assistant.Core.BeatPlan.View.Adapter.AdapterBeatCustomerList;
import com.elveren.sales_assistant.Core.BeatPlan.ViewModel.BeatViewModel;
import com.elveren.sales_assistant.Core.Customer.Model.Entity.SetGetPartyName;
import com.elveren.sales_assistant.Core.Customer.ViewModel.CustomerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.Constants;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for the calendar and add buttons and as the item-selected
 * listener for both spinners, so onClick and onItemSelected must work out which view fired or read
 * the spinners directly.
 */
public class FragmentBeatCreatNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private EditText etBeatName;
    private TextInputLayout tilBeatName;
    private TextView tvBeatDate;
    private ImageButton ibBeatCalender;
    private Button btnAddBeat;
    /**
     * Year, zero-based month (as Calendar and DatePickerDialog use it) and day; they seed the date
     * picker and, once datePicked is set, form the beat date that validate() compares.
     */
    private int mDay, mMonth, mYear;
    private BeatDbHandler objBeatDbHandler;
    private Context context;
    private String beatName, beatDate, beatZone, beatLocality;
    private SetGetConfig configurationData = null;
    private FragmentHelper objFragmentHelper;
    /**
     * Holds the "flag" argument: null means add mode, and the exact string "Update" selects
     * updateBeatDetails() in validate() and hides the help menu item.
     */
    private String isUpdate = null;
    /**
     * Beat id from the arguments in edit mode. It keys the beat update, the deletion of old
     * customer rows and the lookup of pre-checked customers; as an int field it is 0 when no
     * argument sets it.
     */
    private int id;
    /**
     * Today's date as formatted by sdf in setCurrentDate(); validate() parses it back to get the
     * earliest date a beat may have.
     */
    private String dateString;
    Date strDate;
    SimpleDateFormat sdf;
    private AdapterBeatCustomerList adapterBeatCustomerList;
    /**
     * Public static list of customers chosen for the beat. validate() refuses to save while it is
     * empty, and both save paths copy each entry's code and name into beat_to_customer rows. It is
     * replaced with a new empty list in onCreateView and on every spinner selection.
     */
    public static ArrayList<SetGetBeatEntity> beatCustomersList;
    /**
     * Static id of the selected zone as a string, or null while no zone or the hint entry is
     * selected; null disables the locality spinner.
     */
    public static String zoneId = null;
    public boolean isCustomerChecked = false;
    Date strDate1 = null;
    /**
     * True only after the user confirms a day in the picker; it decides whether validate() builds
     * the beat date from mYear, mMonth and mDay or parses the date text.
     */
    private boolean datePicked = false;
    private CustomerViewModel objCustomerViewModel;
    RecyclerView rvBeatCustomer;
    /**
     * Static container around the customer list; it is made visible once a locality has customers
     * and hidden by setVisible().
     */
    public static RelativeLayout rlBeatCustomer;
    View rootView;
    private BeatViewModel objBeatViewModel;
    private SpinnerZone spinnerZone;
    private SpinnerLocality spinnerLocality;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All later steps look their views up in this root, so it has to exist before
        // initVariable() runs.
        rootView = inflater.inflate(R.layout.fragment_beat_create_new, container, false);
        // The static list is replaced here so a newly created screen starts with no customers
        // selected.
        beatCustomersList = new ArrayList<>();
        objCustomerViewModel = new CustomerViewModel(getActivity());
        objBeatViewModel = new BeatViewModel(getActivity());
        objBeatDbHandler = new BeatDbHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        configurationData = new SetGetConfig();
        // zoneId is static, so it is cleared here to keep a value from an earlier screen from
        // carrying over.
        zoneId = null;
        // The stored configuration supplies the date format that onDateSet uses to decide whether
        // day or month comes first.
        configurationData = objFragmentHelper.getConfigDataFromDB();
        setHasOptionsMenu(true);
        // Order matters: views and listeners first, then setCurrentDate() writes today into
        // tvBeatDate and creates sdf, and getBundleData() runs last so edit-mode values overwrite
        // the default date and spinner choices.
        initVariable();
        setClickListner();
        setCurrentDate();
        getBundleData();
        return rootView;
    }

    private void initVariable() {
        etBeatName = rootView.findViewById(R.id.et_beat_name_new);
        tilBeatName = rootView.findViewById(R.id.til_beat_name);
        tvBeatDate = rootView.findViewById(R.id.tv_beat_date);
        ibBeatCalender = rootView.findViewById(R.id.ib_beat_calender);
        btnAddBeat = rootView.findViewById(R.id.btn_add_beat);
        spinnerZone = rootView.findViewById(R.id.spinner_zonelist);
        spinnerZone.setOnItemSelectedListener(this);
        spinnerLocality = rootView.findViewById(R.id.spinner_localitylist);
        spinnerLocality.setOnItemSelectedListener(this);
        rvBeatCustomer = rootView.findViewById(R.id.rv_beat_customer_list);
        rlBeatCustomer = rootView.findViewById(R.id.rl_beat_customer_list);
    }

    private void setClickListner() {
        btnAddBeat.setOnClickListener(this);
        ibBeatCalender.setOnClickListener(this);
    }

    /**
     * Decides add or edit mode from the fragment arguments and titles the action bar to match. In
     * edit mode it copies the stored beat fields, selects the stored zone and locality by name,
     * and shows a toast when either stored name is blank and no real spinner entry is chosen.
     */
    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // Only the presence of "beat_name" marks edit mode; arguments without it leave the
                // title, button text and fields untouched.
                if (bundle.containsKey("beat_name")) {
                    beatName = bundle.getString("beat_name");
                    beatDate = bundle.getString("beat_date");
                    beatZone = bundle.getString("beat_zone_name");
                    beatLocality = bundle.getString("beat_locality_name");
                    id = bundle.getInt("id");
                    isUpdate = bundle.getString("flag");
                    // The entries selected at this point decide which toast appears when the
                    // stored zone or locality is blank: a null item asks the user to create one, a
                    // null or hint name asks the user to select one.
                    SetGetBeatEntity setGetBeatEntity_is_spinner_selected_then = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
                    SetGetBeatEntity setGetBeatEntity_is_locality_selected_then = (SetGetBeatEntity) spinnerLocality.getItemAtPosition(spinnerLocality.getSelectedItemPosition());
                    if (beatZone == null || beatZone.equals("")) {
                        if (setGetBeatEntity_is_spinner_selected_then == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_create_zone), Toast.LENGTH_LONG).show();
                        } else if (setGetBeatEntity_is_spinner_selected_then.getZoneName() == null || setGetBeatEntity_is_spinner_selected_then.getZoneName().equals(getActivity().getString(R.string.search_hint_zone))) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_zone), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Selects the stored zone by its name rather than by an index.
                        spinnerZone.setSelectedPosition(beatZone);
                    }

                    if (beatLocality == null || beatLocality.equals("")) {
                        if (setGetBeatEntity_is_locality_selected_then == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_create_locality), Toast.LENGTH_LONG).show();
                        } else if (setGetBeatEntity_is_locality_selected_then.getLocalityName() == null || setGetBeatEntity_is_locality_selected_then.getLocalityName().equals(getActivity().getString(R.string.search_hint_locality))) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_locality), Toast.LENGTH_LONG).show();
                        } else {
                            Log.d("fbcn", "aa_do_nothing ");
                        }
                    } else {
                        spinnerLocality.setSelectedPosition(beatLocality);
                    }

                    // Writes the stored name and date, replacing the date setCurrentDate() put in
                    // the text view.
                    setData();
                    // In edit mode the button reads update; its click still goes through
                    // validate(), which picks the update path from isUpdate.
                    btnAddBeat.setText(getActivity().getString(R.string.update));
                    // The action bar is taken from the static MainActivity instance rather than
                    // from this fragment's own activity reference.
                    ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.edit_beat));
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_beat));
                }
            } else {
                // Without arguments the screen is in add mode and only the title is set.
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(R.string.add_beat);
                MainActivity.instance.getSupportActionBar().setTitle(R.string.add_beat);
            }
        } catch (Exception e) {
            // Any failure here is only logged, so the screen stays in whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    private void setData() {
        etBeatName.setText(beatName);
        tvBeatDate.setText(beatDate);
    }

    /**
     * Seeds the picker fields with today's date, shows today in tvBeatDate, and keeps the same
     * text in dateString as the lower bound for validate().
     */
    private void setCurrentDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentBeatDate = new Date();
            calendar.setTime(currentBeatDate);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Cleared so validate() reads the date from tvBeatDate until the user picks a day.
            datePicked = false;
            Date objDate = new Date();
            // This formatter parses both dateString and, unless a day was picked, the date text view
            // in validate(). Text set outside the picker must therefore match this pattern.
            sdf = new SimpleDateFormat(Constants.SHOW_DATE_FORMAT_RATE_PAYMENT);
            dateString = sdf.format(objDate);
            tvBeatDate.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker starting at mYear, mMonth and mDay, which is today until a day has been
     * picked and the last picked day after that.
     */
    private void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Text order follows the configured date format. validate() compares the
                        // picked day itself rather than parsing this text.
                        if (configurationData.getDateFromat().equals(getActivity().getString(R.string.datetime_1))) {
                            // monthOfYear is zero-based, hence the +1: dayOfMonth 5 with
                            // monthOfYear 2 shows as 5/3/ followed by the year, with no zero
                            // padding.
                            tvBeatDate.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);
                        } else {
                            // The expression starts with two ints, so monthOfYear + 1 is added as
                            // a number before the text is joined; the same pick shows as 3/5/
                            // followed by the year.
                            tvBeatDate.setText(monthOfYear + 1 + "/"
                                    + dayOfMonth + "/" + year);
                        }
                        // Kept so a reopened picker starts on this day and validate() can build
                        // the date from these fields instead of parsing the text.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        datePicked = true;
                    }
                }, mYear, mMonth, mDay);
        dialog.show();
    }

    /**
     * Hides the help item in edit mode and shows it otherwise. The posted runnable runs after this
     * call returns, looks the item's view up on the activity, and gives it a long-click listener
     * that returns false, so the long click is not consumed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isUpdate != null && isUpdate.equals("Update")) {
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.help_guide).setVisible(true);
        }
        // A Handler built without a looper binds to the current thread's looper, here the main
        // thread on which menu creation runs.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.help_guide);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is acted on, yet the method returns true for every item it receives.
        int id = item.getItemId();
        switch (id) {
            case R.id.help_guide:
                Bundle bundle = new Bundle();
                // The flag is carried in the bundle to the "Help Document" view opened below.
                bundle.putString("flag", "beat_add_new_doc");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ib_beat_calender:
                showDateDialog();
                break;
            case R.id.btn_add_beat:
                validate();
                break;
        }
    }

    /**
     * Gathers the two dates, then tests in this order and stops at the first failure with a
     * message: beat name, zone present, zone not the hint, locality present, locality not the
     * hint, at least one customer, beat date not before today. Only when all pass does it add
     * (isUpdate null) or update (isUpdate "Update").
     */
    private void validate() {
        try {
            Validator objValidator = new Validator(getActivity());
            SetGetBeatEntity setGetBeatEntitySpinnerZone = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
            SetGetBeatEntity setGetBeatEntitySpinnerLocality = (SetGetBeatEntity) spinnerLocality.getItemAtPosition(spinnerLocality.getSelectedItemPosition());
            try {
                // strDate is today as parsed back from the text saved in setCurrentDate(); it is
                // the lower bound for the beat date.
                strDate = sdf.parse(dateString);
                if (datePicked) {
                    // clear() zeroes every field first, so the picked day carries a midnight time
                    // rather than the current time of day.
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(mYear, mMonth, mDay);
                    strDate1 = picked.getTime();
                } else if (!tvBeatDate.getText().equals("")) {
                    // If parsing fails, the ParseException is caught below and strDate1 keeps
                    // whatever value it already had.
                    strDate1 = sdf.parse(String.valueOf(tvBeatDate.getText()));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A true result from checkIsEmpty moves focus to the name field and nothing further is
            // checked.
            if (objValidator.checkIsEmpty(etBeatName.getText().toString().trim(), R.string.please_enter_beat, tilBeatName)) {
                requestFocus(etBeatName);
            } else if (setGetBeatEntitySpinnerZone == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_create_zone), Toast.LENGTH_LONG).show();
            } else if (setGetBeatEntitySpinnerZone.getZoneName() == null || setGetBeatEntitySpinnerZone.getZoneName().equals(getActivity().getString(R.string.search_hint_zone))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_zone), Toast.LENGTH_LONG).show();
            } else if (setGetBeatEntitySpinnerLocality == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_create_locality), Toast.LENGTH_LONG).show();
            } else if (setGetBeatEntitySpinnerLocality.getLocalityName() == null || setGetBeatEntitySpinnerLocality.getLocalityName().equals(getActivity().getString(R.string.search_hint_locality))) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_locality), Toast.LENGTH_LONG).show();
            } else if (beatCustomersList.size() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_customer), Toast.LENGTH_LONG).show();
            } else if (strDate.getTime() > strDate1.getTime()) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.new_beat_message), Toast.LENGTH_LONG).show();
            } else {
                // Any other flag value falls through both branches and saves nothing.
                if (isUpdate == null) {
                    addBeatDetails();
                } else if (isUpdate.equals("Update")) {
                    updateBeatDetails();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one beat_details entity from the screen with sort order 1 and the edited id, and
     * hands it to a new view model. The duplicate-name check only blocks the save when the name
     * differs, ignoring case, from the name the beat was opened with, so keeping the same name or
     * changing only its case never counts as a clash.
     */
    private void updateBeatDetails() {
        try {
            ArrayList<SetGetBeatEntity> setValuesBeatDetails = new ArrayList<>();
            SetGetBeatEntity setGetBeatEntityBeatDetails = new SetGetBeatEntity();
            setGetBeatEntityBeatDetails.setBeatName(etBeatName.getText().toString().trim());
            setGetBeatEntityBeatDetails.setBeatDate(tvBeatDate.getText().toString().trim());
            setGetBeatEntityBeatDetails.setBeatSortOrder(1);
            SetGetBeatEntity setGetBeatZoneEntity = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
            setGetBeatEntityBeatDetails.setZoneName(setGetBeatZoneEntity.getZoneName());
            Log.d("aa_spinner_ZoneName", "fbcn " + setGetBeatZoneEntity.getZoneName());
            SetGetBeatEntity setGetBeatLocalityEntity = (SetGetBeatEntity) spinnerLocality.getItemAtPosition(spinnerLocality.getSelectedItemPosition());
            setGetBeatEntityBeatDetails.setLocalityName(setGetBeatLocalityEntity.getLocalityName());
            Log.d("aa_spinner_LocalityName", "fbcn " + setGetBeatLocalityEntity.getLocalityName());
            setGetBeatEntityBeatDetails.setBeatId(id);
            setValuesBeatDetails.add(setGetBeatEntityBeatDetails);
            BeatViewModel objBeatViewModel = new BeatViewModel(getActivity());
            objBeatViewModel.setValue(setValuesBeatDetails);
            boolean ifExist = objBeatViewModel.ifNameExist(etBeatName.getText().toString(), "beat_details");
            if (!etBeatName.getText().toString().equalsIgnoreCase(beatName)) {
                if (ifExist) {
                    Toast.makeText(MainActivity.instance, R.string.beat_exist, Toast.LENGTH_LONG).show();
                } else {
                    updateDataToDB(objBeatViewModel);
                }
            } else {
                updateDataToDB(objBeatViewModel);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Writes the edit on one view model in three steps: update the beat_details row from the
     * entity set earlier, then load the customer entities, delete every beat_to_customer row for
     * this id and add the current ones. Deleting first makes the stored customers match the
     * current list instead of merging with the old set. Only the add result decides success; -1
     * shows the failure toast and keeps the screen open.
     */
    private void updateDataToDB(BeatViewModel objBeatViewModel) {
        try {
            long rowId = objBeatViewModel.update("beat_details");
            Log.d("fbcn", "aa_rowId " + rowId);
            ArrayList<SetGetBeatEntity> setValuesBeatCustomers = new ArrayList<>();
            for (int i = 0; i < beatCustomersList.size(); i++) {
                SetGetBeatEntity setGetBeatCustomerEntity = new SetGetBeatEntity();
                setGetBeatCustomerEntity.setBeatCustomerCode(beatCustomersList.get(i).getBeatCustomerCode());
                setGetBeatCustomerEntity.setBeatCustomerName(beatCustomersList.get(i).getBeatCustomerName());
                setGetBeatCustomerEntity.setBeatId(id);
                setValuesBeatCustomers.add(setGetBeatCustomerEntity);
            }
            // update() has already used the beat entity, so the view model can now be switched to
            // the customer entities for the delete and add.
            objBeatViewModel.setValue(setValuesBeatCustomers);
            objBeatViewModel.delete("beat_to_customer", id);
            long rowId1 = objBeatViewModel.add("beat_to_customer");
            Log.d("fbcn", "aa_rowId1 " + rowId1);
            if (rowId1 != -1) {
                Analytics.getInstance().trackEvent("Beat Plan", "Update", "New Beat Plan", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.beat_updated), Toast.LENGTH_LONG).show();
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as the edit path but rejects any existing name. The beat row is
     * inserted first so its generated id can be read back and stamped on each customer row; the
     * customer rows cannot be built before that insert.
     */
    private void addBeatDetails() {
        try {
            ArrayList<SetGetBeatEntity> setValuesBeatDetails = new ArrayList<>();
            SetGetBeatEntity setGetBeatEntityBeatDetails = new SetGetBeatEntity();
            setGetBeatEntityBeatDetails.setBeatName(etBeatName.getText().toString().trim());
            setGetBeatEntityBeatDetails.setBeatDate(tvBeatDate.getText().toString().trim());
            setGetBeatEntityBeatDetails.setBeatSortOrder(1);
            SetGetBeatEntity setGetBeatZoneEntity = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
            setGetBeatEntityBeatDetails.setZoneName(setGetBeatZoneEntity.getZoneName());
            Log.d("fbcn", "aa_spinner_ZoneName "+setGetBeatZoneEntity.getZoneName());
            SetGetBeatEntity setGetBeatLocalityEntity = (SetGetBeatEntity) spinnerLocality.getItemAtPosition(spinnerLocality.getSelectedItemPosition());
            setGetBeatEntityBeatDetails.setLocalityName(setGetBeatLocalityEntity.getLocalityName());
            Log.d("fbcn", "aa_spinner_LocalityName "+setGetBeatLocalityEntity.getLocalityName());
            setValuesBeatDetails.add(setGetBeatEntityBeatDetails);
            BeatViewModel objBeatViewModel = new BeatViewModel(getActivity());
            objBeatViewModel.setValue(setValuesBeatDetails);
            boolean ifNameExist = objBeatViewModel.ifNameExist(etBeatName.getText().toString(), "beat_details");
            if (ifNameExist) {
                Toast.makeText(MainActivity.instance, R.string.beat_exist, Toast.LENGTH_LONG).show();
            } else {
                // rowId is only logged; success is judged solely by the customer insert below.
                long rowId = objBeatViewModel.add("beat_details");
                Log.d("fbcn", "aa_rowId "+rowId);
                // Read immediately after the insert, before any other write on this path, to
                // obtain the id given to the new beat.
                int beatId = objBeatViewModel.getLastInsertedBeatIdInDb();
                ArrayList<SetGetBeatEntity> setValuesBeatCustomers = new ArrayList<>();
                for (int i = 0; i < beatCustomersList.size(); i++) {
                    SetGetBeatEntity setGetBeatCustomerEntity = new SetGetBeatEntity();
                    setGetBeatCustomerEntity.setBeatCustomerCode(beatCustomersList.get(i).getBeatCustomerCode());
                    setGetBeatCustomerEntity.setBeatCustomerName(beatCustomersList.get(i).getBeatCustomerName());
                    setGetBeatCustomerEntity.setBeatId(beatId);
                    setValuesBeatCustomers.add(setGetBeatCustomerEntity);
                }
                objBeatViewModel.setValue(setValuesBeatCustomers);
                long rowId1 = objBeatViewModel.add("beat_to_customer");
                Log.d("fbcn", "aa_rowId1 "+rowId1);
                if (rowId1 != -1) {
                    Analytics.getInstance().trackEvent("Beat Plan", "Add", "New Beat Plan", 1L);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.beat_added), Toast.LENGTH_LONG).show();
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    /**
     * Runs for both spinners, since they share this listener, but always reads the zone spinner's
     * current item. Every call starts a new empty customer list; a hint zone clears zoneId and
     * moves the locality spinner back to its first entry, and the locality spinner is enabled only
     * while a real zone is chosen. It then tries to show the chosen locality's customers.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (spinnerZone != null) {
            try {
                SetGetBeatEntity setGetBeatEntity = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
                // A new list is assigned rather than the old one cleared, so any holder of the
                // previous list keeps its contents.
                beatCustomersList = new ArrayList<>();
                if (setGetBeatEntity != null) {
                    if (setGetBeatEntity.getZoneName().equals(getActivity().getString(R.string.search_hint_zone))) {
                        zoneId = null;
                        spinnerLocality.setSelection(0);
                    } else {
                        zoneId = String.valueOf(setGetBeatEntity.getZoneId());
                    }
                    if (zoneId == null) {
                        spinnerLocality.setEnabled(false);
                    } else {
                        spinnerLocality.setEnabled(true);
                    }
                    updateLocalityCustomer();
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Losing a selection changes no state; it is only logged.
        Log.d("fbcn", "aa_onNothingSelected");

    }

    /**
     * Loads customers only when the locality is not the hint, the zone is not the hint, and the
     * locality position is above 0, so the first locality entry never triggers a load. A null
     * locality item does nothing.
     */
    public void updateLocalityCustomer() {
        try {
            if (spinnerLocality != null) {
                SetGetBeatEntity setGetBeatLocalityEntity = (SetGetBeatEntity) spinnerLocality.getItemAtPosition(spinnerLocality.getSelectedItemPosition());
                if (setGetBeatLocalityEntity != null) {
                    // String.valueOf turns a null locality name into the text "null", so the hint
                    // comparison below does not throw.
                    String localityName = String.valueOf(setGetBeatLocalityEntity.getLocalityName());
                    SetGetBeatEntity setGetBeatZoneEntity = (SetGetBeatEntity) spinnerZone.getItemAtPosition(spinnerZone.getSelectedItemPosition());
                    if (!(localityName.equals(getActivity().getString(R.string.search_hint_locality))) && !(setGetBeatZoneEntity.getZoneName().equals(getActivity().getString(R.string.search_hint_zone))) && spinnerLocality.getSelectedItemPosition()>0) {
                        showLocalityCustomer(localityName);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fetches the customers of the named locality, marks as checked those whose code matches a
     * customer stored for the current id, and binds them to the list with a new adapter. When the
     * locality has no customers, the container and any existing adapter are left as they were.
     */
    private void showLocalityCustomer(String localityName) {
        try {
            ArrayList<SetGetPartyName> localityCustomers = new ArrayList<>();
            localityCustomers = objCustomerViewModel.getBeatCustomers(localityName);
            Log.d("fbcn", "aa_localityCustomers "+localityCustomers.size());
            if (localityCustomers != null && localityCustomers.size() > 0) {
                rlBeatCustomer.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvBeatCustomer.setLayoutManager(linearLayoutManager);
                rvBeatCustomer.setHasFixedSize(true);
                ArrayList<SetGetPartyName> beatSelectedCust = new ArrayList<>();
                beatSelectedCust = objBeatViewModel.getLocalityCustomers(id);
                for (int i = 0; i < localityCustomers.size(); i++) {
                    // Each flag is reset first, so only codes found among the stored customers end
                    // up checked: locality codes A, B and C with stored B leave only B checked.
                    localityCustomers.get(i).setCustomerChecked(false);
                    if (beatSelectedCust.size() > 0) {
                        for (int j = 0; j < beatSelectedCust.size(); j++) {
                            if (localityCustomers.get(i).getCustomerCode().equals(beatSelectedCust.get(j).getBeatCustomerCode())) {
                                localityCustomers.get(i).setCustomerChecked(true);
                            }
                        }
                    }
                }
                // A fresh adapter receives the marked list along with the "new_beat" tag.
                adapterBeatCustomerList = new AdapterBeatCustomerList(getActivity(), localityCustomers, "new_beat");
                rvBeatCustomer.setAdapter(adapterBeatCustomerList);

            }
            Log.d("fbcn", "aa_localityName "+localityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the view and, only when focus is granted, sets the window's soft input mode to
     * hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Hides the customer container through its static reference.
     */
    public void setVisible() {
        rlBeatCustomer.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only when the view is first created.
        Analytics.getInstance().trackScreenView("New Beat Plan");
    }
}
