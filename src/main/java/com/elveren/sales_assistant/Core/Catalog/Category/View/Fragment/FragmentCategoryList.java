/*
 * Lists saved categories and lets the user add one with an optional picture, search them from the
 * toolbar, and delete or merge selected ones. onCreateView wires views and view models, then
 * showCategoryList builds the adapter that the search, select-all and delete handlers work
 * through. The add dialog's picture arrives in onActivityResult, from the gallery or as a camera
 * thumbnail, and its path is held in a field until submit. Delete clears each selected category's
 * products from related tables, then the category; move sends it to a spinner choice; both then
 * reload the list.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter.CategoryListAdapter;
import com.elveren.sales_assistant.Core.Catalog.Category.ViewModel.CategoryViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.AttributeViewModel;
import com.elveren.sales_assistant.Core.Catalog.Product.Attributes.Model.Entity.ProductAdditionalAttribute;
import com.elveren.sales_assistant.Core.Catalog.Product.BaseProduct.Model.Entity.Product;
import com.elveren.sales_assistant.Core.Catalog.Product.ViewModel.ProductViewModel;
import com.elveren.sales_assistant.Core.DashBoard.Model.Entity.SetGetCategories;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.Setting.Model.Entity.SetGetConfig;
import com.elveren.sales_assistant.Core.Setting.ViewModel.SettingViewModel;
import com.elveren.sales_assistant.Core.Util.Analytics;
import com.elveren.sales_assistant.Core.Util.DatabaseHandler;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.elveren.sales_assistant.Core.Util.Helper;
import com.elveren.sales_assistant.Core.Util.TouchImageView;
import com.elveren.sales_assistant.Core.Util.Validator;
import com.elveren.sales_assistant.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Implements the select-all checkbox listener and the delete-icon click listener itself;
 * setClickListner registers this instance on both views.
 */
public class FragmentCategoryList extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Static, so every instance shares these two views and each newly built view overwrites them;
     * the search handlers uncheck select-all and hide the delete bar to leave selection mode.
     */
    public static CheckBox cbSelectAll;
    public static LinearLayout llDeleteAllCategory;
    RecyclerView rvCategoryListView;
    CategoryViewModel objCategoryViewModel;
    View rootView;
    FragmentHelper objFragmentHelper;
    /**
     * Rows read from the category view model and handed to the adapter's constructor; the adapter
     * keeps its own categoryList and filteredList.
     */
    private ArrayList<SetGetCategories> categoryLists;
    private CategoryListAdapter categoryListAdapter;
    private TextView tvNoCategories;
    private TextView tvNoCategoriesFound;
    private ImageView deleteImagCategory;
    private LinearLayout llImage, llImageLogo;
    private ImageView ivCategoryImage;
    /**
     * Settings read once in onCreateView; the guest-mode flag decides whether the add and help
     * menu items show, both when the menu is built and when a search is cancelled.
     */
    private SetGetConfig mConfigurationData = null;
    private SettingViewModel mObjSettingViewModel;
    /**
     * Path of the image chosen for a new category, set in onActivityResult by either picker and
     * passed to addCategory on submit; empty means no image.
     */
    private String sourcepathImage = "";
    private Menu menu;
    private DatabaseHandler databaseHandler;
    private AttributeViewModel objAttributeViewModel;
    private ProductViewModel objProductViewModel;
    private Helper mHelper;
    private String path = "";
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static final int PICK_IMAGE = 1;
    public static final int CAM_REQUEST = 2;
    /**
     * Path of the temporary file made by getPictureFile before the camera starts; the camera
     * result is written there and then copied into sourcepathImage.
     */
    private String mSourcePathImage = "";


    /**
     * Builds the view, sets the soft-input mode to resize so the keyboard does not cover the list,
     * sets the action-bar title with an up arrow, loads settings, then binds views and objects
     * before showCategoryList needs them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_category_list, container, false);

        /*Resize the screen while the soft keyboard is shown.*/
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        objFragmentHelper = new FragmentHelper(getActivity());
        objFragmentHelper.replaceHamburgerIcon(getActivity());
        // The action bar comes from the activity's static instance, so MainActivity must already
        // exist when this view is built.
        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.category_heading));
        mObjSettingViewModel = new SettingViewModel(getActivity());
        mConfigurationData = new SetGetConfig();
        // The SetGetConfig built on the previous line is replaced at once by the stored settings.
        mConfigurationData = mObjSettingViewModel.get();

        // Calls the private no-argument overload, not this override: it finds views, creates view
        // models and sets listeners, in that order.
        onCreateView();

        // Must follow the line above, since it uses objCategoryViewModel and the list views set
        // there.
        showCategoryList();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    /**
     * Loads all categories and, when any exist, attaches a vertical linear layout and a new
     * adapter and hides the empty label; otherwise shows the empty label. Any exception is printed
     * and the list stays as it was.
     */
    private void showCategoryList() {
        try {
            // This empty list is replaced at once by the view model's result, which may be null.
            categoryLists = new ArrayList<>();
            categoryLists = objCategoryViewModel.getAllCategory();
            // When the list is null or empty, no adapter is created and categoryListAdapter stays
            // null. The search, select-all and delete handlers check for it.
            if (categoryLists != null && categoryLists.size() > 0) {
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setAutoMeasureEnabled(true);
                rvCategoryListView.setLayoutManager(linearLayoutManager);
                // Tells the RecyclerView its own size does not depend on the adapter's contents,
                // so item changes need not trigger a relayout of the list itself.
                rvCategoryListView.setHasFixedSize(true);
                categoryListAdapter = new CategoryListAdapter(getActivity(), categoryLists);
                rvCategoryListView.setAdapter(categoryListAdapter);
                tvNoCategories.setVisibility(View.GONE);
            } else {
                tvNoCategories.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the shared main menu, always shows search and shows the add and help items only
     * outside guest mode. The menu is kept in a field because showEditTextonToolbar and the cancel
     * handler toggle its items later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        if (mConfigurationData.getGuestModeConfiguration()) {
            menu.findItem(R.id.add_payment).setVisible(false);
            menu.findItem(R.id.help_guide).setVisible(false);
        } else {
            menu.findItem(R.id.add_payment).setVisible(true);
            menu.findItem(R.id.help_guide).setVisible(true);
        }
        menu.findItem(R.id.search).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;

        // Posted so the lookup runs after the toolbar has laid out its menu item views; before
        // that findViewById can return null, hence the null checks. Each long-click listener
        // returns false, leaving the long press unconsumed for default handling.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = MainActivity.instance.findViewById(R.id.search);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View view1 = MainActivity.instance.findViewById(R.id.add_payment);
                if (view1 != null) {
                    view1.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }
                View view2 = MainActivity.instance.findViewById(R.id.help_guide);
                if (view2 != null) {
                    view2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                }


            }
        });

    }

    /**
     * The add_payment item opens the add-category dialog and help_guide opens the help screen with
     * a flag naming this guide. Search is ignored while there is no adapter, that is when no
     * categories loaded; otherwise it leaves selection mode, marks the adapter as searching and
     * swaps the title for the search box. Returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {

            case R.id.add_payment:
                showAddCategoryDialog();
                break;
            case R.id.help_guide:
                bundle = new Bundle();
                bundle.putString("flag", "manage_category_guide");
                objFragmentHelper.navigateView("Help Document", bundle);
                break;
            case R.id.search:
                if (categoryListAdapter == null) {
                    break;
                }
                llDeleteAllCategory.setVisibility(View.GONE);
                // If select-all was checked, clearing it fires onCheckedChanged with false, which
                // empties selectedIds and unselects rows before the search starts.
                cbSelectAll.setChecked(false);
                categoryListAdapter.isCheckboxVisible = false;
                categoryListAdapter.isInSearch = true;
                categoryListAdapter.notifyDataSetChanged();
                showEditTextonToolbar();
                break;
        }
        return true;
    }


    /**
     * Function to open image files from file manager
     */
    private void getImage() {
        if (ActivityCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("*/*");
            startActivityForResult(getIntent, PICK_IMAGE);
            Analytics.getInstance().trackEvent("Category", "Set Image", "category_list", 1L);
        } else {
            Toast.makeText(MainActivity.instance, MainActivity.instance.getString(R.string.permission_storage), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers gallery or camera as the image source; each choice starts its picker and then closes
     * this dialog. Back and outside touches are ignored, so only a choice or the cross closes it.
     */
    private void showDialogForBrowseImage() {
        final Dialog exportDialog = new Dialog(MainActivity.instance);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_browse_catagory_image);

        TextView selectFromMobile = (TextView) exportDialog.findViewById(R.id.tv_select_from_gallery);
        TextView takePhoto = (TextView) exportDialog.findViewById(R.id.tv_takePhoto);
        ImageButton imgCross = (ImageButton) exportDialog.findViewById(R.id.ib_cross);
        selectFromMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
                exportDialog.dismiss();
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPictureIntent();
                exportDialog.dismiss();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDialog.dismiss();

            }
        });

        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    /**
     * result is fixed at 0, the value of PERMISSION_GRANTED, so the check always passes and the
     * document picker opens for any MIME type; the chosen file comes back under PICK_IMAGE.
     */
    private void pickImageFromGallery() {
        int result = 0;
        if (result == PackageManager.PERMISSION_GRANTED) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("*/*");
            startActivityForResult(getIntent, PICK_IMAGE);
            Analytics.getInstance().trackEvent("Category", "Set Image", "fragment_edit_catrgory", 1L);
        }

    }

    /**
     * Creates the target file first so mSourcePathImage is set before the camera result arrives;
     * if creation throws, a toast is shown and the camera is not started.
     */
    private void takeCameraPictureIntent() {

        File photoFile;
        try {
            photoFile = getPictureFile();
        } catch (IOException e) {
            Toast toast = Toast.makeText(getContext(),
                    "Photo file can't be created, please try again",
                    Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (photoFile != null) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Started on the activity rather than the fragment, so the CAM_REQUEST result reaches
            // the activity's onActivityResult, which hands it on to this fragment.
            MainActivity.instance.startActivityForResult(cameraIntent, CAM_REQUEST);
        }
    }


    /**
     * Creates an empty jpg in the app's external files folder named Sales Assist, named Camera_
     * plus a yyyyMMddHHmmss stamp, to which createTempFile adds a unique suffix, and records its
     * absolute path in mSourcePathImage.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String picName = "Camera_" + timeStamp;
        File storageDir = getContext().getExternalFilesDir("Sales Assist");
        File photoFile = File.createTempFile(picName, ".jpg", storageDir);
        mSourcePathImage = photoFile.getAbsolutePath();
        return photoFile;
    }


    /**
     * Builds the add-category dialog. Its image row and preview go into fields so
     * onActivityResult, which runs later, can show the picked picture here; those fields are set
     * only in this method, so the image results need this dialog to have been opened first.
     */
    private void showAddCategoryDialog() {
        final Dialog objAddCategoryDialog = new Dialog(MainActivity.instance);
        objAddCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        objAddCategoryDialog.setContentView(R.layout.dialog_add_new_category);
        objAddCategoryDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvSubmit = (TextView) objAddCategoryDialog.findViewById(R.id.submit_tax);
        TextView tvClose = (TextView) objAddCategoryDialog.findViewById(R.id.close_tax);
        ImageView btnCancel = (ImageView) objAddCategoryDialog.findViewById(R.id.btnClose_tax);
        final EditText etCategory = (EditText) objAddCategoryDialog.findViewById(R.id.et_category);
        final TextInputLayout txtCategory = (TextInputLayout) objAddCategoryDialog.findViewById(R.id.input_category);
        Button btnBrowse = (Button) objAddCategoryDialog.findViewById(R.id.btnBrowse);
        llImage = (LinearLayout) objAddCategoryDialog.findViewById(R.id.ll_category_image);
        ivCategoryImage = (ImageView) objAddCategoryDialog.findViewById(R.id.category_image);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objAddCategoryDialog.dismiss();
            }
        });
        // Browse opens the source chooser on top of this dialog, which stays open while the picker
        // runs.
        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForBrowseImage();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objAddCategoryDialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Get user enter Category Name*/
                final String categoryName = etCategory.getText().toString().trim();
                Validator validator = new Validator(getActivity());
                // When the validator reports the trimmed name empty, focus returns to the field;
                // otherwise the category is stored with an empty second argument and the picked
                // image path, or an empty string when the path is null.
                if (validator.checkIsEmpty(etCategory.getText().toString().trim(), R.string.please_enter_new_category, txtCategory)) {
                    requestFocus(etCategory);
                } else {
                    String image = "";
                    if (sourcepathImage != null) {
                        image = sourcepathImage;
                    } else {
                        image = "";
                    }
                    objCategoryViewModel.addCategory(categoryName, "", image);
                    // After adding, the list is reloaded so it shows the new category.
                    objFragmentHelper.navigateView("category_list", null);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.category_added), Toast.LENGTH_LONG).show();
                }
                objAddCategoryDialog.dismiss();
            }

        });

        // Neither back nor an outside touch closes it; only the close controls or submit do.
        objAddCategoryDialog.setCanceledOnTouchOutside(false);
        objAddCategoryDialog.setCancelable(false);
        objAddCategoryDialog.show();
    }

    /**
     * Function to request view focus if validation fails
     *
     * @param view
     */
    private void requestFocus(View view) {
        // Focus is requested first; only if the view accepted it is the window's soft-input state
        // set to hidden.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    /**
     * This Method use for Edit text on toolbar...............
     */
    private void showEditTextonToolbar() {
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.add_payment).setVisible(false);
        menu.findItem(R.id.help_guide).setVisible(false);

        final ActionBar actionBar = MainActivity.instance.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_layout);
        final EditText editSearchText = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        editSearchText.setHint(getActivity().getString(R.string.search_category));
        final LinearLayout linearSearchText = (LinearLayout) actionBar.getCustomView().findViewById(R.id.searchlayout);
        final ImageView imageCancelSearch = (ImageView) actionBar.getCustomView().findViewById(R.id.cancelbtn);
        imageCancelSearch.setVisibility(View.VISIBLE);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        final int windowWidth = objDisplayMetrics.widthPixels;
        Log.d("windowWidth", "" + windowWidth);
        // The search container is three quarters of the screen width: for 1080 pixels, 1080 * 333
        // / 444 = 810 pixels; integer division truncates any remainder.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(windowWidth * 333 / 444, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(windowWidth * 345 / 444 - 75, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearSearchText.setLayoutParams(layoutParams);
        Log.d("Width", "" + layoutParams.width);

        editSearchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
        editSearchText.setCursorVisible(true);
        // Filters at every stage of an edit: beforeTextChanged filters with the text as it was
        // before the change, the other two with the new text, so each change filters three times.
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                Log.d("onTextChanged", "" + s.toString());
                categoryListAdapter.filter(s.toString());
                categoryListAdapter.isInSearch = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d("onTextChanged", "" + s.toString());
                categoryListAdapter.filter(s.toString());
                categoryListAdapter.isInSearch = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTextChanged", "" + s.toString());
                // An empty box leaves selection mode; unchecking select-all also clears the
                // adapter's selection through onCheckedChanged.
                if (s.toString().trim().equals("")) {
                    cbSelectAll.setChecked(false);
                    llDeleteAllCategory.setVisibility(View.GONE);
                    categoryListAdapter.isCheckboxVisible = false;
                }

                categoryListAdapter.isInSearch = true;
                categoryListAdapter.filter(s.toString());
                // The not-found label follows the adapter's filteredList after this filter, so it
                // shows only when no category matches the text.
                if (categoryListAdapter.filteredList.size() == 0) {
                    tvNoCategoriesFound.setVisibility(View.VISIBLE);
                } else {
                    tvNoCategoriesFound.setVisibility(View.GONE);
                }

            }
        });
        // Restores the title and the menu items, with add and help hidden again in guest mode,
        // hides the search box and clears the filter.
        imageCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                imageCancelSearch.setVisibility(View.GONE);
                if (mConfigurationData.getGuestModeConfiguration()) {
                    menu.findItem(R.id.add_payment).setVisible(false);
                    menu.findItem(R.id.help_guide).setVisible(false);
                } else {
                    menu.findItem(R.id.add_payment).setVisible(true);
                    menu.findItem(R.id.help_guide).setVisible(true);
                }
                menu.findItem(R.id.search).setVisible(true);
                editSearchText.setVisibility(View.GONE);
                // setText fires the text watcher, which filters with an empty string and sets
                // isInSearch to true; the last line must stay after this so the adapter ends out
                // of search mode.
                editSearchText.setText("");
                categoryListAdapter.filter("");
                categoryListAdapter.isInSearch = false;
            }
        });

        // The keyboard's search key only hides the keyboard, since filtering already ran while
        // typing; returning false lets the editor's default handling go on.
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * Order matters: setClickListner uses the views initVariable finds, and showCategoryList later
     * uses the view models initObjects creates.
     */
    private void onCreateView() {
        initVariable();
        initObjects();
        setClickListner();
    }

    private void setClickListner() {
        cbSelectAll.setOnCheckedChangeListener(this);
        deleteImagCategory.setOnClickListener(this);
    }

    private void initObjects() {
        objCategoryViewModel = new CategoryViewModel(getActivity());
        // Replaces the FragmentHelper already made in onCreateView with a fresh one for the same
        // activity.
        objFragmentHelper = new FragmentHelper(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());
        objAttributeViewModel = new AttributeViewModel(getActivity());
        objProductViewModel = new ProductViewModel(getActivity());
        mHelper = new Helper();

    }

    /**
     * Finds each view this fragment uses in the inflated layout; rootView must be set before this
     * runs.
     */
    private void initVariable() {
        rvCategoryListView = (RecyclerView) rootView.findViewById(R.id.category_name_list);
        tvNoCategories = (TextView) rootView.findViewById(R.id.noCategory);
        tvNoCategoriesFound = (TextView) rootView.findViewById(R.id.noCategoryfound);
        llDeleteAllCategory = (LinearLayout) rootView.findViewById(R.id.ll_deleteAll_category);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.checkbox_selectAll_category);
        deleteImagCategory = (ImageView) rootView.findViewById(R.id.deleteImage_category);
        llImageLogo = (LinearLayout) rootView.findViewById(R.id.category_image_layout);

    }

    /**
     * Checking walks filteredList, marking rows selected and adding each name to a fresh
     * selectedIds, except a category named Default, which is left unselected and never added, so
     * select-all never puts Default into a delete or move. Unchecking empties selectedIds and
     * unmarks rows. Both refresh the list; nothing happens while there is no adapter.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (categoryListAdapter == null) {
            return;
        }
        if (isChecked) {
            // With a null or empty filter result, checking leaves selectedIds as it was.
            if (categoryListAdapter.filteredList != null && categoryListAdapter.filteredList.size() > 0) {
                categoryListAdapter.selectedIds = new ArrayList<>();
                for (int count = 0; count < categoryListAdapter.filteredList.size(); count++) {
                    if (categoryListAdapter.filteredList.get(count).getCategoryName().equals("Default")) {
                        categoryListAdapter.categoryList.get(count).setIsSelected(false);
                    } else {
                        categoryListAdapter.categoryList.get(count).setIsSelected(true);
                        categoryListAdapter.selectedIds.add(categoryListAdapter.filteredList.get(count).getCategoryName());
                    }
                }
                categoryListAdapter.notifyDataSetChanged();
            }

        } else {
            categoryListAdapter.selectedIds = new ArrayList<>();
            for (int count = 0; count < categoryListAdapter.filteredList.size(); count++) {
                categoryListAdapter.categoryList.get(count).setIsSelected(false);
            }
            categoryListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The delete icon opens the delete-or-move dialog only when at least one category is selected;
     * otherwise a toast asks for a selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteImage_category:
                if (categoryListAdapter != null && categoryListAdapter.selectedIds != null && categoryListAdapter.selectedIds.size() > 0) {
                    deleteCategory();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_toast), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Handles the two pickers started from the add dialog. A gallery result is turned into a file
     * path through the media store and, when one is found, shown in the dialog with a tap to view
     * it full screen; a camera result is saved as a jpg. Either way the path lands in
     * sourcepathImage for submit. Other request codes and null data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // The app's external Sales Assist folder must exist and be writable before a
                // gallery path is taken; a null folder raises an AssertionError, and a folder that
                // cannot be written makes the pick do nothing.
                File sd = Objects.requireNonNull(getContext()).getExternalFilesDir("Sales Assist");
                if (sd == null) {
                    throw new AssertionError();
                }
                if (sd.canWrite()) {
                    sourcepathImage = getPathFromUri(selectedImageUri);
                    Log.d("SourcePath", "onActivityResult: " + sourcepathImage);
                    // A second lookup is tried once when the first gives null or empty; if that
                    // also fails, the preview row is hidden below.
                    if (sourcepathImage == null || sourcepathImage.equals("")) {
                        sourcepathImage = getPathFromUri(selectedImageUri);
                        Log.d("sourcepathImage", "" + sourcepathImage);
                    }
                    if (sourcepathImage != null && !sourcepathImage.equals("")) {
                        Log.d("sourcepathImage", "" + sourcepathImage);
                        // llImage belongs to the add dialog, so showing it reveals the preview row
                        // there.
                        llImage.setVisibility(View.VISIBLE);
                        setProductImage(sourcepathImage, ivCategoryImage);
                        // The listener reads sourcepathImage when tapped, so it opens whichever
                        // image was chosen last.
                        ivCategoryImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFullScrrenImageDialog(sourcepathImage);
                            }
                        });
                        Analytics.getInstance().trackEvent("Category", "Set Image", "fragment_edit_catrgory", 1L);
                        Toast.makeText(getActivity(), getResources().getString(R.string.category_image_added), Toast.LENGTH_LONG).show();
                    } else {
                        llImage.setVisibility(View.GONE);
                    }

                }
            }
        } else if (requestCode == CAM_REQUEST && data != null && data.getExtras() != null) {
            // The camera hands back a thumbnail, kept in the file made for it when it was started.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // try-with-resources closes the stream even when compress fails; a failed write is
            // only printed and the path is still used below.
            try (FileOutputStream out = new FileOutputStream(mSourcePathImage)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Overwrites any earlier gallery choice, so the last picture taken or picked is the
            // one submitted.
            sourcepathImage = mSourcePathImage;
            llImage.setVisibility(View.VISIBLE);
            setProductImage(sourcepathImage, ivCategoryImage);
            Toast.makeText(getActivity(), getResources().getString(R.string.category_image_added), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Queries the content URI for the media store DATA column and returns its string. Returns an
     * empty string when the resolver gives no cursor, the cursor has no row or the column is
     * absent, and whatever getString returns otherwise; the cursor is closed in the finally block.
     */
    private String getPathFromUri(final Uri contentUri) {
        String res = "";
        final String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return res;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
        } finally {
            cursor.close();
        }
        return res;
    }

    /**
     * Sizes the dialog from the screen and stores the size in FragmentCategoryEditDialog's static
     * fields, shared with that class. Width comes from the height: a 1920-pixel height gives 1920
     * * 340 / 600 = 1088; height comes from the width: 1080 gives 1080 * 550 / 400 = 1485.
     */
    private void showFullScrrenImageDialog(String path) {
        Dialog imageGallery = new Dialog(MainActivity.instance);
        imageGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageGallery.setContentView(R.layout.adapter_product_gallery);
        imageGallery.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        DisplayMetrics objDisplayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(objDisplayMetrics);
        FragmentCategoryEditDialog.windowWidth = ((objDisplayMetrics.heightPixels * 340 / 600));
        FragmentCategoryEditDialog.windowHeight = (objDisplayMetrics.widthPixels * 550) / 400;
        Window window = imageGallery.getWindow();
        window.setLayout(FragmentCategoryEditDialog.windowWidth, FragmentCategoryEditDialog.windowHeight);
        imageGallery.getWindow().getAttributes().windowAnimations = R.style.animation;
        ImageView touchImageView = (TouchImageView) imageGallery.findViewById(R.id.imageView);
        Uri imgUri = Uri.fromFile(new File(path));
        // Picasso loads the local file scaled to 200 by 200 pixels, showing the placeholder until
        // it arrives.
        Picasso.get().load(imgUri).resize(200, 200).placeholder(R.drawable.no_image_not_available_sorry).into(touchImageView);

        imageGallery.show();
    }

    /**
     * Any path containing http anywhere in the string is loaded by Picasso as a URL; everything
     * else goes to the Helper's Glide loader with the activity as context.
     */
    private void setProductImage(String imagePathAdd, ImageView imgDisplay) {
        if (imagePathAdd.contains("http")) {
            Picasso.get().load(imagePathAdd).placeholder(R.drawable.no_image_not_available_sorry).into(imgDisplay);
        } else {
            mHelper.setImageUsingGlide(imagePathAdd, imgDisplay, MainActivity.instance);
        }

    }

    /**
     * Opens the delete-or-move dialog for the adapter's selectedIds, which hold category names. It
     * closes only through its close icon or one of its two buttons.
     */
    private void deleteCategory() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_category_list_delete);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnDelete = (Button) dialog.findViewById(R.id.btn_category_delete);
        Button btnMove = (Button) dialog.findViewById(R.id.btn_move_category);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        final CategorySpinner categorySpinner = (CategorySpinner) dialog.findViewById(R.id.CategorySpinner);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected name the product list is read first, before the category and
                // its products are removed, so the four cleanups get the product codes they need.
                for (int count = 0; count < categoryListAdapter.selectedIds.size(); count++) {
                    String categoryName = categoryListAdapter.selectedIds.get(count).trim();
                    ArrayList<Product> productList = objCategoryViewModel.getProductArrayList(categoryName);
                    deleteProductFromProductLanguage(productList);
                    deleteProductFromProductCommission(productList);
                    deleteProductFromInventory(productList);
                    deleteProductAttribute(productList);
                    objCategoryViewModel.deleteCategory(categoryName);
                    objCategoryViewModel.deleteProductByCategory(categoryName);
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.category_delete_toast), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                objFragmentHelper.navigateView("category_list", null);
            }
        });
        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the spinner's current item as text; choosing one of the selected
                // categories is refused with a toast, so a category is never moved into itself.
                String newCategory = categorySpinner.getItemAtPosition(categorySpinner.getSelectedItemPosition()).toString();
                if (categoryListAdapter.selectedIds.contains(newCategory)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.category_validation_toast), Toast.LENGTH_LONG).show();
                } else {
                    // updateCategory and updateCategoryWithProducts get each selected name with
                    // the target name; the success toast shows once, on the last pass.
                    for (int count = 0; count < categoryListAdapter.selectedIds.size(); count++) {
                        String categoryName = categoryListAdapter.selectedIds.get(count).trim();
                        objCategoryViewModel.updateCategory(categoryName, newCategory, "");
                        objCategoryViewModel.updateCategoryWithProducts(categoryName, newCategory);
                        if (count == categoryListAdapter.selectedIds.size() - 1) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.products_moved_toast), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                        objFragmentHelper.navigateView("category_list", null);
                    }
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * For each product, looks up ids by trimmed product code, fetches one attribute record per id
     * and deletes them in one batch; products with no ids are skipped. The first exception ends
     * the loop and is only printed, so later products keep their attributes.
     */
    private void deleteProductAttribute(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                ArrayList<Integer> productId = objAttributeViewModel.getProductId(productList.get(count).getProductCode().trim());
                ArrayList<ProductAdditionalAttribute> attributes = new ArrayList<>();
                if (productId != null && productId.size() > 0) {
                    for (int counter = 0; counter < productId.size(); counter++) {
                        attributes.add(objProductViewModel.getProductAttributes(productId.get(counter).intValue()));
                    }
                }
                if (attributes.size() > 0) {
                    objProductViewModel.deleteProductAttributes(attributes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips products with a blank code; for the rest, an inventory row matched by short name and
     * code is looked up by id and deleted. The first exception ends the loop and is printed.
     */
    private void deleteProductFromInventory(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                if (!productList.get(count).getProductCode().trim().equals("")) {
                    boolean isExistInventory = databaseHandler.checkIsExistInventoryTable(productList.get(count).getShortName().trim(), productList.get(count).getProductCode().trim());
                    if (isExistInventory) {
                        int id = databaseHandler.getIdOfInventoryTable(productList.get(count).getShortName().trim(), productList.get(count).getProductCode().trim());
                        databaseHandler.deleteInventorybyId(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes product-language rows, checked and deleted by code, for each product with a
     * non-blank code; the first exception ends the loop and is printed.
     */
    private void deleteProductFromProductCommission(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                if (!productList.get(count).getProductCode().trim().equals("")) {
                    boolean checkProductCode = databaseHandler.checkIfProductCodeExistInProductLanguageTable(productList.get(count).getProductCode().trim());
                    if (checkProductCode) {
                        databaseHandler.deleteLanguageProductByCode(productList.get(count).getProductCode().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes product-commission rows, checked and deleted by code, for each product with a
     * non-blank code; the first exception ends the loop and is printed.
     */
    private void deleteProductFromProductLanguage(ArrayList<Product> productList) {
        try {
            for (int count = 0; count < productList.size(); count++) {
                if (!productList.get(count).getProductCode().trim().equals("")) {
                    boolean checkProductCode = databaseHandler.checkIfProductCodeExistInProductCommissionTable(productList.get(count).getProductCode().trim());
                    if (checkProductCode) {
                        databaseHandler.deleteCommissionProductByCode(productList.get(count).getProductCode().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports this screen as category_list to analytics each time the fragment resumes, not only
     * when it is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("category_list");
    }
}
