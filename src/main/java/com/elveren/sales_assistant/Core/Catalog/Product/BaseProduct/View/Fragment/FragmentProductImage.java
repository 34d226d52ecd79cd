/*
 * Shows a product's images in a swipeable pager that opens at a chosen index, together with a
 * horizontal strip of thumbnails and the product name in the action bar. All data comes from the
 * fragment arguments: a serializable list of ImageDetail, a start position, a name, and an
 * imageFrom value that is handed to both adapters. The private onCreate helper must read the
 * arguments before it builds the pager and the thumbnail list, because both take the list read
 * there.
 */
package com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterProdImageThumbnail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductGalleryAdapter;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.R;

import java.util.ArrayList;

public class FragmentProductImage extends Fragment {

    private ArrayList<ImageDetail> mDestinationPathList;
    private int mPosition;
    private RecyclerView mRvProductImage;
    /**
     * Public and static, so other code can reach the pager of the most recently created instance
     * without a fragment reference.
     */
    public static ViewPager mZoomedImage;
    private View mRootView;
    private String mName;
    private String imageFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_product_image, container, false);
        // Set on the activity's window, so it also affects the activity after this fragment is
        // gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onCreate();
        return mRootView;
    }

    private void onCreate() {
        init();
        // The arguments must be read before showProductImage and setProductImages, which use the
        // list, position, name and imageFrom.
        getBundleData();
        showProductImage();
        setActionBar();
        setProductImages();
    }

    private void setProductImages() {
        try {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // Horizontal layout lays the thumbnails out as a single scrolling row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvProductImage.setLayoutManager(linearLayoutManager);
            mRvProductImage.setHasFixedSize(true);
            // Receives the same image list and imageFrom value as the pager adapter.
            AdapterProdImageThumbnail adapterProductImagesThumb = new AdapterProdImageThumbnail(getActivity(), mDestinationPathList, "Product Image",null, imageFrom);
            mRvProductImage.setAdapter(adapterProductImagesThumb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setActionBar() {
        ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        // Hides any custom action bar view and shows the up arrow and a plain title, which is the
        // product name.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mName);
        MainActivity.instance.getSupportActionBar().setTitle(mName);

    }

    private void getBundleData() {
        try {

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments the list stays null and the adapters receive null.
                mDestinationPathList = (ArrayList<ImageDetail>) bundle.getSerializable("productImageList");
                // A missing position reads as 0, so the pager starts at the first image.
                mPosition = bundle.getInt("position");
                mName = bundle.getString("mName");
                imageFrom = bundle.getString("imageFrom");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProductImage() {
        ProductGalleryAdapter galleryAdapter = new ProductGalleryAdapter(MainActivity.instance, mDestinationPathList,imageFrom);
        mZoomedImage.setAdapter(galleryAdapter);
        // Jumps straight to the image chosen by the caller instead of the first one.
        mZoomedImage.setCurrentItem(mPosition);
    }

    private void init() {
        initView();
    }

    private void initView() {
        initViewPager();
        initRecycleView();
    }

    private void initRecycleView() {
        mRvProductImage = (RecyclerView) mRootView.findViewById(R.id.rv_product_image);
    }

    private void initViewPager() {
        mZoomedImage = (ViewPager) mRootView.findViewById(R.id.vp_zoomed_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view to analytics on every resume.
        Analytics.getInstance().trackScreenView("Product Image");
    }

}
