/*
 * Shows order attribute images as 200x200 thumbnails and opens a gallery dialog over
 * MainActivity.instance when any thumbnail is tapped. getView loads each row's image from the
 * local file path held in the entry's attribute value. The click handler passes the whole list to
 * showGalleryImage. That method sizes the dialog from the screen metrics, wires the close and
 * arrow buttons to a ViewPager, and hands the same list to OrderGalleryAdapter. Each time a dialog
 * opens, its size is written to the public static windowWidth and windowHeight.
 */
package com.elveren.sales_assistant.Core.Order.SalesOrder.View.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Order.SalesOrder.Model.Entity.OrderAttributeDetail;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class OrderImageDetailAdapter extends BaseAdapter {
    /**
     * These are static, so every instance and any outside reader sees the size of the most
     * recently opened gallery dialog; both stay 0 until a dialog is first shown.
     */
    public static int windowWidth, windowHeight;
    private Context context;
    private LayoutInflater inflter;
    private ArrayList<OrderAttributeDetail> attributeImageList;

    public OrderImageDetailAdapter(Context applicationContext, ArrayList<OrderAttributeDetail> attributeImageList) {
        this.context = applicationContext;
        this.attributeImageList = attributeImageList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return attributeImageList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is returned; rows are built straight from attributeImageList by position
        // in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so each bind
        // reloads the thumbnail.
        view = inflter.inflate(R.layout.image_flipper_adapter, null);
        ImageView image_flipper = view.findViewById(R.id.image_flipper);

        // The attribute value is treated as a local file path, which Picasso decodes and scales to
        // 200x200 pixels before display.
        Uri uri = Uri.fromFile(new File(attributeImageList.get(i).getOrderAttributeValue()));

        Picasso.get()
                .load(uri)
                .resize(200, 200)
                .into(image_flipper);

        image_flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGalleryImage(attributeImageList);
            }
        });
        return view;
    }

    private void showGalleryImage(ArrayList<OrderAttributeDetail> attributeImageList) {
        final Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.gallery_image);

        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(objDisplayMetrics);
        // Width is taken from the screen height and height from the screen width, using integer
        // division. On a 1080x1920 screen this gives 340*1920/600 = 1088 wide and 550*1080/400 =
        // 1485 high.
        windowWidth = (340 * objDisplayMetrics.heightPixels) / 600;
        windowHeight = (550 * objDisplayMetrics.widthPixels) / 400;

        Window window = imageGallery.getWindow();
        window.setLayout(windowWidth, windowHeight);

        final ViewPager zoomedImage = (ViewPager) imageGallery.findViewById(R.id.vp_zoomed_image);
        ImageView imageCross = (ImageView) imageGallery.findViewById(R.id.imageCross);
        ImageView backArrow = (ImageView) imageGallery.findViewById(R.id.backArrow);
        ImageView forwardArrow = (ImageView) imageGallery.findViewById(R.id.forwardArrow);
        imageGallery.getWindow().getAttributes().windowAnimations = R.style.animation;

        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageGallery.dismiss();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = zoomedImage.getCurrentItem();
                // The pager steps back only when above 0; at the first page it re-selects page 0,
                // so the pager stays where it is.
                if (position > 0) {
                    position--;
                    zoomedImage.setCurrentItem(position);
                } else if (position == 0) {
                    zoomedImage.setCurrentItem(position);
                }
            }
        });

        forwardArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = zoomedImage.getCurrentItem();
                // ViewPager clamps an index past the last page to the last one, so tapping forward
                // at the end leaves the pager there.
                position++;
                zoomedImage.setCurrentItem(position);
            }
        });

        OrderGalleryAdapter galleryAdapter = new OrderGalleryAdapter(MainActivity.instance, attributeImageList);
        zoomedImage.setAdapter(galleryAdapter);
        // The gallery always opens on the first image, whichever thumbnail was tapped.
        zoomedImage.setCurrentItem(0);

        imageGallery.show();
    }
}
