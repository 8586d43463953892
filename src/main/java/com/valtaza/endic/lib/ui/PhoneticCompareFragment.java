/*
 * Lists the vowel comparisons and consonant comparisons from PhoneticProvider in two separate
 * two-column grids. Both adapters send item taps to this fragment. The tapped PhoneticCompare is
 * then opened in PhoneticCompareDetailActivity.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.PhoneticProvider;
import com.valtaza.endic.lib.model.bean.PhoneticCompare;

import databinding.FragmentEdPhoneticCompareBinding;

import k2.BaseQuickAdapter;

import adapter.PhoneticCompareAdapter;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class PhoneticCompareFragment extends BaseNoModelFragment<FragmentEdPhoneticCompareBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);

        // Each RecyclerView needs its own layout manager, because one manager cannot be attached
        // to two lists.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mDataBinding.rvVowel.setLayoutManager(mGridLayoutManager);
        PhoneticCompareAdapter vowelAdapter = new PhoneticCompareAdapter(2);
        vowelAdapter.setOnItemClickListener(this);
        // The vowel and consonant lists are fetched once, when the view is built.
        vowelAdapter.setNewInstance(PhoneticProvider.getVowelCompares());
        mDataBinding.rvVowel.setAdapter(vowelAdapter);

        GridLayoutManager mGridLayoutManager1 = new GridLayoutManager(getContext(), 2);
        mDataBinding.rvConsonant.setLayoutManager(mGridLayoutManager1);
        PhoneticCompareAdapter consonantAdapter = new PhoneticCompareAdapter(2);
        consonantAdapter.setOnItemClickListener(this);
        consonantAdapter.setNewInstance(PhoneticProvider.getConsonantCompares());
        mDataBinding.rvConsonant.setAdapter(consonantAdapter);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_phonetic_compare;
    }


    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // The adapter passed in is whichever grid was tapped, so this single handler serves both
        // lists without checking which one it is.
        PhoneticCompare compare = (PhoneticCompare) adapter.getItem(position);
        PhoneticCompareDetailActivity.start(getContext(), compare);
    }
}
