/*
 * Provides the screen for adding a new FAQ question and answer or editing an existing one, storing
 * both through DatabaseHandler. onCreateView binds the views first and then reads the arguments,
 * because edit mode fills the text fields and relabels the save button and action bar. Tapping
 * save runs validate, which rejects an empty or clashing question and then calls either addData or
 * the update methods. A successful insert or update pops the fragment off the back stack and shows
 * a toast. Exceptions inside these steps are caught and only printed.
 */
package com.elveren.sales_assistant.Core.Faq.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentFaq extends Fragment implements View.OnClickListener {
    private TextInputLayout txtQuestionLayout, txtAnswerLayout;
    private EditText etQuestion, etAnswer;
    private TextView tvQuestion, tvAnswer, tvSave;
    private FragmentHelper objFragmentHelper;
    /**
     * isUpdate stays null in add mode. validate treats only the exact string "Update" from the
     * "flag" argument as edit mode, and any other non-null value makes the save button do nothing.
     */
    private String question, answer, isUpdate = null;
    /**
     * Row id of the question being edited, read from the "id" argument. It is used both as the
     * question row id and as the answer's question id when updating.
     */
    private int id;
    View rootView;
    DatabaseHandler objDatabaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        objDatabaseHandler = new DatabaseHandler(getActivity());
        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        setHasOptionsMenu(true);
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getActivity().getString(R.string.add_faq));
        // loadView must run before getBundleData, because setData and the save-button relabel
        // write into views that initVariable looks up.
        loadView();
        getBundleData();
        return rootView;
    }

    private void loadView() {
        initVariable();
        setClickListener();
    }

    private void getBundleData() {
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // Only arguments holding "question_no" switch the screen to edit mode; a non-null
                // bundle without that key keeps the add title set in onCreateView.
                if (bundle.containsKey("question_no")) {
                    question = bundle.getString("question_no");
                    answer = bundle.getString("answer");
                    isUpdate = bundle.getString("flag");
                    id = bundle.getInt("id");
                    setData();
                    tvSave.setText(getActivity().getString(R.string.update));
                    final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(getString(R.string.edit_question));
                    MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.edit_question));
                }
            } else {
                final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getString(R.string.add_faq));
                MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.add_faq));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        etQuestion.setText(question);
        etAnswer.setText(answer);
    }

    private void initVariable() {
        tvQuestion = (TextView) rootView.findViewById(R.id.tv_que);
        tvAnswer = (TextView) rootView.findViewById(R.id.tv_ans);
        etQuestion = (EditText) rootView.findViewById(R.id.et_add_que);
        etAnswer = (EditText) rootView.findViewById(R.id.et_add_ans);
        txtQuestionLayout = (TextInputLayout) rootView.findViewById(R.id.txt_que);
        txtAnswerLayout = (TextInputLayout) rootView.findViewById(R.id.txt_ans);
        tvSave = (TextView) rootView.findViewById(R.id.tv_save);
    }

    private void setClickListener() {
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                validate();
                break;
        }
    }

    private void validate() {
        try {
            // A blank or whitespace-only question is rejected before any database call, while the
            // answer is allowed to be empty.
            if (etQuestion.getText().toString().trim().equals("")) {
                Toast.makeText(getActivity(), getString(R.string.faq_question), Toast.LENGTH_LONG).show();
            } else {
                if (isUpdate == null) {
                    // In add mode the trimmed question must not already exist, so re-entering a
                    // stored question shows a toast instead of inserting it again.
                    Boolean isExist = objDatabaseHandler.checkIfQuestionExist(etQuestion.getText().toString().trim());
                    if (isExist) {
                        Toast.makeText(getActivity(), getString(R.string.que_exist), Toast.LENGTH_LONG).show();
                    } else {
                        addData();
                    }
                } else if (isUpdate.equals("Update")) {
                    Boolean isExist = objDatabaseHandler.checkIfQuestionExist(etQuestion.getText().toString().trim());
                    // Looks up which row already holds the entered question text, so an unchanged
                    // question can be told apart from one that matches another entry.
                    long row = objDatabaseHandler.getIdByQuestionName(etQuestion.getText().toString());
                    if (isExist) {
                        // Example: when editing id 5 with its text unchanged, row is 5, so both
                        // question and answer are saved. If the text matches the question stored
                        // under id 8, a toast is shown and nothing is written.
                        if (row == id) {
                            updateFaqQueTodb();
                            updateFaqAnsTodb();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.faq_unable_to_update), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A question text not found in the database is written directly, and
                        // updateFaqQueTodb also saves the answer when the question update
                        // succeeds.
                        updateFaqQueTodb();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addData() {
        try {
            ArrayList<SetGetFaqList> faqList = new ArrayList<>();
            SetGetFaqList objFaqList = new SetGetFaqList();
            objFaqList.setQuestion(etQuestion.getText().toString().trim());
            faqList.add(objFaqList);
            // The question is inserted first because the answer row needs its generated id. A
            // result of zero or below stops the whole add, leaving no answer row and the screen
            // open.
            long quesid = objDatabaseHandler.addQueToFaq(faqList);
            faqList = new ArrayList<>();
            if (quesid > 0) {
                objFaqList = new SetGetFaqList();
                objFaqList.setAnswer(etAnswer.getText().toString().trim());
                // The long row id is narrowed to int to link the answer to its question.
                objFaqList.setQuestionId((int) quesid);
                faqList.add(objFaqList);
                // An answer row is added even when the answer text is empty; only the toast text
                // and the analytics event depend on whether an answer was given.
                objDatabaseHandler.addAnsToFaq(faqList);
                getActivity().getSupportFragmentManager().popBackStack();
                if (!etAnswer.getText().toString().trim().equals("")) {
                    Analytics.getInstance().trackEvent("FAQ", "Add", "Add New FAQ", 1);
                    Toast.makeText(getActivity(), getString(R.string.faq_added_successfully), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.que_added), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFaqQueTodb() {
        try {
            SetGetFaqList objFaqList = new SetGetFaqList();
            String question2 = etQuestion.getText().toString().trim();
            objFaqList.setQuestion(question2);
            objFaqList.setId(id);
            int flag = objDatabaseHandler.updateFaqQue(objFaqList);
            // A result above zero from updateFaqQue gates the answer update, the pop and the
            // toast. When it is zero or below, nothing else happens and the form stays open.
            if (flag > 0) {
                updateFaqAnsTodb();
                getActivity().getSupportFragmentManager().popBackStack();
                Analytics.getInstance().trackEvent("FAQ", "Update", "Add New FAQ", 1);
                Toast.makeText(getActivity(), getString(R.string.faq_updated_successfully), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateFaqAnsTodb() {
        SetGetFaqList objFaqList = new SetGetFaqList();
        String answer2 = etAnswer.getText().toString().trim();
        objFaqList.setAnswer(answer2);
        // Answers are matched by question id, so the same id as the question row is used here.
        objFaqList.setQuestionId(id);
        objDatabaseHandler.updateFaqAns(objFaqList);
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes, not only when it is first created.
        Analytics.getInstance().trackScreenView("Add New FAQ");
    }
}
