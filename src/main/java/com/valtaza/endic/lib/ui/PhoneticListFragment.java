/*
 * Lists phonetic symbols grouped by category and opens the detail page for a tapped symbol. The
 * category adapter gets this fragment as its item-click listener, and onItemClickCallback acts
 * only when the reporting adapter is a PhoneticAdapter, whose items are symbol strings. The symbol
 * at the clicked position is handed to PhoneticDetailActivity.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.PhoneticProvider;

import databinding.FragmentEdPhoneticListBinding;

import base.BaseAdapter;

import adapter.PhoneticAdapter;
import adapter.PhoneticCategoryAdapter;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

/**
 * 音标表
 */
public class PhoneticListFragment extends BaseNoModelFragment<FragmentEdPhoneticListBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDataBinding.rvPhonetic.setLayoutManager(linearLayoutManager);

        PhoneticCategoryAdapter adapter = new PhoneticCategoryAdapter();
        // Clicks reported by the category adapter itself reach onItemClickCallback as a
        // PhoneticCategoryAdapter and are ignored there.
        adapter.setOnItemClickListener(this);
        adapter.setNewInstance(PhoneticProvider.getPhoneticCategories());
        mDataBinding.rvPhonetic.setAdapter(adapter);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_phonetic_list;
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        // Every other adapter type falls through with no action.
        if (adapter instanceof PhoneticAdapter) {
            PhoneticAdapter phoneticAdapter = (PhoneticAdapter) adapter;
            String phonetic = phoneticAdapter.getItem(position);
            // The tapped symbol string is passed on unchanged to the detail screen.
            PhoneticDetailActivity.start(getContext(), phonetic);
        }
    }
}
