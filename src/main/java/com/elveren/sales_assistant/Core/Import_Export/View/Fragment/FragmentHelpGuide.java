/*
 * Builds a scrollable help page that explains, section by section, how the app's import and export
 * features work: customers, products, product languages, commissions, customer and product
 * attributes, inventory, tier prices and orders. onCreateView inflates the layout, puts the app's
 * version name in the action-bar title, binds the view fields and attaches click listeners. It
 * then fills each section's container with generated TextViews (the order section also gets
 * tappable image thumbnails) and finally scrolls to the section named by an optional "flag"
 * argument. The view fields bound in initVariable are the shared state: the loaders write into
 * them, and getBundleData and onClick read header positions from them to move the
 * NestedScrollView. Tapping an order thumbnail opens a dialog showing the full image in a
 * TouchImageView.
 */
package com.elveren.sales_assistant.Core.Import_Export.View.Fragment;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

/**
 * Keeps the header TextViews and section containers of the inflated layout. The headers are also
 * scroll targets, and a row of link TextViews jumps between them through this class's own onClick.
 */
public class FragmentHelpGuide extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * These are header and link views. tvGuideHeader, tvGuideHeader*, tvGuideCustomerAttributes,
     * tvGuideProductAttribute and tvHelpGuideOrder get their titles from the loaders and serve as
     * scroll targets. tvHeaderInventory, tvHeaderTierPrice and tvGuideHeaderOrder only receive
     * clicks.
     */
    private TextView tvGuideHeader, tvGuideHeaderProduct, tvHeaderTierPrice, tvGuideHeaderInventory, tvHeaderInventory, tvGuideHeaderTierPrice, tvGuideHeaderOrder
            , tvGuideHeaderLanguage, tvGuideHeadercommission, tvGuideCustomerAttributes, tvGuideProductAttribute, tvHelpGuideOrder;
    /**
     * Each loader appends its generated rows to one of these containers. They come from a freshly
     * inflated rootView, so rows added during an earlier onCreateView are not carried over into
     * the new view.
     */
    private LinearLayout llLinearMainLayout, llLinearProductLayout, llLinearLanguageProductLayout, llLinearCommissionProductLayout,
            llLinearCustomerAttributeLayout, llLinearProductAttributeLayout, llInventoryLayout, llTierPriceLayout, llOrderLayout;
    private ImageView img1, img2, img3;
    /**
     * This is the single scroll container for the page. Both the argument-driven jump and the link
     * clicks move it to a header's getTop().
     */
    private NestedScrollView scrollView;
    /**
     * These are the index links. setClickListner makes this fragment the listener of each one, and
     * onClick maps their ids to the header to scroll to.
     */
    private TextView tvHelpGuideProduct, tvHelpGuideCustomer, tvHelpGuideLanguageProduct, tvHelpGuideCommissionProduct, tvHelpGuideCustomerAttributes, tvHelpGuideProductAttributes;

    /**
     * The call order matters. initVariable must run before setClickListner and loadHelpGuide,
     * because both dereference the bound fields. getBundleData runs last so that the sections it
     * may scroll to already hold their rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_help_layout, container, false);
        // version stays null if the package lookup fails, and string concatenation then ends the
        // title with "(null)".
        String version = null;
        try {
            // Uses the static MainActivity.instance for both the package manager and the package
            // name. The flag 0 requests only the basic package fields, which include versionName.
            PackageInfo pinfo = MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The title is the help header string followed by the version in parentheses: a
        // versionName v yields header + "(v)".
        MainActivity.instance.getSupportActionBar().setTitle(getActivity().getString(R.string.help_guide_header) + "(" + version + ")");
        initVariable();
        setClickListner();
        loadHelpGuide();
        getBundleData();
        return rootView;
    }

    /**
     * get Bundle Data
     */
    private void getBundleData() {
        // Arguments are optional. With no bundle, or a bundle without a "flag" key, no scroll is
        // requested and the page opens at its start.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("flag")) {
            // The value under "flag" must be a non-null String, because a switch on a null String
            // throws NullPointerException.
            String flag = bundle.getString("flag");
            // Each known flag picks one header to land on. Any other non-null value falls to
            // default, which targets the customer link view tvHelpGuideCustomer rather than a
            // section header.
            switch (flag) {
                case "customer_guide":
                    // post defers the scroll because getTop() reads 0 until the header has been
                    // laid out; by the time the runnable runs on the UI thread, onCreateView has
                    // returned and the hierarchy can be measured. getTop() is relative to the
                    // header's own parent, so it matches a scroll offset only when that parent is
                    // the scroll view's content.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // scrollTo jumps without animation, unlike the smoothScrollTo that
                            // onClick uses.
                            scrollView.scrollTo(0, tvGuideHeader.getTop());
                        }
                    });
                    break;
                case "product_guide":
                    // Every case has the same shape and differs only in which header the runnable
                    // reads. The header's getTop() is read when the runnable runs, not when it is
                    // posted.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideHeaderProduct.getTop());
                        }
                    });
                    break;
                case "customer_additional_attributes_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideCustomerAttributes.getTop());
                        }
                    });
                    break;
                case "product_additional_attributes_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideProductAttribute.getTop());
                        }
                    });
                    break;
                case "commission_product_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideHeadercommission.getTop());
                        }
                    });
                    break;
                case "language_product_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideHeaderLanguage.getTop());
                        }
                    });
                    break;
                case "inventory_product_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideHeaderInventory.getTop());
                        }
                    });
                    break;
                case "tier_price_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvGuideHeaderTierPrice.getTop());
                        }
                    });
                    break;
                case "order_guide":
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // order_guide lands on tvHelpGuideOrder, which is the order section's
                            // header (header_guide_order), not on the order link view.
                            scrollView.scrollTo(0, tvHelpGuideOrder.getTop());
                        }
                    });
                    break;
                default:
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, tvHelpGuideCustomer.getTop());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Load Help Guide
     */
    private void loadHelpGuide() {
        // Nine loaders each fill one section. Their call order does not change the on-screen
        // order, which is fixed by where each container sits in the layout. The language, customer
        // attribute, product and customer loaders catch their own exceptions, so a failure there
        // leaves that section partly filled while loading continues. The tier, order, product
        // attribute, commission and inventory loaders let an exception escape onCreateView.
        loadProductGuide();
        loadCustomerGuide();
        loadLanguageProductGuide();
        loadCommissionProductGuide();
        loadCustomerAttributeGuide();
        loadProductAttributeGuide();
        loadInventoryGuide();
        loadTierPriceGuide();
        loadOrderGuide();
    }

    /**
     * Load tier price guide
     */
    private void loadTierPriceGuide() {
        // Tier rows carry no number prefix. Each string is added exactly as stored, one TextView
        // per string, giving 14 rows in the order written here.
        tvGuideHeaderTierPrice.setText(getActivity().getString(R.string.tier_price_Import_Export));
        TextView tvGuide1 = new TextView(getActivity());
        // setTextSize(float) treats 15 as scaled pixels (sp), so the rows follow the user's
        // font-size setting. Every generated row in this class uses 15 except one order
        // subheading, which uses 14.
        tvGuide1.setTextSize(15);
        tvGuide1.setText(getActivity().getString(R.string.guide_tier_1));
        // addView appends, so each row lands after any children the layout already gives
        // llTierPriceLayout, in call order.
        llTierPriceLayout.addView(tvGuide1);
        TextView tvGuide3 = new TextView(getActivity());
        tvGuide3.setTextSize(15);
        tvGuide3.setText(getActivity().getString(R.string.guide_tier_2));
        llTierPriceLayout.addView(tvGuide3);

        TextView tvGuide4 = new TextView(getActivity());
        tvGuide4.setTextSize(15);
        tvGuide4.setText(getActivity().getString(R.string.guide_tier_3));
        llTierPriceLayout.addView(tvGuide4);
        TextView tvGuide5 = new TextView(getActivity());
        tvGuide5.setTextSize(15);
        tvGuide5.setText(getActivity().getString(R.string.guide_tier_4));
        llTierPriceLayout.addView(tvGuide5);
        TextView tvGuide6 = new TextView(getActivity());
        tvGuide6.setTextSize(15);
        tvGuide6.setText(getActivity().getString(R.string.guide_tier_5));
        llTierPriceLayout.addView(tvGuide6);

        TextView tvGuide7 = new TextView(getActivity());
        tvGuide7.setTextSize(15);
        tvGuide7.setText(getActivity().getString(R.string.guide_tier_6));
        llTierPriceLayout.addView(tvGuide7);

        TextView tvGuide8 = new TextView(getActivity());
        tvGuide8.setTextSize(15);
        tvGuide8.setText(getActivity().getString(R.string.guide_tier_7));
        llTierPriceLayout.addView(tvGuide8);

        TextView tvGuide9 = new TextView(getActivity());
        tvGuide9.setTextSize(15);
        tvGuide9.setText(getActivity().getString(R.string.guide_tier_8));
        llTierPriceLayout.addView(tvGuide9);
        TextView tvGuide10 = new TextView(getActivity());
        tvGuide10.setTextSize(15);
        tvGuide10.setText(getActivity().getString(R.string.guide_tier_10));
        llTierPriceLayout.addView(tvGuide10);

        TextView tvGuide11 = new TextView(getActivity());
        tvGuide11.setTextSize(15);
        tvGuide11.setText(getActivity().getString(R.string.guide_tier_11));
        llTierPriceLayout.addView(tvGuide11);

        TextView tvGuide12 = new TextView(getActivity());
        tvGuide12.setTextSize(15);
        tvGuide12.setText(getActivity().getString(R.string.guide_tier_12));
        llTierPriceLayout.addView(tvGuide12);

        TextView tvGuide13 = new TextView(getActivity());
        tvGuide13.setTextSize(15);
        tvGuide13.setText(getActivity().getString(R.string.guide_tier_13));
        llTierPriceLayout.addView(tvGuide13);

        TextView tvGuide14 = new TextView(getActivity());
        tvGuide14.setTextSize(15);
        tvGuide14.setText(getActivity().getString(R.string.guide_tier_14));
        llTierPriceLayout.addView(tvGuide14);

        TextView tvGuide15 = new TextView(getActivity());
        tvGuide15.setTextSize(15);
        tvGuide15.setText(getActivity().getString(R.string.guide_tier_15));
        llTierPriceLayout.addView(tvGuide15);
    }

    /**
     * Load order guide
     */
    private void loadOrderGuide() {
        // The order header itself takes the first order string. Every later string becomes, or
        // joins, a row below it, and counter supplies the numbered step prefixes.
        tvHelpGuideOrder.setText(getActivity().getString(R.string.order_import_doc_1));
        int counter = 1;

        TextView tvGuide2 = new TextView(getActivity());
        tvGuide2.setTextSize(15);
        // Rows are added with the container's default layout params and no margins, so the
        // trailing "\n" is what leaves a blank line between rows.
        tvGuide2.setText(getActivity().getString(R.string.order_import_doc_2) + "\n");
        llOrderLayout.addView(tvGuide2);

        TextView tvGuide3 = new TextView(getActivity());
        tvGuide3.setTextSize(15);
        tvGuide3.setText(getActivity().getString(R.string.order_import_doc_3) + "\n");
        llOrderLayout.addView(tvGuide3);

        TextView tvGuide4 = new TextView(getActivity());
        tvGuide4.setTextSize(15);
        tvGuide4.setText(getActivity().getString(R.string.order_import_doc_4) + "\n");
        // Bold black text marks a subheading. setTypeface(null, BOLD) derives a bold face from the
        // default typeface.
        tvGuide4.setTypeface(null, Typeface.BOLD);
        // getResources() needs the fragment to be attached; it throws IllegalStateException
        // otherwise.
        tvGuide4.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide4);

        TextView tvGuide5 = new TextView(getActivity());
        tvGuide5.setTextSize(15);
        tvGuide5.setText(getActivity().getString(R.string.order_import_doc_5) + "\n");
        tvGuide5.setTypeface(null, Typeface.BOLD);

        tvGuide5.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide5);

        TextView tvGuide6 = new TextView(getActivity());
        tvGuide6.setTextSize(15);
        // counter++ inside the concatenation appends the current value and then increments it, so
        // this row starts with "1." and counter becomes 2. Strings 7 and 8 are joined with no
        // separator between them.
        tvGuide6.setText(counter++ + "." + getActivity().getString(R.string.order_import_doc_6) + "\n\n" + getActivity().getString(R.string.order_import_doc_7)
                + getActivity().getString(R.string.order_import_doc_8) + "\n");
        llOrderLayout.addView(tvGuide6);

        TextView tvGuide9 = new TextView(getActivity());
        tvGuide9.setTextSize(15);
        // This is an unnumbered note between step 1 and the bullet block below it.
        tvGuide9.setText(getActivity().getString(R.string.order_import_doc_9) + "\n");
        llOrderLayout.addView(tvGuide9);

        TextView tvGuide10 = new TextView(getActivity());
        tvGuide10.setTextSize(15);
        // Three bullet lines share one TextView. Each is prefixed ">>" and ended by a newline, so
        // they render as one bold black block.
        tvGuide10.setText(">>" + getActivity().getString(R.string.order_import_doc_10) + "\n"
                + ">>" + getActivity().getString(R.string.order_import_doc_11) + "\n"
                + ">>" + getActivity().getString(R.string.order_import_doc_12)
                + "\n");
        tvGuide10.setTypeface(null, Typeface.BOLD);

        tvGuide10.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide10);

        TextView tvGuide13 = new TextView(getActivity());
        tvGuide13.setTextSize(15);
        // This row prints "2." and leaves counter at 3. From here on, every prefix reads counter
        // without ++, so each later numbered line in this method shows 3.
        tvGuide13.setText(counter++ + "." + getActivity().getString(R.string.order_import_doc_13) + "\n");
        llOrderLayout.addView(tvGuide13);

        TextView tvGuide14 = new TextView(getActivity());
        tvGuide14.setTextSize(15);
        // Joins strings 14 and 15 directly, then a blank line, then step "3." with string 16, then
        // string 17. All four parts stay together in one TextView.
        tvGuide14.setText(getActivity().getString(R.string.order_import_doc_14)
                + getActivity().getString(R.string.order_import_doc_15) + "\n\n"
                + counter + "." + getActivity().getString(R.string.order_import_doc_16) + "\n\n"
                + getActivity().getString(R.string.order_import_doc_17) + "\n");
        llOrderLayout.addView(tvGuide14);

        TextView tvGuide18 = new TextView(getActivity());
        tvGuide18.setTextSize(15);
        // Four ">>" bullet lines in bold black, following the same pattern as the three-line block
        // above.
        tvGuide18.setText(">>" + getActivity().getString(R.string.order_import_doc_18) + "\n"
                + ">>" + getActivity().getString(R.string.order_import_doc_19) + "\n"
                + ">>" + getActivity().getString(R.string.order_import_doc_20) + "\n"
                + ">>" + getActivity().getString(R.string.order_import_doc_21) + "\n");
        tvGuide18.setTypeface(null, Typeface.BOLD);

        tvGuide18.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide18);

        // Thumbnail of the first sample image. Tapping it calls showSampleFileDialog with the flag
        // that maps to the same drawable.
        ImageView iv1 = new ImageView(getActivity());
        int width = 300;
        int height = 430;
        // resize(300, 430) makes Picasso decode the resource into a bitmap of that pixel size,
        // which keeps the inline copy small. The load is asynchronous and sets the bitmap on iv1
        // when it finishes, so the view can be added before the image arrives.
        Picasso.get().load(R.drawable.help_order_img_1).resize(width, height).into(iv1);
        llOrderLayout.addView(iv1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must match a case in showSampleFileDialog; any other string opens the
                // dialog without setting an image.
                showSampleFileDialog("order_img_first");
            }
        });

        TextView tvGuide22 = new TextView(getActivity());
        tvGuide22.setTextSize(15);
        // The leading "\n" adds a gap after the image above, which has no text spacing of its own.
        tvGuide22.setText("\n" + getActivity().getString(R.string.order_import_doc_22) + "\n");
        tvGuide22.setTypeface(null, Typeface.BOLD);
        tvGuide22.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide22);

        TextView tvGuide23 = new TextView(getActivity());
        // This bold line is the only 14 sp row in the class, one step below the 15 sp subheading
        // before it.
        tvGuide23.setTextSize(14);
        tvGuide23.setText(getActivity().getString(R.string.order_import_doc_23) + "\n");
        tvGuide23.setTypeface(null, Typeface.BOLD);
        tvGuide23.setTextColor(getResources().getColor(R.color.c_black));
        llOrderLayout.addView(tvGuide23);

        TextView tvGuide24 = new TextView(getActivity());
        tvGuide24.setTextSize(15);
        // The prefix still prints 3, since counter is unchanged since the row at step 2. Four
        // strings separated by blank lines stay in one TextView.
        tvGuide24.setText(counter + "." + getActivity().getString(R.string.order_import_doc_24) + "\n\n"
                + getActivity().getString(R.string.order_import_doc_25) + "\n\n"
                + getActivity().getString(R.string.order_import_doc_26) + "\n\n"
                + getActivity().getString(R.string.order_import_doc_27) + "\n");
        llOrderLayout.addView(tvGuide24);

        TextView tvGuide28 = new TextView(getActivity());
        tvGuide28.setTextSize(15);
        // After a blank line, "-" is prepended to string 29 with no space.
        tvGuide28.setText(counter + "." + getActivity().getString(R.string.order_import_doc_28) + "\n\n" + "-"
                + getActivity().getString(R.string.order_import_doc_29) +
                "\n");
        llOrderLayout.addView(tvGuide28);

        // The second and third sample images are shown as wide, short 500 by 200 thumbnails. The
        // first and fourth use a 300-pixel width and a tall height.
        ImageView iv2 = new ImageView(getActivity());
        int nwidth2 = 500;
        int nheight2 = 200;
        Picasso.get().load(R.drawable.help_order_img_2).resize(nwidth2, nheight2).into(iv2);
        llOrderLayout.addView(iv2);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSampleFileDialog("order_img_second");
            }
        });
        // A TextView holding only a newline acts as a vertical spacer between the two wide
        // thumbnails.
        TextView tvGuide28_space = new TextView(getActivity());
        tvGuide28_space.setTextSize(15);
        tvGuide28_space.setText("\n");
        llOrderLayout.addView(tvGuide28_space);

        ImageView iv3 = new ImageView(getActivity());
        int sWidth3 = 500;
        int sHeight3 = 200;
        Picasso.get().load(R.drawable.help_order_img_3).resize(sWidth3, sHeight3).into(iv3);
        llOrderLayout.addView(iv3);
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSampleFileDialog("order_img_third");
            }
        });

        // A leading newline separates this last step from the image above it. The prefix again
        // reads counter, giving 3.
        TextView tvGuide30 = new TextView(getActivity());
        tvGuide30.setTextSize(15);
        tvGuide30.setText("\n" + counter + "." + getActivity().getString(R.string.order_import_doc_30) + "\n");
        llOrderLayout.addView(tvGuide30);
        // Last thumbnail, 300 by 460. A tap maps to index 3 in the dialog, which is
        // help_order_img_4.
        ImageView iv4 = new ImageView(getActivity());
        int width4 = 300;
        int height4 = 460;
        Picasso.get().load(R.drawable.help_order_img_4).resize(width4, height4).into(iv4);
        llOrderLayout.addView(iv4);
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSampleFileDialog("order_img_fourth");
            }
        });
    }

    /**
     * Show order sample file Image Dialog
     */
    private void showSampleFileDialog(String flag) {
        // A new Dialog is built on every tap, with MainActivity.instance as its context. Nothing
        // keeps a reference to it, so each dialog stays until the user dismisses it.
        Dialog dialog = new Dialog(MainActivity.instance);
        // requestWindowFeature must come before setContentView; requesting a feature after content
        // has been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the product gallery item layout as the dialog's content. It must contain a
        // TouchImageView with id imageView for the lookup below to find it.
        dialog.setContentView(R.layout.adapter_product_gallery);
        // The window size is applied after setContentView: full screen width, and a height that
        // wraps the image.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TouchImageView imgView = dialog.findViewById(R.id.imageView);

        // The lookup has two steps: the flag picks an index from 0 to 3, and the index picks the
        // drawable. An unknown flag leaves i at -1; the default branch then sets nothing, and the
        // dialog shows whatever the image view starts with. For example, "order_img_third" gives i
        // = 2, which loads help_order_img_3.
        int i = -1;
        switch (flag) {
            case "order_img_first":
                i = 0;
                break;
            case "order_img_second":
                i = 1;
                break;
            case "order_img_third":
                i = 2;
                break;
            case "order_img_fourth":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                // Here the full resource is loaded as a Drawable rather than as the resized
                // thumbnail bitmap.
                imgView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.help_order_img_1));
                break;
            case 1:
                imgView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.help_order_img_2));
                break;
            case 2:
                imgView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.help_order_img_3));
                break;
            case 3:
                imgView.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.help_order_img_4));
                break;
            default:
                break;
        }
        dialog.show();
    }

    /**
     * Loads the product attribute guide
     */
    private void loadProductAttributeGuide() {
        // Rows are numbered from counter with a ")" suffix. counter advances after rows 1 and 2,
        // is not advanced between rows 3 and 4, and then advances before each later row. So
        // attribute strings 3 and 4 both show "3)", and string 12 ends at "11)".
        tvGuideProductAttribute.setText(getActivity().getString(R.string.help_guide_product_attribute_import));
        int counter = 1;
        TextView tvGuide1 = new TextView(getActivity());
        tvGuide1.setTextSize(15);
        tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_1));
        llLinearProductAttributeLayout.addView(tvGuide1);
        counter++;
        TextView tvGuide2 = new TextView(getActivity());
        tvGuide2.setTextSize(15);
        tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_2));
        counter++;
        llLinearProductAttributeLayout.addView(tvGuide2);

        TextView tvGuide3 = new TextView(getActivity());
        tvGuide3.setTextSize(15);
        tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_3));
        llLinearProductAttributeLayout.addView(tvGuide3);

        TextView tvGuide4 = new TextView(getActivity());
        tvGuide4.setTextSize(15);
        tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_4));
        llLinearProductAttributeLayout.addView(tvGuide4);

        counter++;
        TextView tvGuide5 = new TextView(getActivity());
        tvGuide5.setTextSize(15);
        tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_5));
        llLinearProductAttributeLayout.addView(tvGuide5);
        counter++;
        TextView tvGuide6 = new TextView(getActivity());
        tvGuide6.setTextSize(15);
        tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_6));
        llLinearProductAttributeLayout.addView(tvGuide6);
        counter++;
        TextView tvGuide7 = new TextView(getActivity());
        tvGuide7.setTextSize(15);
        tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_7));
        llLinearProductAttributeLayout.addView(tvGuide7);
        counter++;
        TextView tvGuide8 = new TextView(getActivity());
        tvGuide8.setTextSize(15);
        tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_8));
        llLinearProductAttributeLayout.addView(tvGuide8);
        counter++;
        TextView tvGuide9 = new TextView(getActivity());
        tvGuide9.setTextSize(15);
        tvGuide9.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_9));
        llLinearProductAttributeLayout.addView(tvGuide9);
        counter++;
        TextView tvGuide10 = new TextView(getActivity());
        tvGuide10.setTextSize(15);
        tvGuide10.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_10));
        llLinearProductAttributeLayout.addView(tvGuide10);
        counter++;
        TextView tvGuide11 = new TextView(getActivity());
        tvGuide11.setTextSize(15);
        tvGuide11.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_11));
        llLinearProductAttributeLayout.addView(tvGuide11);
        counter++;
        TextView tvGuide12 = new TextView(getActivity());
        tvGuide12.setTextSize(15);
        tvGuide12.setText(counter + ")" + getActivity().getString(R.string.guide_product_attribute_12));
        llLinearProductAttributeLayout.addView(tvGuide12);
    }

    /**
     * Loads the commission product guide
     */
    private void loadCommissionProductGuide() {
        // Numbering is strictly one-to-one: counter rises by one before every row after the first,
        // so guide_commission_n shows as "n)", from 1) through 11).
        tvGuideHeadercommission.setText(getActivity().getString(R.string.help_guide_product_commission_import));
        int counter = 1;
        TextView tvGuide1 = new TextView(getActivity());
        tvGuide1.setTextSize(15);
        tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_commission_1));
        llLinearCommissionProductLayout.addView(tvGuide1);
        counter++;
        TextView tvGuide2 = new TextView(getActivity());
        tvGuide2.setTextSize(15);
        tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_commission_2));
        llLinearCommissionProductLayout.addView(tvGuide2);

        counter++;
        TextView tvGuide3 = new TextView(getActivity());
        tvGuide3.setTextSize(15);
        tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_commission_3));
        llLinearCommissionProductLayout.addView(tvGuide3);

        counter++;
        TextView tvGuide4 = new TextView(getActivity());
        tvGuide4.setTextSize(15);
        tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_commission_4));
        llLinearCommissionProductLayout.addView(tvGuide4);

        counter++;
        TextView tvGuide5 = new TextView(getActivity());
        tvGuide5.setTextSize(15);
        tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_commission_5));
        llLinearCommissionProductLayout.addView(tvGuide5);
        counter++;
        TextView tvGuide6 = new TextView(getActivity());
        tvGuide6.setTextSize(15);
        tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_commission_6));
        llLinearCommissionProductLayout.addView(tvGuide6);
        counter++;
        TextView tvGuide7 = new TextView(getActivity());
        tvGuide7.setTextSize(15);
        tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_commission_7));
        llLinearCommissionProductLayout.addView(tvGuide7);
        counter++;
        TextView tvGuide8 = new TextView(getActivity());
        tvGuide8.setTextSize(15);
        tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_commission_8));
        llLinearCommissionProductLayout.addView(tvGuide8);
        counter++;
        TextView tvGuide9 = new TextView(getActivity());
        tvGuide9.setTextSize(15);
        tvGuide9.setText(counter + ")" + getActivity().getString(R.string.guide_commission_9));
        llLinearCommissionProductLayout.addView(tvGuide9);
        counter++;
        TextView tvGuide10 = new TextView(getActivity());
        tvGuide10.setTextSize(15);
        tvGuide10.setText(counter + ")" + getActivity().getString(R.string.guide_commission_10));
        llLinearCommissionProductLayout.addView(tvGuide10);
        counter++;
        TextView tvGuide11 = new TextView(getActivity());
        tvGuide11.setTextSize(15);
        tvGuide11.setText(counter + ")" + getActivity().getString(R.string.guide_commission_11));
        llLinearCommissionProductLayout.addView(tvGuide11);
    }

    /**
     * Loads The Inventory Guide
     */
    private void loadInventoryGuide() {
        // Numbers come from counter, not from the resource names. guide_inventory_9 is added third
        // and shows as "3)". Strings 3 to 8 then show as 4) to 9).
        tvGuideHeaderInventory.setText(getActivity().getString(R.string.Inventory_Import_Export));
        int counter = 1;

        TextView tvGuide1 = new TextView(getActivity());
        tvGuide1.setTextSize(15);
        tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_1));
        llInventoryLayout.addView(tvGuide1);
        counter++;

        TextView tvGuide2 = new TextView(getActivity());
        tvGuide2.setTextSize(15);
        tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_2));
        llInventoryLayout.addView(tvGuide2);
        counter++;

        TextView tvGuide9 = new TextView(getActivity());
        tvGuide9.setTextSize(15);
        tvGuide9.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_9));
        llInventoryLayout.addView(tvGuide9);
        counter++;

        TextView tvGuide3 = new TextView(getActivity());
        tvGuide3.setTextSize(15);
        tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_3));
        llInventoryLayout.addView(tvGuide3);
        counter++;

        TextView tvGuide4 = new TextView(getActivity());
        tvGuide4.setTextSize(15);
        tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_4));
        llInventoryLayout.addView(tvGuide4);
        counter++;

        TextView tvGuide5 = new TextView(getActivity());
        tvGuide5.setTextSize(15);
        tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_5));
        llInventoryLayout.addView(tvGuide5);
        counter++;

        TextView tvGuide6 = new TextView(getActivity());
        tvGuide6.setTextSize(15);
        tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_6));
        llInventoryLayout.addView(tvGuide6);
        counter++;

        TextView tvGuide7 = new TextView(getActivity());
        tvGuide7.setTextSize(15);
        tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_7));
        llInventoryLayout.addView(tvGuide7);
        counter++;

        TextView tvGuide8 = new TextView(getActivity());
        tvGuide8.setTextSize(15);
        tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_inventory_8));
        llInventoryLayout.addView(tvGuide8);
    }

    /**
     * Loads The Language Product Guide
     */
    private void loadLanguageProductGuide() {
        // The whole section sits inside one try. An exception thrown partway, for instance from
        // getActivity() returning null before a getString call, is printed and leaves only the
        // rows added so far.
        try {
            tvGuideHeaderLanguage.setText(getActivity().getString(R.string.help_guide_product_language_import));
            int counter = 1;
            TextView tvGuide1 = new TextView(getActivity());
            tvGuide1.setTextSize(15);
            tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_language_1));
            llLinearLanguageProductLayout.addView(tvGuide1);
            counter++;
            TextView tvGuide2 = new TextView(getActivity());
            tvGuide2.setTextSize(15);
            tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_language_2));
            counter++;
            llLinearLanguageProductLayout.addView(tvGuide2);
            TextView tvGuide3 = new TextView(getActivity());
            tvGuide3.setTextSize(15);
            tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_language_3));
            llLinearLanguageProductLayout.addView(tvGuide3);

            // guide_language_17 is placed after string 3, and counter is not advanced between
            // them, so both show "3)". String 4 then shows as 4), and the list ends with string 14
            // as 13), after skipping from string 10 to string 12.
            TextView tvGuide17 = new TextView(getActivity());
            tvGuide17.setTextSize(15);
            tvGuide17.setText(counter + ")" + getActivity().getString(R.string.guide_language_17));
            llLinearLanguageProductLayout.addView(tvGuide17);

            counter++;
            TextView tvGuide4 = new TextView(getActivity());
            tvGuide4.setTextSize(15);
            tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_language_4));
            llLinearLanguageProductLayout.addView(tvGuide4);

            counter++;
            TextView tvGuide5 = new TextView(getActivity());
            tvGuide5.setTextSize(15);
            tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_language_5));
            llLinearLanguageProductLayout.addView(tvGuide5);
            counter++;
            TextView tvGuide6 = new TextView(getActivity());
            tvGuide6.setTextSize(15);
            tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_language_6));
            llLinearLanguageProductLayout.addView(tvGuide6);
            counter++;
            TextView tvGuide7 = new TextView(getActivity());
            tvGuide7.setTextSize(15);
            tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_language_7));
            llLinearLanguageProductLayout.addView(tvGuide7);
            counter++;
            TextView tvGuide8 = new TextView(getActivity());
            tvGuide8.setTextSize(15);
            tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_language_8));
            llLinearLanguageProductLayout.addView(tvGuide8);
            counter++;
            TextView tvGuide9 = new TextView(getActivity());
            tvGuide9.setTextSize(15);
            tvGuide9.setText(counter + ")" + getActivity().getString(R.string.guide_language_9));
            llLinearLanguageProductLayout.addView(tvGuide9);
            counter++;
            TextView tvGuide10 = new TextView(getActivity());
            tvGuide10.setTextSize(15);
            tvGuide10.setText(counter + ")" + getActivity().getString(R.string.guide_language_10));
            llLinearLanguageProductLayout.addView(tvGuide10);
            counter++;
            TextView tvGuide12 = new TextView(getActivity());
            tvGuide12.setTextSize(15);
            tvGuide12.setText(counter + ")" + getActivity().getString(R.string.guide_language_12));
            llLinearLanguageProductLayout.addView(tvGuide12);
            counter++;
            TextView tvGuide13 = new TextView(getActivity());
            tvGuide13.setTextSize(15);
            tvGuide13.setText(counter + ")" + getActivity().getString(R.string.guide_language_13));
            llLinearLanguageProductLayout.addView(tvGuide13);
            counter++;
            TextView tvGuide14 = new TextView(getActivity());
            tvGuide14.setTextSize(15);
            tvGuide14.setText(counter + ")" + getActivity().getString(R.string.guide_language_14));
            llLinearLanguageProductLayout.addView(tvGuide14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the customer additional attribute Guide
     */
    private void loadCustomerAttributeGuide() {
        // The section is wrapped in the same catch-and-print guard as the language section. A
        // failure keeps the rows already added and does not stop the other loaders.
        try {
            tvGuideCustomerAttributes.setText(getActivity().getString(R.string.help_guide_customer_attribute_import));
            int counter = 1;
            TextView tvGuide1 = new TextView(getActivity());
            tvGuide1.setTextSize(15);
            tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_1));
            llLinearCustomerAttributeLayout.addView(tvGuide1);
            counter++;
            TextView tvGuide2 = new TextView(getActivity());
            tvGuide2.setTextSize(15);
            tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_2));
            counter++;
            llLinearCustomerAttributeLayout.addView(tvGuide2);

            TextView tvGuide3 = new TextView(getActivity());
            tvGuide3.setTextSize(15);
            tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_3));
            llLinearCustomerAttributeLayout.addView(tvGuide3);
            // counter is not advanced between attribute strings 3 and 4, so both show "3)".
            // Strings 5 to 8 then show as 4) to 7).
            TextView tvGuide4 = new TextView(getActivity());
            tvGuide4.setTextSize(15);
            tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_4));
            llLinearCustomerAttributeLayout.addView(tvGuide4);
            counter++;
            TextView tvGuide5 = new TextView(getActivity());
            tvGuide5.setTextSize(15);
            tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_5));
            llLinearCustomerAttributeLayout.addView(tvGuide5);
            counter++;
            TextView tvGuide6 = new TextView(getActivity());
            tvGuide6.setTextSize(15);
            tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_6));
            llLinearCustomerAttributeLayout.addView(tvGuide6);
            counter++;
            TextView tvGuide7 = new TextView(getActivity());
            tvGuide7.setTextSize(15);
            tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_7));
            llLinearCustomerAttributeLayout.addView(tvGuide7);
            counter++;
            TextView tvGuide8 = new TextView(getActivity());
            tvGuide8.setTextSize(15);
            tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_customer_attribute_8));
            llLinearCustomerAttributeLayout.addView(tvGuide8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads The Product Guide
     */
    private void loadProductGuide() {
        // Fills the container bound to ll_main_layout_product under tvGuideHeaderProduct. Any
        // exception is printed and ends the section early.
        try {
            tvGuideHeaderProduct.setText(getActivity().getString(R.string.help_guide_product_import));
            int counter = 1;
            TextView tvGuide1 = new TextView(getActivity());
            tvGuide1.setTextSize(15);
            tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_product_1));
            llLinearProductLayout.addView(tvGuide1);
            counter++;
            // Display order differs from the resource numbers: guide_product_11 shows as "2)",
            // strings 2 to 4 as 3) to 5), strings 9 and 10 as 6) and 7), and strings 5 to 8 as 8)
            // to 11).
            TextView tvGuide11 = new TextView(getActivity());
            tvGuide11.setTextSize(15);
            tvGuide11.setText(counter + ")" + getActivity().getString(R.string.guide_product_11));
            llLinearProductLayout.addView(tvGuide11);
            counter++;
            TextView tvGuide2 = new TextView(getActivity());
            tvGuide2.setTextSize(15);
            tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_product_2));
            llLinearProductLayout.addView(tvGuide2);
            counter++;
            TextView tvGuide3 = new TextView(getActivity());
            tvGuide3.setTextSize(15);
            tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_product_3));
            llLinearProductLayout.addView(tvGuide3);
            counter++;
            TextView tvGuide4 = new TextView(getActivity());
            tvGuide4.setTextSize(15);
            tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_product_4));
            llLinearProductLayout.addView(tvGuide4);
            counter++;
            TextView tvGuide9 = new TextView(getActivity());
            tvGuide9.setTextSize(15);
            tvGuide9.setText(counter + ")" + getActivity().getString(R.string.guide_product_9));
            llLinearProductLayout.addView(tvGuide9);
            counter++;
            TextView tvGuide10 = new TextView(getActivity());
            tvGuide10.setTextSize(15);
            tvGuide10.setText(counter + ")" + getActivity().getString(R.string.guide_product_10));
            llLinearProductLayout.addView(tvGuide10);

            counter++;
            TextView tvGuide5 = new TextView(getActivity());
            tvGuide5.setTextSize(15);
            tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_product_5));
            llLinearProductLayout.addView(tvGuide5);
            counter++;
            TextView tvGuide6 = new TextView(getActivity());
            tvGuide6.setTextSize(15);
            tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_product_6));
            llLinearProductLayout.addView(tvGuide6);
            counter++;
            TextView tvGuide7 = new TextView(getActivity());
            tvGuide7.setTextSize(15);
            tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_product_7));
            llLinearProductLayout.addView(tvGuide7);
            counter++;
            TextView tvGuide8 = new TextView(getActivity());
            tvGuide8.setTextSize(15);
            tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_product_8));
            llLinearProductLayout.addView(tvGuide8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads The Customer Guide
     */
    private void loadCustomerGuide() {
        // Fills the container bound to ll_main_layout under tvGuideHeader. guide_customer_n shows
        // as "n)" for n from 1 to 8.
        try {
            tvGuideHeader.setText(getActivity().getString(R.string.help_guide_customer_import));
            int counter = 1;
            TextView tvGuide1 = new TextView(getActivity());
            tvGuide1.setTextSize(15);
            tvGuide1.setText(counter + ")" + getActivity().getString(R.string.guide_customer_1));
            llLinearMainLayout.addView(tvGuide1);

            counter++;
            TextView tvGuide2 = new TextView(getActivity());
            tvGuide2.setTextSize(15);
            tvGuide2.setText(counter + ")" + getActivity().getString(R.string.guide_customer_2));
            llLinearMainLayout.addView(tvGuide2);
            counter++;
            TextView tvGuide3 = new TextView(getActivity());
            tvGuide3.setTextSize(15);
            tvGuide3.setText(counter + ")" + getActivity().getString(R.string.guide_customer_3));
            llLinearMainLayout.addView(tvGuide3);
            counter++;
            TextView tvGuide4 = new TextView(getActivity());
            tvGuide4.setTextSize(15);
            tvGuide4.setText(counter + ")" + getActivity().getString(R.string.guide_customer_4));
            llLinearMainLayout.addView(tvGuide4);
            counter++;
            TextView tvGuide5 = new TextView(getActivity());
            tvGuide5.setTextSize(15);
            tvGuide5.setText(counter + ")" + getActivity().getString(R.string.guide_customer_5));
            llLinearMainLayout.addView(tvGuide5);
            counter++;
            TextView tvGuide6 = new TextView(getActivity());
            tvGuide6.setTextSize(15);
            tvGuide6.setText(counter + ")" + getActivity().getString(R.string.guide_customer_6));
            llLinearMainLayout.addView(tvGuide6);
            counter++;
            TextView tvGuide7 = new TextView(getActivity());
            tvGuide7.setTextSize(15);
            tvGuide7.setText(counter + ")" + getActivity().getString(R.string.guide_customer_7));
            llLinearMainLayout.addView(tvGuide7);
            counter++;
            TextView tvGuide8 = new TextView(getActivity());
            tvGuide8.setTextSize(15);
            tvGuide8.setText(counter + ")" + getActivity().getString(R.string.guide_customer_8));
            llLinearMainLayout.addView(tvGuide8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set click listener
     */
    private void setClickListner() {
        // Every link shares this fragment as its listener, so onClick needs a case for each id
        // registered here; a registered id without a case does nothing.
        tvHelpGuideProduct.setOnClickListener(this);
        tvHelpGuideCustomer.setOnClickListener(this);
        tvHelpGuideLanguageProduct.setOnClickListener(this);
        tvHelpGuideCommissionProduct.setOnClickListener(this);
        // The inventory, tier and order links are held in tvHeaderInventory, tvHeaderTierPrice and
        // tvGuideHeaderOrder rather than in tvHelpGuide* fields, but they route through onClick in
        // the same way.
        tvHeaderInventory.setOnClickListener(this);
        tvHelpGuideCustomerAttributes.setOnClickListener(this);
        tvHelpGuideProductAttributes.setOnClickListener(this);
        tvHeaderTierPrice.setOnClickListener(this);
        tvGuideHeaderOrder.setOnClickListener(this);
    }

    /**
     * Initialize Variables
     */
    private void initVariable() {
        // Every lookup runs against rootView, so this method must follow the inflate in
        // onCreateView. findViewById returns null for an id missing from fragment_help_layout, and
        // the first use of that field then throws.
        llInventoryLayout = rootView.findViewById(R.id.ll_main_layout_inventry);
        tvGuideHeaderInventory = rootView.findViewById(R.id.header_guide_inventory_product);
        tvHeaderInventory = rootView.findViewById(R.id.inventory_import_Export);
        tvGuideHeaderProduct = rootView.findViewById(R.id.header_guide_product);
        tvGuideHeaderLanguage = rootView.findViewById(R.id.header_guide_language_product);
        tvGuideHeadercommission = rootView.findViewById(R.id.header_guide_commission_product);
        tvGuideCustomerAttributes = rootView.findViewById(R.id.header_guide_attribute);
        tvGuideProductAttribute = rootView.findViewById(R.id.header_guide_product_attribute);
        // tvHelpGuideOrder is the order header: it is the scroll target and holds the first order
        // string. tvGuideHeaderOrder is the order link.
        tvHelpGuideOrder = rootView.findViewById(R.id.header_guide_order);
        tvGuideHeaderOrder = rootView.findViewById(R.id.order_import);
        llLinearLanguageProductLayout = rootView.findViewById(R.id.ll_main_layout_langauge);
        llLinearCommissionProductLayout = rootView.findViewById(R.id.ll_main_layout_commission);
        llLinearProductLayout = rootView.findViewById(R.id.ll_main_layout_product);
        llLinearMainLayout = rootView.findViewById(R.id.ll_main_layout);
        llLinearCustomerAttributeLayout = rootView.findViewById(R.id.ll_main_layout_attribute);
        llLinearProductAttributeLayout = rootView.findViewById(R.id.ll_main_layout_product_attribute);
        llOrderLayout = rootView.findViewById(R.id.ll_main_layout_order);
        img1 = rootView.findViewById(R.id.imgView1);
        img2 = rootView.findViewById(R.id.imgView2);
        img3 = rootView.findViewById(R.id.imgView3);
        tvHelpGuideLanguageProduct = rootView.findViewById(R.id.langauge_export);
        tvHelpGuideCommissionProduct = rootView.findViewById(R.id.commission_export);
        tvHelpGuideCustomer = rootView.findViewById(R.id.customer_export);
        tvHelpGuideProduct = rootView.findViewById(R.id.product_export);
        tvHelpGuideCustomerAttributes = rootView.findViewById(R.id.attribute_export);
        tvHelpGuideProductAttributes = rootView.findViewById(R.id.product_attribute_export);
        tvGuideHeader = rootView.findViewById(R.id.header_guide);
        // Assigning the result to a NestedScrollView field means the view with id scroll_view must
        // be of that type, or the implicit cast throws ClassCastException.
        scrollView = rootView.findViewById(R.id.scroll_view);
        tvHeaderTierPrice = rootView.findViewById(R.id.tier_import_Export);
        tvGuideHeaderTierPrice = rootView.findViewById(R.id.header_guide_tier_price);
        llTierPriceLayout = rootView.findViewById(R.id.ll_main_layout_tier);
    }

    /**
     * Each case scrolls with animation to the matching section header. No post is needed here,
     * because a click arrives only after layout, when getTop() already holds the header's offset.
     * Switch cases on R.id values need those fields to be compile-time constants.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.langauge_export:
                scrollView.smoothScrollTo(0, tvGuideHeaderLanguage.getTop());
                break;
            case R.id.commission_export:
                scrollView.smoothScrollTo(0, tvGuideHeadercommission.getTop());
                break;
            case R.id.customer_export:
                scrollView.smoothScrollTo(0, tvGuideHeader.getTop());
                break;
            case R.id.product_export:
                scrollView.smoothScrollTo(0, tvGuideHeaderProduct.getTop());
                break;
            case R.id.tier_import_Export:
                scrollView.smoothScrollTo(0, tvGuideHeaderTierPrice.getTop());
                break;
            case R.id.attribute_export:
                scrollView.smoothScrollTo(0, tvGuideCustomerAttributes.getTop());
                break;
            case R.id.product_attribute_export:
                scrollView.smoothScrollTo(0, tvGuideProductAttribute.getTop());
                break;
            case R.id.inventory_import_Export:
                scrollView.smoothScrollTo(0, tvGuideHeaderInventory.getTop());
                break;
            case R.id.order_import:
                scrollView.smoothScrollTo(0, tvHelpGuideOrder.getTop());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view named "Help Guide" on every resume, so coming back to this page
        // from another screen or from the background counts again.
        Analytics.getInstance().trackScreenView("Help Guide");
    }
}
