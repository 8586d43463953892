package com.valtaza.endic.lib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

import binding.BaseTestBinding;
import binding.RetActivityBinding;
import binding.WordListActivityBinding;
import binding.WordListFragmentBinding;
import binding.ZwSelWordLayoutBinding;
import databinding.ActivityBaseTitleBarFragmentBinding;
import databinding.ActivityEdLookExplainBinding;
import databinding.ActivityEdRememberWordBinding;
import databinding.ActivityEdStarBinding;
import databinding.FillWordBinding;
import databinding.FragmentEdPhoneticCompareBinding;
import databinding.FragmentEdPhoneticCompareDetailBinding;
import databinding.FragmentEdPhoneticDetailBinding;
import databinding.FragmentEdPhoneticListBinding;
import databinding.FragmentEdRememberWordBinding;
import databinding.LearnWordBinding;
import databinding.LetterFragmentBinding;
import databinding.ListenTestBinding;
import databinding.ListenWordBinding;

/** The dictionary module's mapper: each of its binding layouts to the binding class made for it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        FACTORIES.put(R.layout.activity_ed_base_test, BaseTestBinding::new);
        FACTORIES.put(R.layout.activity_ed_ret, RetActivityBinding::new);
        FACTORIES.put(R.layout.activity_ed_word_list, WordListActivityBinding::new);
        FACTORIES.put(R.layout.fragment_ed_word_list, WordListFragmentBinding::new);
        FACTORIES.put(R.layout.layout_ed_zw_sel_word, ZwSelWordLayoutBinding::new);
        FACTORIES.put(R.layout.activity_base_title_bar_fragment, ActivityBaseTitleBarFragmentBinding::new);
        FACTORIES.put(R.layout.activity_ed_look_explain, ActivityEdLookExplainBinding::new);
        FACTORIES.put(R.layout.activity_ed_remember_word, ActivityEdRememberWordBinding::new);
        FACTORIES.put(R.layout.activity_ed_star, ActivityEdStarBinding::new);
        FACTORIES.put(R.layout.layout_ed_fill_word, FillWordBinding::new);
        FACTORIES.put(R.layout.fragment_ed_phonetic_compare, FragmentEdPhoneticCompareBinding::new);
        FACTORIES.put(R.layout.fragment_ed_phonetic_compare_detail, FragmentEdPhoneticCompareDetailBinding::new);
        FACTORIES.put(R.layout.fragment_ed_phonetic_detail, FragmentEdPhoneticDetailBinding::new);
        FACTORIES.put(R.layout.fragment_ed_phonetic_list, FragmentEdPhoneticListBinding::new);
        FACTORIES.put(R.layout.fragment_ed_remember_word, FragmentEdRememberWordBinding::new);
        FACTORIES.put(R.layout.layout_ed_learn_word, LearnWordBinding::new);
        FACTORIES.put(R.layout.fragment_ed_letter, LetterFragmentBinding::new);
        FACTORIES.put(R.layout.layout_ed_listen_test, ListenTestBinding::new);
        FACTORIES.put(R.layout.activity_ed_word_listen, ListenWordBinding::new);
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
