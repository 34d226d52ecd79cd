/*
 * Feeds FAQ questions into a RecyclerView, with answers that expand on tap, a text filter, and
 * edit and delete buttons. Two lists are kept: nonFilterList holds every entry and filterList
 * holds what is shown, and both start as copies of the list passed in. filter builds a new shown
 * list on a background thread and swaps it in on the UI thread. The edit and delete buttons share
 * this adapter as their click listener and find their row through the ViewHolder stored as the
 * view tag. Edit navigates to "Add New FAQ" with a bundle. Delete asks for confirmation, removes
 * the question and its answer from the database, and then removes the row from both lists.
 */
package com.elveren.sales_assistant.Core.Faq.View.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Faq.Model.Entity.SetGetFaqList;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> implements View.OnClickListener {
    String question, answer;
    private Context context;
    /**
     * Rows currently displayed. filter replaces it with a new list, and reloadFragment removes
     * from it.
     */
    private ArrayList<SetGetFaqList> filterList;
    private FragmentHelper objFragmentHelper;
    /**
     * Full set that every filter pass starts from. Deletions are mirrored here so that a later
     * filter does not bring back a deleted row.
     */
    private ArrayList<SetGetFaqList> nonFilterList;
    private DatabaseHandler objDatabaseHandler;
    private ArrayList<String> editProductList;

    public FaqAdapter(Context context, ArrayList<SetGetFaqList> faqList) {
        this.context = context;
        this.objFragmentHelper = new FragmentHelper(context);
        objDatabaseHandler = new DatabaseHandler(context);
        initFaQList(faqList);
        // A separate list from filterList, so removing or filtering shown rows does not change
        // this one.
        nonFilterList = new ArrayList<SetGetFaqList>();
        nonFilterList.addAll(faqList);
    }

    /**
     * initialize the faq list
     *
     * @param faqList
     */
    private void initFaQList(ArrayList<SetGetFaqList> faqList) {
        filterList = new ArrayList<SetGetFaqList>();
        filterList.addAll(faqList);
    }

    @Override
    public FaqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_faq, null);

        // create ViewHolder

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FaqAdapter.ViewHolder holder, final int position) {
        // The listener is set again on every bind. The switch matches only the question layout's
        // own id, and each tap toggles the answer's visibility.
        holder.llQuestionButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_faq_que:
                        if (holder.llAnswerLayout.getVisibility() == View.VISIBLE)
                            collapsibleView(holder.llQuestionButtonLayout, holder.llAnswerLayout);
                        else
                            expandableView(holder.llQuestionButtonLayout, holder.llAnswerLayout);
                        break;
                }
            }
        });

        // Text comes from filterList, so positions always refer to the filtered rows.
        holder.tvFAqQue.setText(filterList.get(position).getQuestion());
        holder.etfaqAns.setText(filterList.get(position).getAnswer());

        // Tags are set before the listeners, because onClick reads the ViewHolder back from the
        // tapped view's tag.
        setTag(holder);
        setClickListener(holder);
    }

    /**
     * attach the click listener to the view
     *
     * @param holder
     */
    private void setClickListener(final ViewHolder holder) {
        holder.ibEditFaq.setOnClickListener(this);
        holder.ibDeleteFaq.setOnClickListener(this);
    }

    /**
     * set the tag on the view
     *
     * @param holder
     */
    private void setTag(final ViewHolder holder) {
        holder.ibEditFaq.setTag(holder);
        holder.ibDeleteFaq.setTag(holder);
        holder.llQuestionButtonLayout.setTag(holder);
    }


    private void expandableView(final LinearLayout llBtnLayout, final LinearLayout llContentLayout) {

        llContentLayout.setVisibility(View.VISIBLE);
        llBtnLayout.setBackgroundResource(R.color.gray_color);
    }

    private void collapsibleView(final LinearLayout llBtnLayout, final LinearLayout llContentLayout) {
        llContentLayout.setVisibility(View.GONE);
        llBtnLayout.setBackgroundResource(R.color.gray_color);
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * this method is filter the data from list as per the text
     *
     * @param text type of string
     */
    public void filter(final String text) {
        // Copied on the calling thread, so the background thread works on its own list while
        // nonFilterList may change.
        final ArrayList<SetGetFaqList> source = new ArrayList<SetGetFaqList>(nonFilterList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SetGetFaqList> result = new ArrayList<SetGetFaqList>();
                // Null or empty text restores the full list.
                if (TextUtils.isEmpty(text)) {
                    result.addAll(source);
                } else {
                    for (SetGetFaqList item : source) {
                        // The match is case-insensitive and looks for a substring of the trimmed
                        // question; the search text itself is not trimmed. For example, "pay"
                        // matches "How do I Pay?".
                        if (item.getQuestion() != null && item.getQuestion() != "" && item.getQuestion().trim().toLowerCase()
                                .contains(text.toLowerCase())) {
                            result.add(item);
                        }
                    }
                }
                // The shown list is swapped and the adapter notified on the UI thread, as
                // RecyclerView requires. If several filter calls overlap, whichever finishes last
                // decides the list.
                MainActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterList = result;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        int getItemId = view.getId();
        ViewHolder faqHolder = (ViewHolder) view.getTag();
        // The holder's current position in filterList, used to read the tapped entry.
        final int position = faqHolder.getPosition();
        switch (getItemId) {

            case R.id.btn_edit_faq:
                String question = filterList.get(position).getQuestion();
                String answer = filterList.get(position).getAnswer();
                Bundle bundle = new Bundle();
                bundle.putString("question_no", question);
                // A missing, empty or literal "null" answer is sent as an empty string.
                if (answer != null && !answer.equals("") && !answer.equals("null"))
                    bundle.putString("answer", answer);
                else
                    bundle.putString("answer", "");
                bundle.putInt("id", filterList.get(position).getQuestionId());
                bundle.putString("flag", "Update");
                // The bundle carries the question, answer, question id and flag "Update" to the
                // "Add New FAQ" screen.
                objFragmentHelper.navigateView("Add New FAQ", bundle);
                break;
            case R.id.btn_delete_faq:
                final String deleteFaQQuestion = filterList.get(position).getQuestion();
                final Integer id = filterList.get(position).getQuestionId();
                AlertDialog deleteConfirmationDialogBox = deleteQuestionConfirmation(deleteFaQQuestion, id, position);
                deleteConfirmationDialogBox.show();
                break;
        }
    }

    /**
     * this method builds the confirmation dialog that deletes the selected question from the local db
     *
     * @param id
     * @param position
     */

    private AlertDialog deleteQuestionConfirmation(final String deleteFaQQuestion, final Integer id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.dialog_delete_text));
        builder.setIcon(R.drawable.delete_1);
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_delete_header), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                objDatabaseHandler = new DatabaseHandler(context);
                // Deletes the question by its id. The answer is then deleted using the question id
                // read again from filterList at the same position.
                long row = objDatabaseHandler.deleteFaqQuestionById(id);

                objDatabaseHandler = new DatabaseHandler(context);
                Integer queId = filterList.get(position).getQuestionId();
                objDatabaseHandler.deleteFaqAnswerById(queId);

                Log.d("ab_row", row + "");
                // Only a deleted row count of exactly 1 counts as success and removes the row from
                // the lists. Any other count shows a failure toast and leaves both lists
                // unchanged.
                if (row == 1) {
                    Toast.makeText(context, context.getString(R.string.faq_deleted), Toast.LENGTH_LONG).show();
                    reloadFragment(position);
                } else {
                    Toast.makeText(context, context.getString(R.string.failed_msg), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.dialog_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 /*User has clicked the Cancel button*/
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Together with the next line, this means the dialog closes only through its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * this method removes the deleted item from the lists and reloads the fragment when none is left
     */
    private void reloadFragment(int position) {
        SetGetFaqList removedItem = filterList.remove(position);
        // The range change after the removal makes the rows below rebind with their shifted
        // positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filterList.size());

        // the filtered position may differ from the position in the full list
        nonFilterList.remove(removedItem);

        // When no shown rows remain, the app navigates to the "FAQ List" screen. This also happens
        // when a filter hides entries that still exist in nonFilterList.
        if (filterList.size() == 0) {
            objFragmentHelper.navigateView("FAQ List", null);
        }
    }

    /**
     * used to set the view as per the ids
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView etfaqAns, tvFAqQue;
        LinearLayout llQuestionButtonLayout, llAnswerLayout;
        ImageButton ibDeleteFaq, ibEditFaq;
        TextInputLayout txtAnswerLayout;
        RelativeLayout rlQuestionLayout;
        ImageView ivArrowRight;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding does not search the row layout
            // again.
            etfaqAns = (TextView) itemView.findViewById(R.id.et_faq_ans_adapter);
            txtAnswerLayout = (TextInputLayout) itemView.findViewById(R.id.txt_ans_layout);
            llQuestionButtonLayout = (LinearLayout) itemView.findViewById(R.id.ll_faq_que);
            llAnswerLayout = (LinearLayout) itemView.findViewById(R.id.ll_faq_ans);
            rlQuestionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_faq_que_detail);
            ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_faq_right_arrow);
            tvFAqQue = (TextView) itemView.findViewById(R.id.tv_faq_que_adapter);
            ibDeleteFaq = (ImageButton) itemView.findViewById(R.id.btn_delete_faq);
            ibEditFaq = (ImageButton) itemView.findViewById(R.id.btn_edit_faq);
        }
    }
}
