/*
 * Shows a form for adding or editing a broker, reads the values to edit from the fragment
 * arguments, and turns the inputs into a Broker that is passed to BrokerViewModel. onCreateView
 * inflates the layout, builds the helpers, binds the views and the listener, and only then reads
 * the arguments. A tap on the add button checks the name and then adds or updates. On success it
 * stores the name in the static sBrokerName and pops the back stack. The action bar title switches
 * between the add and edit headers through MainActivity.instance.
 */
package com.elveren.sales_assistant.Core.Broker.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;
import com.elveren.sales_assistant.Core.Broker.ViewModel.BrokerViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentNewBroker extends Fragment implements View.OnClickListener {
    //ui components
    private EditText etBrokerName, etBrokerContact, etBrokerCity, etBrokerComment;
    private View rootView;
    private Button btnAddBroker;
    /**
     * Static, so it outlives this fragment. It is set to the saved broker's name when the form was
     * opened from one of the two purchase order forms, and reset to empty on every other
     * successful save.
     */
    public static String sBrokerName = "";
    private FragmentHelper objFragmentHelper;
    private BrokerViewModel objBrokerViewModel;
    /**
     * Holds the "flag" argument in edit mode; null means add, and validate calls update only when
     * it equals "Update".
     */
    private String isUpdate = null;
    /**
     * Broker id from the arguments; it stays 0 when adding and is only copied into the Broker
     * built for an update.
     */
    private int id;
    private String brokerName, city, brokerContactNo, brokerComment;
    /**
     * Caller tag from the "fromView" argument, read only when no "broker_name" key is present; it
     * decides whether moveToOtherFragments publishes the saved name.
     */
    private String mFromView;
    private TextInputLayout txtBrokerName;

    
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_broker, container, false);
        initObject();
        initVariable();
        setClickListner();
        // Must come after initVariable, because edit mode writes into the fields and into the
        // button text.
        getBundleData();
        return rootView;
    }

    //initialize objects
    private void initObject() {
        objFragmentHelper = new FragmentHelper(getActivity());
        objBrokerViewModel = new BrokerViewModel(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
    }

    private void getBundleData() {
        try {
            // Configured before the arguments are checked, so the up arrow and title display are
            // enabled in every mode.
            ActionBar actionBar = initActionBar();
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // A "broker_name" key marks edit mode; the remaining keys are read alongside it
                // without checks of their own.
                if (bundle.containsKey("broker_name")) {
                    brokerName = bundle.getString("broker_name");
                    city = bundle.getString("city");
                    isUpdate = bundle.getString("flag");
                    id = bundle.getInt("id");
                    brokerContactNo = bundle.getString("contact_no");
                    brokerComment = bundle.getString("broker_comment");
                    setData();
                    //change Button Text
                    btnAddBroker.setText(getActivity().getString(R.string.update));
                    setPageTitle(actionBar, "edit");
                } else {
                    // Arguments holding neither key set no page title here.
                    if (bundle.containsKey("fromView")) {
                        mFromView = bundle.getString("fromView");
                        setPageTitle(actionBar, "add");
                    }
                }
            } else {
                setPageTitle(actionBar, "add");
            }
        } catch (Exception e) {
            // Any failure while reading arguments is printed and the form stays in whatever state
            // it had reached.
            e.printStackTrace();
        }
    }

    private void setPageTitle(ActionBar actionBar, String flag) {
        // Any flag other than "add", ignoring case, shows the edit header; the title is set both
        // on the passed bar and on the one fetched again from MainActivity.instance.
        if ((flag).equalsIgnoreCase("add")) {
            actionBar.setTitle(getString(R.string.add_broker_header));
            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_broker_header));
        } else {
            actionBar.setTitle(getString(R.string.edit_broker_header));
            MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_broker_header));
        }
    }

    private ActionBar initActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        return actionBar;
    }

    private void initVariable() {
        etBrokerName = (EditText) rootView.findViewById(R.id.broker_name);
        btnAddBroker = (Button) rootView.findViewById(R.id.add_broker);
        txtBrokerName = (TextInputLayout) rootView.findViewById(R.id.input_broker_name);
        etBrokerCity = (EditText) rootView.findViewById(R.id.broker_city);
        etBrokerContact = (EditText) rootView.findViewById(R.id.broker_contactNo);
        etBrokerComment = (EditText)rootView.findViewById(R.id.broker_comment);
        
    }

    //Initialize fields
    private void setData() {

        etBrokerName.setText(brokerName);
        etBrokerCity.setText(city);
        // The contact field is left untouched when the stored number is empty.
        if(!brokerContactNo.equals(""))
            etBrokerContact.setText(String.valueOf(brokerContactNo));
        etBrokerComment.setText(brokerComment);
    }

    //set listener to the view
    private void setClickListner() {
        btnAddBroker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.add_broker:
                validate();
                break;
            default:
                break;
        }
    }

    //validate input field
    private void validate() {
        try {
            //broker name is empty
            Validator objValidator = new Validator(getActivity());
            // checkIsEmpty returns true for an empty trimmed name and is given the error text and
            // the name's layout; in that case focus moves to the name field and nothing is saved.
            if (objValidator.checkIsEmpty(etBrokerName.getText().toString().trim(),
                    R.string.empty_broker_name, txtBrokerName)) {
                requestFocus(etBrokerName);
            } else if (isUpdate == null) {
                addDataToDb();
            } else if (isUpdate.equals("Update")) {
                // Reached only when the flag equals "Update"; any other non-null flag makes the
                // tap save nothing.
                updateDataToDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Update broker
    private void updateDataToDb() {
        try {
            long insertedId;
            // Wrapped in a one-element list because the view model takes a list of brokers.
            ArrayList<Broker> objList = new ArrayList<Broker>();
            Broker objBroker = getBroker();
            objList.add(objBroker);
            objBrokerViewModel.setValue(objList);
            insertedId = objBrokerViewModel.update();
            // An update counts as a success only when exactly 1 is returned; any other value shows
            // the failure toast.
            if (insertedId == 1) {
                Analytics.getInstance().trackEvent("Brokers", "Update", "Add New Broker", 1);
                //show success msg
                Toast.makeText(getActivity(), getActivity().getString(R.string.broker_name_updated),
                        Toast.LENGTH_LONG).show();
                moveToOtherFragments(objBroker.getBrokerName());
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    //get broker from user input
    private Broker getBroker() {

        String address, contactNo, comment, name;
        Broker broker = new Broker();
        contactNo = "";

        // Name, contact and comment are trimmed, but the city is taken as typed, so " x " is saved
        // as " x " on update.
        name = etBrokerName.getText().toString().trim();
        address = etBrokerCity.getText().toString();
        contactNo = etBrokerContact.getText().toString().trim();
        comment = etBrokerComment.getText().toString().trim();

        if (!contactNo.equals("")) {
            contactNo = contactNo;
        }
        if (address.equals("")) {
            address = "";
        }
        if (comment.equals("")) {
            comment = "";
        }
            //create broker model
        broker.setBrokerName(name);
        broker.setBrokerContactNo(contactNo);
        broker.setBrokerCity(address);
        // The type is fixed at 2 here and in getNewBrokerData.
        broker.setBrokerType(2);
        broker.setBrokerComment(comment);
        // Uses the id from the arguments so that the update targets the broker being edited.
        broker.setBrokerId(id);
        return broker;
    }

    //add broker
    private void addDataToDb() {
        try {
            long insertedId;
            ArrayList<Broker> objList = new ArrayList<Broker>();
            Broker objBroker = getNewBrokerData();
            objList.add(objBroker);
            objBrokerViewModel.setValue(objList);
            insertedId = objBrokerViewModel.add();
            // Any return other than -1 counts as a successful insert.
            if (insertedId != -1) {
                Analytics.getInstance().trackEvent("Brokers", "Add", "Add New Broker", 1);
                //show success msg
                Toast.makeText(getActivity(), getActivity().getString(R.string.broker_name_added), Toast.LENGTH_LONG).show();
                moveToOtherFragments(objBroker.getBrokerName());
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    private Broker getNewBrokerData() {
            //create broker model
            Broker broker = new Broker();
            broker.setBrokerName(etBrokerName.getText().toString().trim());
            broker.setBrokerType(2);
            // The empty check runs on the raw text and the text is trimmed afterwards, so a city
            // of only spaces is stored as "".
            if (etBrokerCity.getText().toString().equals("")) {
                broker.setBrokerCity("");
            } else {
                broker.setBrokerCity(etBrokerCity.getText().toString().trim());
            }
            if (!etBrokerContact.getText().toString().equals("")) {
                // Here the contact is stored untrimmed, unlike in the update path.
                broker.setBrokerContactNo(etBrokerContact.getText().toString());
            } else {
                broker.setBrokerContactNo("");
            }
            // A comment of only spaces becomes ""; any other comment is stored trimmed.
            if(!etBrokerComment.getText().toString().trim().equals("")){
                broker.setBrokerComment(etBrokerComment.getText().toString().trim());
            }else {
                broker.setBrokerComment("");
            }
            return broker;
    }
    private void moveToOtherFragments(String getBrokerName) {
        // mFromView is checked for null first, so a form opened without a "fromView" argument
        // clears sBrokerName. In both cases the fragment pops itself off the back stack.
        if (mFromView != null && (mFromView.equals("fromPurOrderForm") || mFromView.equals("fromPurRateOrderForm"))) {
            sBrokerName = getBrokerName;
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            sBrokerName = "";
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    //manage soft keyboard
    private void requestFocus(View view) {
        // The hidden keyboard state is applied only when the view actually takes focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged each time the fragment resumes, not only when it is created.
        Analytics.getInstance().trackScreenView("Add New Broker");
    }

}
