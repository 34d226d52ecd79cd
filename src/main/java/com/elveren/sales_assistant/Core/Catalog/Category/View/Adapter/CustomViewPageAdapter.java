/*
 * Turns a list of products into swipeable catalog pages, one page per product. Each page shows the
 * product's details, an image pager with an indicator and a thumbnail list, plus buttons to open
 * the full product detail or share the product. instantiateItem runs initVariable, then setData,
 * then wires the click handlers. The view references and product fields are shared instance
 * fields, so after each call they point at the page built last, not at the page on screen.
 * Visibility of code, name, price, weight and stock comes from the stored settings read through
 * SettingViewModel.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.ImageDetail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.AdapterProdImageThumbnail;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.View.Adapter.ProductImageDetailAdapter;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Extra.ViewModel.ExtraViewModel;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.ImageSlidingIndicator.ImageSpringIndicator;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomViewPageAdapter extends PagerAdapter implements ViewPagerListner {

    private Context context;
    private ArrayList<Product> list;
    /**
     * Image pager of the most recently instantiated page; setViewPager and the thumbnail adapter
     * both steer this one reference.
     */
    public ViewPager vpProdThumnailImage;
    private LayoutInflater inflter;
    /**
     * Bound by initVariable on every instantiateItem, so each new page overwrites the previous
     * page's references.
     */
    private TextView tvNameValue, tvWeightValue, tvPriceValue, tvCodeValue, tvInventoryValue;
    private Button mBtnViewMoreDetail;
    /**
     * Copies of the current product's fields, filled by getProductData; only name (image adapter)
     * and categoryName (analytics label) are read elsewhere in this class.
     */
    private String name = "", categoryName = "",alise="", code="", productType = "",
            otherUOM = "", unitofMeasurement = "";
    private Integer sortOrder, id;
    private Float weight = 0.0f, rate = 0.0f, volume = 0.0f, specialPrice = 0.0f;
    private DatabaseHandler objDatabaseHandler;
    private LinearLayout llProductImageLayout, llNameLayout, llPriceLayout, llWeightLayout, llCodeLayout, llStatusLayout;
    private CardView cvProdDetailImages, cvProductDetail;
    private RecyclerView rvProductImageThumbnail;
    private ExtraViewModel mExtraViewModel;
    private Helper helper;
    private String qty;
    private ImageView shareProductCategory;
    /**
     * Source tag handed to the image and thumbnail adapters so they know which screen they were
     * created from.
     */
    private String imageFrom = "FragmentCategoryDetail";
    /**
     * Image view of the latest page that getUris uses to turn a web image into a Bitmap before
     * writing it to a file.
     */
    private ImageView mImageUrl;
    /**
     * The product list is kept by reference, so getCount and every position lookup follow whatever
     * the caller later does to it.
     */
    public CustomViewPageAdapter(Context context, ArrayList<Product> productList) {
        this.context = context;
        this.list = productList;
        inflter = LayoutInflater.from(context);
        mExtraViewModel = new ExtraViewModel(context);
        objDatabaseHandler = new DatabaseHandler(context);
        helper = new Helper();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The page object returned by instantiateItem is the inflated view itself, so the layout's
     * root must be a RelativeLayout or this cast and the one in destroyItem fail.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout)object);
    }
    /**
     * Each click handler captures this page's position, so sharing and detail navigation read the
     * product at that index at click time.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflter.inflate(R.layout.adapter_product_by_category, container, false);
        initVariable(itemView);
        setData(position, itemView);
        container.addView(itemView);
        // Opens the product detail screen, then logs a Category view event labelled with
        // categoryName, which holds the value from the last setData call.
        mBtnViewMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setProductDetail(position);
                Analytics.getInstance().trackEvent("Category",
                        "View (" + categoryName + ")",
                        "FragmentCategoryDetail", 1L
                );
            }
        });
        // Share opens a dialog whose handlers all work from the captured position rather than from
        // the shared fields.
        shareProductCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForShareproductcategory(position);
            }

            // The dialog is created on the MainActivity.instance activity, because a Dialog needs
            // a window token that the adapter's plain Context may not supply.
            private void showDialogForShareproductcategory(final int position) {
                final Dialog exportDialog = new Dialog(MainActivity.instance);
                exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exportDialog.setContentView(R.layout.dialog_share);
                exportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The generic share layout is reused: its text, PDF and Excel radio buttons are
                // relabelled as image, text and image-with-text.
                final AppCompatRadioButton tvShareImage = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_text);
                tvShareImage.setText(context.getString(R.string.share_image));
                final AppCompatRadioButton tvShareText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_pdf);
                tvShareText.setText(context.getString(R.string.share_as_text));
                final AppCompatRadioButton tvShareImageWithText = (AppCompatRadioButton) exportDialog.findViewById(R.id.share_as_excel);
                tvShareImageWithText.setText(context.getString(R.string.share_image_with_text));
                // Import and print options from the shared layout do not apply to a single
                // product, so they are hidden.
                AppCompatRadioButton tvTakeImport = (AppCompatRadioButton) exportDialog.findViewById(R.id.upload_spreadsheet);
                tvTakeImport.setVisibility(View.GONE);
                AppCompatRadioButton tvPrintOrder = (AppCompatRadioButton) exportDialog.findViewById(R.id.PrintOrder);
                tvPrintOrder.setVisibility(View.GONE);
                final Button btnClose=(Button)exportDialog.findViewById(R.id.close_share);
                // Sends all of the product's images in one multi-item intent through a chooser;
                // any failure is only logged, and the dialog closes either way.
                tvShareImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                                // Image URIs come from the product's attribute keys; see getUris.
                                ArrayList<Uri> imageUriArray=getUris(position);

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);// action to perform
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                                shareIntent.setType( "image/*");
                                context.startActivity(Intent.createChooser(shareIntent,"Share images to.."));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        exportDialog.dismiss();
                    }
                });
                tvShareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shareText(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        exportDialog.dismiss();
                    }
                });
                // Combines the text block from shareImagewithText with all image URIs in one
                // intent, without a chooser.
                tvShareImageWithText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final String shareText = shareImagewithText(position);
                            final ArrayList<Uri> imageUriArray=getUris(position);

                            try {
                                // No chooser is used here, so a missing handler raises
                                // ActivityNotFoundException, which shows a toast instead of
                                // crashing.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                shareIntent.setType("text/html");
                                // Adds a single literal recipient entry for mail apps that read
                                // EXTRA_EMAIL.
                                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"to"});
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                context.startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, context.getString(R.string.no_application_avaliable), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        exportDialog.dismiss();
                    }
                });
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exportDialog.dismiss();
                    }
                });
                exportDialog.show();
            }
        });
        return itemView;
    }

    /**
     * Builds one content URI per product attribute key. Keys containing "http" are treated as web
     * images; all other keys are treated as local file paths.
     */
    private ArrayList<Uri> getUris(int position) {
        ArrayList<String> imageList=new ArrayList<>();
        ArrayList<Uri> imageUriArray=new ArrayList<Uri>();
        for(int count=0;list.get(position).getProductAttributes().size()>count;count++){
            // For a web key, Picasso targets mImageUrl, and the bitmap in that view at the moment
            // of reading is saved to a file by Helper.bitmapToFile.
            if(list.get(position).getProductAttributes().get(count).getKey().contains("http")) {
                Picasso.get()
                        .load(list.get(position).getProductAttributes().get(count).getKey())
                        .placeholder(R.drawable.no_image_not_available_sorry)
                        .into(mImageUrl);
                // This cast needs the view to hold a BitmapDrawable; any other drawable throws,
                // which the calling click handler catches and logs.
                Bitmap bm = ((BitmapDrawable) mImageUrl.getDrawable()).getBitmap();
                imageUriArray.add(helper.bitmapToFile(context,bm));
            }else {
                imageList.add(list.get(position).getProductAttributes().get(count).getKey());
                // Local paths are exposed through FileProvider so receiving apps can read them.
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, "com.elveren.sales_assistant",
                        new File(list.get(position).getProductAttributes().get(count).getKey()));
                imageUriArray.add(uri);
            }
        }
        return imageUriArray;
    }

    /**
     * Sends the same text as shareImagewithText as plain text, letting the system choose the
     * target.
     */
    private void shareText(int position) {
        final String shareText = shareImagewithText(position);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Adds the launcher category and new-task flags to an intent passed in by the caller.
     */
    private void setDataInIntent(Intent shareIntent) {
        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Builds a "label: value" line for each non-empty product field, in a fixed order. For
     * example, a product with short name "Pen" and code "P1" and nothing else gives a name line, a
     * code line and a low-stock line.
     */
    private String shareImagewithText(int position) {
        String shareText="";
        String productName, productAlias, productCode, productUOM, otherUOM;
        Float productWeight;
        Integer productSortOrder;
        if(!(list.get(position).getShortName()==null) && !list.get(position).getShortName().equals("")) {
            productName = list.get(position).getShortName();
            shareText = shareText + context.getString(R.string.product_name_head) + ": " + productName + "\n";
        }if(!(list.get(position).getProductCode()==null) && !list.get(position).getProductCode().equals("")) {
            productCode = list.get(position).getProductCode();
            shareText = shareText + context.getString(R.string.code) + ": " + productCode + "\n";
        }if(!(list.get(position).getProductAlise()==null) && !list.get(position).getProductAlise().equals("")) {
            productAlias= list.get(position).getProductAlise();
            shareText = shareText + context.getString(R.string.alias) + ": " + productAlias + "\n";
        }if(!(list.get(position).getSortOrder()==null) && !list.get(position).getSortOrder().equals("")) {
            productSortOrder= list.get(position).getSortOrder();
            shareText = shareText + context.getString(R.string.sort_order) + ": " + productSortOrder + "\n";
        }if(!(list.get(position).getWeight()==null) && !list.get(position).getWeight().equals("")) {
            productWeight= list.get(position).getWeight();
            shareText = shareText + context.getString(R.string.weight_in_kg) + ": " + productWeight + "\n";
        }if(!(list.get(position).getUnitOfMeasurement()==null) && !list.get(position).getUnitOfMeasurement().equals("")) {
            productUOM = list.get(position).getUnitOfMeasurement();
            shareText = shareText + context.getString(R.string.unit_of_measuremnet) + ": " + productUOM + "\n";
        }if(!(list.get(position).getOtherUom()==null) && !list.get(position).getOtherUom().equals("")) {
            otherUOM = list.get(position).getOtherUom();
            shareText = shareText + context.getString(R.string.other_uom_hint)+ ": " + otherUOM + "\n";
        }if(!(list.get(position).getProductCode()==null) && !list.get(position).getProductCode().equals("")) {
            String lowStock = String.valueOf(objDatabaseHandler.getLowStockValue(
                    list.get(position).getProductCode(), list.get(position).getShortName()));
            shareText = shareText + context.getString(R.string.min_qty_visibility) + ": " + lowStock + "\n";
        }
        return shareText;
    }
    /**
     * Fills one page. The settings flags decide whether each field shows, and each field also
     * needs a usable value; the images are then handed to the pager and the thumbnail list.
     */
    private void setData(final int position, View itemView) {
        SettingViewModel viewModel=new SettingViewModel(MainActivity.instance);
        // Settings are read once per page, so changing them takes effect on pages built after the
        // change.
        SetGetConfig configurationData=viewModel.get();
        getProductData(position);
        DatabaseHandler objDatabaseHandler=new DatabaseHandler(context);
        // Stock is turned into a String, so zero stock reaches the checks below as "0.0".
        qty= String.valueOf(objDatabaseHandler.getStockValue(list.get(position).getProductCode(),list.get(position).getShortName()));
        // Code shows only when it is non-empty and code visibility is on; otherwise its row is
        // collapsed.
        if ((!(list.get(position).getProductCode() == null || list.get(position).getProductCode().equals(""))) && configurationData.getCatalogCodeVisible()) {
            tvCodeValue.setText(list.get(position).getProductCode());
            llCodeLayout.setVisibility(View.VISIBLE);
        } else {
            tvCodeValue.setText("");
            llCodeLayout.setVisibility(View.GONE);
        }
        if(configurationData.getCatalogInventoryVisible()){
                // Any stock value other than empty or "0.0" counts as in stock.
                if( qty!=null && !qty.equals("") && !qty.equals("0.0")) {
                    tvInventoryValue.setText(R.string.stock_in_status);
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);
                    // qty is reformatted without a trailing decimal point, so "12.0" becomes "12".
                    // The result stays in the qty field and is not written to a view here.
                    qty = decimalFormat.format(Double.valueOf(qty));
                }else if((qty==null || qty.equals("")) || qty.equals("0.0")) {
                    tvInventoryValue.setText(R.string.stock_out_status);
                    tvInventoryValue.setVisibility(View.GONE);
                    tvInventoryValue.setVisibility(View.VISIBLE);
                }else{
                    tvInventoryValue.setText("");
                }
            }else {
            // With inventory hidden, the whole status row collapses. When inventory is shown, the
            // row keeps whatever visibility the layout gives it.
            llStatusLayout.setVisibility(View.GONE);
        }
        if((!(list.get(position).getShortName() == null || list.get(position).getShortName().equals(""))) && configurationData.getCatalogNameVisible()){
            tvNameValue.setText(list.get(position).getShortName());
            llNameLayout.setVisibility(View.VISIBLE);
        } else {
            tvNameValue.setText("");
            llNameLayout.setVisibility(View.GONE);
        }
        // A Float rate never equals "", so any non-null rate is shown when price visibility is on.
        if ((!(list.get(position).getProductRate() == null || list.get(position).getProductRate().equals(""))) && configurationData.getCatalogPriceVisible()) {
            // The "0.00" pattern always gives two decimals, so a rate of 5.5 shows as the active
            // currency symbol followed by "5.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String finalPrice = decimalFormat.format(list.get(position).getProductRate());
            tvPriceValue.setText(mExtraViewModel.getActiveCurrency().getCurrencySymbol() + finalPrice);
            llPriceLayout.setVisibility(View.VISIBLE);
        } else {
            tvPriceValue.setText("");
            llPriceLayout.setVisibility(View.GONE);
        }
        // Weight is unboxed for the comparison, so every product must carry a non-null weight. A
        // weight of exactly 0 hides the row even when weight visibility is on.
        if ((list.get(position).getWeight()) != 0.0 && configurationData.getCatalogWeightVisible()) {
            tvWeightValue.setText(list.get(position).getWeight().toString());
            llWeightLayout.setVisibility(View.VISIBLE);
        } else {
            tvWeightValue.setText(Double.valueOf(0.0).toString());
            llWeightLayout.setVisibility(View.GONE);
        }
        // When all five detail flags are off, the whole detail card is hidden; otherwise it keeps
        // the layout's visibility.
        if(!configurationData.getCatalogCodeVisible()&&!configurationData.getCatalogNameVisible()&&
                        ! configurationData.getCatalogInventoryVisible()&& !configurationData.getCatalogPriceVisible()&&
                        !configurationData.getCatalogWeightVisible()){
            cvProductDetail.setVisibility(View.GONE);
        }
        // Each product attribute becomes one ImageDetail: attribute key to key, product code to
        // code, value to path.
        ArrayList<ImageDetail> mImage = new ArrayList<>();
        for (int countAttribute = 0; countAttribute < list.get(position).getProductAttributes().size(); countAttribute++) {
            ImageDetail imageDetail = new ImageDetail();
            imageDetail.setKey(list.get(position).getProductAttributes().get(countAttribute).getKey());
            imageDetail.setCode(list.get(position).getProductAttributes().get(countAttribute).getProductCode());
            imageDetail.setPath(list.get(position).getProductAttributes().get(countAttribute).getValue());
            mImage.add(imageDetail);
        }
        setPrductImage(itemView, mImage);
        setProductImagaeThumbnail(mImage);
    }
    /**
     * Thumbnails scroll vertically. The adapter receives this page's image pager so it can drive
     * that pager.
     */
    private void setProductImagaeThumbnail(ArrayList<ImageDetail> mImage) {
        LinearLayoutManager llM = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        llM.setAutoMeasureEnabled(true);
        rvProductImageThumbnail.setLayoutManager(llM);
        rvProductImageThumbnail.setHasFixedSize(true);
        AdapterProdImageThumbnail adapterProductImagesThumb = new AdapterProdImageThumbnail(context, mImage, "FragmentCategoryDetail", vpProdThumnailImage, imageFrom);
        rvProductImageThumbnail.setAdapter(adapterProductImagesThumb);
    }
    /**
     * An empty image list hides the image card, the pager and its layout. The indicator is
     * attached to the pager in both cases, and any failure is logged so the page still appears.
     */
    private void setPrductImage(View itemView, ArrayList<ImageDetail> mImage) {
        try {
            if (mImage != null && mImage.size() > 0) {
                cvProdDetailImages.setVisibility(View.VISIBLE);
                vpProdThumnailImage.setVisibility(View.VISIBLE);
                llProductImageLayout.setVisibility(View.VISIBLE);
                ProductImageDetailAdapter productImageDetailAdapter = new ProductImageDetailAdapter(context, mImage, name, imageFrom);
                vpProdThumnailImage.setAdapter(productImageDetailAdapter);
            } else {
                cvProdDetailImages.setVisibility(View.GONE);
                vpProdThumnailImage.setVisibility(View.GONE);
                llProductImageLayout.setVisibility(View.GONE);
            }
            ImageSpringIndicator imageSpringIndicator = (ImageSpringIndicator) itemView.findViewById(R.id.swipe_image_indicator);
            imageSpringIndicator.setViewPager(vpProdThumnailImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the product at the given index into the shared fields; setData calls it before any
     * view is filled.
     */
    private void getProductData(int count){
        id=list.get(count).getId();
        name = list.get(count).getShortName();
        categoryName = list.get(count).getCatgoryName();
        alise=list.get(count).getProductAlise();
        code=list.get(count).getProductCode();
        otherUOM = list.get(count).getOtherUom();
        unitofMeasurement = list.get(count).getUnitOfMeasurement();
        rate = list.get(count).getProductRate();
        weight = list.get(count).getWeight();
        sortOrder = list.get(count).getSortOrder();
        volume = list.get(count).getVolume();
        specialPrice = list.get(count).getSpecialPrice();
        productType=list.get(count).getProductType();
    }
    /**
     * These IDs must exist in adapter_product_by_category. Each call rebinds the shared fields to
     * the new page's views.
     */
    private void initVariable(View itemView) {
        tvNameValue = (TextView) itemView.findViewById(R.id.tv_name_value);
        tvCodeValue = (TextView) itemView.findViewById(R.id.tv_code_value);
        tvWeightValue = (TextView) itemView.findViewById(R.id.tv_weight_value);
        tvPriceValue = (TextView) itemView.findViewById(R.id.tv_price_value);
        tvInventoryValue = (TextView) itemView.findViewById(R.id.tv_inventory_value);
        llPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_price_layout);
        llWeightLayout = (LinearLayout) itemView.findViewById(R.id.ll_weight_layout);
        llCodeLayout = (LinearLayout) itemView.findViewById(R.id.ll_code_layout);
        llNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_name_layout);
        llStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_inventory_layout);
        mBtnViewMoreDetail = (Button) itemView.findViewById(R.id.btn_View_more_Detail);
        cvProdDetailImages = (CardView) itemView.findViewById(R.id.cv_prod_detail_images);
        cvProductDetail = (CardView) itemView.findViewById(R.id.cv_product_detail);
        vpProdThumnailImage = (ViewPager) itemView.findViewById(R.id.vp_prod_image);
        llProductImageLayout = (LinearLayout) itemView.findViewById(R.id.llProductImage);
        rvProductImageThumbnail = (RecyclerView) itemView.findViewById(R.id.rv_product_image_thumbnail);
        shareProductCategory=(ImageView)itemView.findViewById(R.id.share_product_by_category);
        mImageUrl=(ImageView)itemView.findViewById(R.id.img_url);
    }
    /**
     * Packs the product into a Bundle under the keys the detail screen reads, with flag "update"
     * marking an existing product, and navigates there.
     */
    private void setProductDetail(int position) {
        Bundle bundle = new Bundle();
        // A fresh local is read here, not the shared code field, because that field may belong to
        // another page.
        String code=list.get(position).getProductCode();
        bundle.putString("flag", "update");
        bundle.putInt("position", position);
        bundle.putInt("id", list.get(position).getId());
        bundle.putString("short_name", list.get(position).getShortName());
        bundle.putString("category_name", list.get(position).getCatgoryName());
        bundle.putFloat("weight", list.get(position).getWeight());
        // putInt and putFloat unbox their values, so sort order, weight, rate, volume and special
        // price must be non-null.
        bundle.putInt("sort_order", list.get(position).getSortOrder());
        bundle.putFloat("default_rate", list.get(position).getProductRate());
        bundle.putString("alise", list.get(position).getProductAlise());
        bundle.putString("code", list.get(position).getProductCode());
        bundle.putFloat("volume", list.get(position).getVolume());
        bundle.putString("unitOfMeasurement", list.get(position).getUnitOfMeasurement());
        bundle.putString("other_unitMeasurement", list.get(position).getOtherUom());
        bundle.putFloat("special_price", list.get(position).getSpecialPrice());
        bundle.putString("product_type", list.get(position).getProductType());
        ProductViewModel productViewModel=new ProductViewModel(context);
        // The barcode is not stored on Product; it is looked up by product code and added to the
        // bundle.
        String barcode=productViewModel.getBarcodeForCode(code);
        Log.d("Barcode",""+barcode);
        bundle.putString("barcode",barcode);
        FragmentHelper fragmentHelper = new FragmentHelper(context);
        fragmentHelper.navigateView("Product Detail", bundle);
    }

    /**
     * Removes the same view that instantiateItem added, so the cast rule from isViewFromObject
     * applies here too.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    /**
     * Moves the image pager of the page built last to the given image index.
     */
    @Override
    public void setViewPager(int position) {
        vpProdThumnailImage.setCurrentItem(position);
    }
}
