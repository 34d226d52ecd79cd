/*
 * Shows a form for adding a new currency or editing an existing one, with a name, a symbol and an
 * active switch. onCreateView inflates the layout, binds the views, wires the submit button and
 * then reads the fragment arguments. Arguments put the form in edit mode with prefilled values;
 * without them it stays in add mode. On submit both text fields must be non-empty, then the "flag"
 * argument chooses between inserting and updating through DatabaseHandler. When the switch is on,
 * inActiveAllCurrency runs before the record is saved with status 1. A positive result closes the
 * fragment by popping the back stack.
 */
package com.elveren.sales_assistant.Core.Extra.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.Model.Entity.SetGetCurrency;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;

public class FragmentAddCurrency extends Fragment implements View.OnClickListener {
    private EditText etCurrencyName, etCurrencySymbol;
    private TextInputLayout txtCurrencyName, txtCurrencySymbol;
    private Button btnSubmit;
    private View rootView;
    private FragmentHelper objFragmentHelper;
    private DatabaseHandler objDatabaseHandlar;
    /**
     * isUpdate holds the "flag" argument and stays null when no arguments are given, which onClick
     * treats as add mode; currencyId is only read when updating.
     */
    private String currencyName, currencySymbol, isUpdate;
    /**
     * currencyStatus uses 1 for active; any other value leaves the switch off.
     */
    private int currencyStatus, currencyId;
    private SwitchCompat scCurrencyStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_currency, container, false);
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        objDatabaseHandlar = new DatabaseHandler(getActivity());
        // initVariable must run before getBundleData, because getBundleData writes into btnSubmit
        // and the text fields and would hit unbound views otherwise.
        initVariable();
        setOnClickListner();
        getBundleData();
        return rootView;
    }

    /**
     * Chooses the mode from the arguments: a non-null Bundle means edit mode and fills the form, a
     * null Bundle sets the Add label and title.
     */
    private void getBundleData() {
        try {
            Bundle b = getArguments();
            if (b != null) {
                currencyName = b.getString("currency_name");
                // Bundle.getInt returns 0 for a missing key, so a missing status shows the switch
                // off and a missing id becomes 0.
                currencyStatus = b.getInt("currency_status");
                currencySymbol = b.getString("currency_symbol");
                currencyId = b.getInt("currency_id");
                // Only the value "update" later leads to an update; any other non-null flag makes
                // submit do nothing after validation passes.
                isUpdate = b.getString("flag");
                setFormData();
            } else {
                btnSubmit.setText(getActivity().getString(R.string.add));
                ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.Add_currency));
                MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.Add_currency));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setFormData() {
        try {
            btnSubmit.setText(getActivity().getString(R.string.update));
            ActionBar actionBar = MainActivity.instance.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.Edit_currency));
            MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.Edit_currency));
            etCurrencyName.setText(currencyName);
            etCurrencySymbol.setText(currencySymbol);

            // Only status 1 checks the switch; 0 or any other number leaves it unchecked.
            if (currencyStatus == 1) {
                scCurrencyStatus.setChecked(true);
            } else {
                scCurrencyStatus.setChecked(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setOnClickListner() {
        btnSubmit.setOnClickListener(this);
    }

    private void initVariable() {
        etCurrencyName = (EditText) rootView.findViewById(R.id.et_currency_name);
        etCurrencySymbol = (EditText) rootView.findViewById(R.id.et_currency_symbol);
        txtCurrencyName = (TextInputLayout) rootView.findViewById(R.id.txt_currency_name);
        txtCurrencySymbol = (TextInputLayout) rootView.findViewById(R.id.txt_currency_symbol);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit_currency);
        scCurrencyStatus = (SwitchCompat) rootView.findViewById(R.id.Switch_currency_status);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_currency:
                Validator objValidator = new Validator(getActivity());
                // A true result counts as a failed check: focus moves to that field and submit
                // stops, so the symbol is only checked once the name passes; trimming makes
                // spaces-only input count as empty.
                if (objValidator.checkIsEmpty(etCurrencyName.getText().toString().trim(), R.string.add_new_curency_name, txtCurrencyName)) {
                    requestFocus(etCurrencyName);
                    return;
                }
                if (objValidator.checkIsEmpty(etCurrencySymbol.getText().toString().trim(), R.string.add_new_curency_symbol, txtCurrencySymbol)) {
                    requestFocus(etCurrencySymbol);
                    return;
                }
                // A null flag adds a new row and "update" rewrites the row with currencyId; any
                // other flag value falls through without saving.
                if (isUpdate == null) {
                    addCurrencyToDb();
                } else if (isUpdate.equals("update")) {
                    updateCurrencyDataTodb();
                }
                break;

        }


    }

    private void requestFocus(View view) {
        // The soft keyboard is hidden only when the field actually takes focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void updateCurrencyDataTodb() {
        try {
            SetGetCurrency objCurrency = new SetGetCurrency();
            objCurrency.setName(etCurrencyName.getText().toString().trim());
            objCurrency.setCurrencySymbol(etCurrencySymbol.getText().toString().trim());
            objCurrency.setID(currencyId);
            // The handler's return value decides the outcome; only a value above 0 counts as
            // success.
            long status = 0;
            if (scCurrencyStatus.isChecked()) {
                // inActiveAllCurrency is called before the write, so the status 1 for this record
                // is written after it; with the switch off no other currency is touched.
                objDatabaseHandlar.inActiveAllCurrency();
                objCurrency.setStatus(1);
                status = objDatabaseHandlar.updateCurrency(objCurrency);
            } else {
                objCurrency.setStatus(0);
                status = objDatabaseHandlar.updateCurrency(objCurrency);
            }
            // On success the fragment is popped so the user returns to the previous screen; on
            // failure the form stays open with its input.
            if (status > 0) {
                Analytics.getInstance().trackEvent("Currency", "Update", "Add New Currency", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.currency_update_success), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same flow as updateCurrencyDataTodb but without an id, and the result comes from
     * addCurrency.
     */
    private void addCurrencyToDb() {
        try {
            SetGetCurrency objCurrency = new SetGetCurrency();
            objCurrency.setName(etCurrencyName.getText().toString().trim());
            objCurrency.setCurrencySymbol(etCurrencySymbol.getText().toString().trim());
            long status = 0;
            if (scCurrencyStatus.isChecked()) {
                objCurrency.setStatus(1);
                objDatabaseHandlar.inActiveAllCurrency();
                status = objDatabaseHandlar.addCurrency(objCurrency);
            } else {
                objCurrency.setStatus(0);
                status = objDatabaseHandlar.addCurrency(objCurrency);
            }
            if (status > 0) {
                Analytics.getInstance().trackEvent("Currency", "Add", "Add New Currency", 1L);
                Toast.makeText(getActivity(), getActivity().getString(R.string.currency_Add_success), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Logs the screen view each time the fragment resumes, including when returning from
        // another screen.
        Analytics.getInstance().trackScreenView("Add New Currency");

    }
}
