/*
 * Lets the user choose one category of either the music or the audio type and saves that choice.
 * onCreateView binds the views and creates the adapter; onActivityCreated then reads the stored
 * type and selection and calls switchTypeCategory. That method highlights the active type button
 * and fills the list from the stored list for the type or, when none is stored, from built-in
 * string resources. Tapping a type button changes the type only in memory. Tapping a category
 * marks it, stores the marked list under the current type, saves the type and selection, and asks
 * MainActivity to reload genres.
 */
package com.telrania.mp3music.views.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Category;
import com.telrania.mp3music.utils.MusicContants;
import com.telrania.mp3music.utils.StorageUtil;
import com.telrania.mp3music.views.activity.MainActivity;
import com.telrania.mp3music.views.adapter.CategoryAdapter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
    @BindView(R.id.btnMusic)
    Button btnMusic;
    @BindView(R.id.btnAudio)
    Button btnAudio;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    private CategoryAdapter adapterCategory;
    private List<Category> lstCategories;
    /**
     * An empty type is handled everywhere as music, which is what the screen shows before any type
     * has been stored.
     */
    private String categoryType = "";
    private String categoryCodeSelected;
    private String categoryNameSelected;

    /**
     * Every category tap goes through changeCategoryLocalData with the tapped entry's code and
     * name.
     */
    private CategoryAdapter.OnCategoryItemListener onTrackItemListener = new CategoryAdapter.OnCategoryItemListener() {
        @Override
        public void onCategoryItemClick(String categoryCode, String category) {
            changeCategoryLocalData(categoryCode, category);
        }
    };

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        ButterKnife.bind(this, view);
        // setupUI must run here, before onActivityCreated, because loadData hands the list to the
        // adapter that setupUI creates.
        setupUI();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @OnClick(R.id.btnMusic)
    void onMusicButtonClick() {
        categoryType = MusicContants.TYPE_CATEGORY.MUSIC;
        switchTypeCategory();
    }

    @OnClick(R.id.btnAudio)
    void onAudioButtonClick() {
        categoryType = MusicContants.TYPE_CATEGORY.AUDIO;
        switchTypeCategory();
    }

    private void resetTypeGenres() {
        // Both buttons get the outline look first, so switchTypeCategory only has to fill in the
        // active one.
        btnMusic.setBackground(getContext().getResources().getDrawable(R.drawable.button_primary_border_left_radius_background));
        btnAudio.setBackground(getContext().getResources().getDrawable(R.drawable.button_primary_border_right_radius_background));
        btnMusic.setTextColor(getContext().getResources().getColor(R.color.primary));
        btnAudio.setTextColor(getContext().getResources().getColor(R.color.primary));
    }

    private void switchTypeCategory() {
        resetTypeGenres();

        List<Category> categoryList = new ArrayList<>();
        if (!TextUtils.isEmpty(categoryType)) {
            if (categoryType.equals(MusicContants.TYPE_CATEGORY.MUSIC)) {
                btnMusic.setBackground(getContext().getResources().getDrawable(R.drawable.button_left_radius_primary_background));
                btnMusic.setTextColor(getContext().getResources().getColor(R.color.content_item));

                // load Music Category
                categoryList = StorageUtil.getMusicCategoryList(getContext());
                // A stored list is preferred because it carries the last selection flags; the
                // built-in list is used only when nothing is stored or the stored list is empty.
                if (null == categoryList || categoryList.size() == 0) {
                    categoryList = loadMusicCategory();
                }
            } else {
                btnAudio.setBackground(getContext().getResources().getDrawable(R.drawable.button_right_radius_primary_background));
                btnAudio.setTextColor(getContext().getResources().getColor(R.color.content_item));

                // load audio Category
                categoryList = StorageUtil.getAudioCategoryList(getContext());
                if (null == categoryList || categoryList.size() == 0) {
                    categoryList = loadAudioCategory();
                }
            }
        } else {
            btnMusic.setBackground(getContext().getResources().getDrawable(R.drawable.button_left_radius_primary_background));
            btnMusic.setTextColor(getContext().getResources().getColor(R.color.content_item));

            // Load music Category
            categoryList = StorageUtil.getMusicCategoryList(getContext());
            if (null == categoryList || categoryList.size() == 0) {
                categoryList = loadMusicCategory();
            }
        }

        lstCategories = new ArrayList<>();
        // The adapter is only given a non-empty list; an empty result leaves it with the rows it
        // already had.
        if (null != categoryList && categoryList.size() > 0) {
            lstCategories.addAll(categoryList);
            adapterCategory.setCategoryList(lstCategories);
        }
    }

    private void setupUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        rvCategory.setLayoutManager(layoutManager);

        adapterCategory = new CategoryAdapter(getContext());
        rvCategory.setAdapter(adapterCategory);
        adapterCategory.setOnCategoryItemListener(onTrackItemListener);
    }

    private void initialize() {
        loadData();
    }

    public void loadData() {
        // The stored type is read first, so switchTypeCategory below shows the list for the last
        // saved type.
        categoryType = StorageUtil.getCategoryType(getContext());
        // Done without a new pick keeps the stored selection, which the list marks.
        categoryCodeSelected = StorageUtil.getCategoryCodeSelected(getContext());
        categoryNameSelected = StorageUtil.getCategoryNameSelected(getContext());

        switchTypeCategory();

    }

    /**
     * Builds the default list: a first "Trending Music" entry with code "all-music", marked
     * selected, then one entry per comma-separated name, with the code taken from the same index
     * in the key resource. For names "Pop,Rock" and keys "pop,rock" the list is Trending Music,
     * Pop, Rock. The key resource needs at least as many entries as the names, or the lookup
     * throws. A names string without any comma adds nothing after the first entry.
     */
    private List<Category> loadMusicCategory() {
        List<Category> categoryList = new ArrayList<>();
        String szResource = getString(R.string.value_original_music_category);
        String szKeyResource = getString(R.string.key_original_music_category);

        Category category = new Category();
        category.setName("Trending Music");
        category.setCode("all-music");
        category.setSelected(true);
        categoryList.add(category);

        if (szResource.contains(",")) {
            for (int i = 0; i < szResource.split(",").length; i++) {
                Category entity = new Category();
                entity.setName(szResource.split(",")[i]);
                entity.setCode(szKeyResource.split(",")[i]);
                entity.setSelected(false);
                categoryList.add(entity);

            }
        }

        return categoryList;
    }

    /**
     * Works like loadMusicCategory but reads the audio resources; its first entry is the same
     * "Trending Music" entry with code "all-music".
     */
    private List<Category> loadAudioCategory() {
        List<Category> categoryList = new ArrayList<>();
        String szResource = getString(R.string.value_original_audio_category);
        String szKeyResource = getString(R.string.key_original_audio_category);

        Category category = new Category();
        category.setName("Trending Music");
        category.setCode("all-music");
        category.setSelected(true);
        categoryList.add(category);

        if (szResource.contains(",")) {
            for (int i = 0; i < szResource.split(",").length; i++) {

                Category entity = new Category();
                entity.setName(szResource.split(",")[i]);
                entity.setCode(szKeyResource.split(",")[i]);
                entity.setSelected(false);
                categoryList.add(entity);

            }
        }

        return categoryList;
    }

    /**
     * Stores the in-memory type together with the selection. This is the only place the type is
     * saved, so a type picked with the buttons but never followed by a category tap is not stored.
     * The fragment must be attached to MainActivity, or the cast throws.
     */
    public void saveCategorySelected() {
        StorageUtil.addCategoryTypeLocalData(getContext(), categoryType);
        StorageUtil.addCategorySelectedLocalData(getContext(), categoryCodeSelected, categoryNameSelected);
        ((MainActivity) getContext()).reloadGenreByCategory();
    }

    private void changeCategoryLocalData(String categoryCode, String category) {
        // mark the chosen category as selected
        if (null != lstCategories && lstCategories.size() > 0) {
            // Every flag is cleared and set only where the code matches, so if two entries share a
            // code, both end up selected.
            for (Category entity : lstCategories) {
                entity.setSelected(false);
                if (entity.getCode().equals(categoryCode)) {
                    entity.setSelected(true);
                }
            }
        }

        categoryCodeSelected = categoryCode;
        categoryNameSelected = category;

        // Saves the list under the current type so the selection flag shows next time this type is
        // loaded. An empty type shows music, so it saves music too.
        if (TextUtils.isEmpty(categoryType) || categoryType.equals(MusicContants.TYPE_CATEGORY.MUSIC)) {
            StorageUtil.addMusicCategoryLocalData(getContext(), lstCategories);
        } else {
            StorageUtil.addAudioCategoryLocalData(getContext(), lstCategories);
        }
        saveCategorySelected();

        // Refreshes the rows so the new selection mark shows.
        adapterCategory.setCategoryList(lstCategories);
    }

}
