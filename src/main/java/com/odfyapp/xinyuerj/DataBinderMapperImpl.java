package com.odfyapp.xinyuerj;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ItemCkCameraFilterBinding;
import app.databinding2.ActivityHomeBinding;
import app.databinding2.FragmentWordBinding;
import app.databinding2.LearnWordBinding;
import app.databinding2.WordStatusBinding;
import app.databinding2.WordListBinding;
import app.databinding2.NewWordBinding;
import app.databinding2.WordDetailBinding;
import app.databinding2.ActivityFillSpellBinding;
import app.databinding2.ActivityExplainBinding;
import app.databinding2.CalendarBinding;
import app.databinding2.WordTotalBinding;
import app.databinding2.DialogSelectBinding;
import app.databinding2.FragmentHomeBinding;
import app.databinding2.ActivityCropPicBinding;
import app.databinding2.TranslateResBinding;
import binding.AboutBinding;
import binding.ListItemBinding;
import binding.TitleListBinding;

/** Maps each of the app's binding layouts to the binding class made for it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        FACTORIES.put(R.layout.activity_home, ActivityHomeBinding::new);
        FACTORIES.put(R.layout.fragment_home, FragmentHomeBinding::new);
        FACTORIES.put(R.layout.activity_translate_res, TranslateResBinding::new);
        FACTORIES.put(R.layout.activity_crop_pic, ActivityCropPicBinding::new);
        FACTORIES.put(R.layout.activity_about, AboutBinding::new);
        FACTORIES.put(R.layout.item_list, ListItemBinding::new);
        FACTORIES.put(R.layout.activity_title_list, TitleListBinding::new);
        FACTORIES.put(R.layout.item_ck_camera_filter, ItemCkCameraFilterBinding::new);
        FACTORIES.put(R.layout.fragment_word, FragmentWordBinding::new);
        FACTORIES.put(R.layout.activity_learn_word, LearnWordBinding::new);
        FACTORIES.put(R.layout.activity_completed, WordStatusBinding::new);
        FACTORIES.put(R.layout.activity_book, WordListBinding::new);
        FACTORIES.put(R.layout.activity_new_word, NewWordBinding::new);
        FACTORIES.put(R.layout.activity_wrong_word, WordDetailBinding::new);
        FACTORIES.put(R.layout.activity_fill_spell, ActivityFillSpellBinding::new);
        FACTORIES.put(R.layout.activity_explain, ActivityExplainBinding::new);
        FACTORIES.put(R.layout.activity_calendar, CalendarBinding::new);
        FACTORIES.put(R.layout.activity_word_setting, WordTotalBinding::new);
        FACTORIES.put(R.layout.dialog_select, DialogSelectBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
