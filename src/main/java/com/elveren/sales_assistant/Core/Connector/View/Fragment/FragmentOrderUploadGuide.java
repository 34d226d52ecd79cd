package com.elveren.sales_assistant.Core.Connector.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.R;

/**
 * Help screen for uploading sales orders to the connected store, opened from the sales order
 * list. Its store note opens the store help guide.
 */
public class FragmentOrderUploadGuide extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView tvStoreGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_upload_guide, container, false);
        tvStoreGuide = (TextView) rootView.findViewById(R.id.order_upload_note_store);
        tvStoreGuide.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        new FragmentHelper(getActivity()).navigateView("Store_help_guide", null);
    }
}
