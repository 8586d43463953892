/*
 * Hosts four word-list tabs (all, learned, not learned and wrong answers) in a ViewPager tied to a
 * tab layout, each tab being a WordListFragment built for one WordListType. mFragmentList is the
 * shared source for the adapter's pages and titles and for the title-bar clear button. That button
 * clears the current tab through the tab's own confirm dialog, and it is hidden on tabs whose type
 * is not cleared, updated whenever a page is selected.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.ui.constant.WordListType;

import binding.WordListActivityBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 单词列表页
 */
public class WordListActivity extends BaseNoModelActivity<WordListActivityBinding> {

    /**
     * Pages in tab order; the list index equals the pager position, which the adapter, the page
     * listener and the clear button all rely on.
     */
    private List<WordListFragment> mFragmentList = new ArrayList<>();

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);

        mDataBinding.titleBar.backView.setOnClickListener(view -> onBackPressed());
        mDataBinding.titleBar.tvTitle.setText(R.string.ed_word_list);
        mDataBinding.titleBar.clearView.setOnClickListener(this);
        // Tabs are added before the adapter is set because getCount and getPageTitle read this
        // list.
        mFragmentList.add(WordListFragment.newInstance(WordListType.ALL, getString(R.string.ed_all)));
        mFragmentList.add(WordListFragment.newInstance(WordListType.HAVE_LEARNED, getString(R.string.ed_learned_word)));
        mFragmentList.add(WordListFragment.newInstance(WordListType.NO_LEARNED, getString(R.string.ed_no_learn_word)));
        mFragmentList.add(WordListFragment.newInstance(WordListType.ERR, getString(R.string.ed_err_ques)));
        mDataBinding.viewPager.setAdapter(new WordPagerAdapter(getSupportFragmentManager()));
        // Tab labels come from getPageTitle, which is each fragment's title.
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);

        mDataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int selPosition) {
                // enableDel stays true for every type not listed, so the clear button shows for
                // HAVE_LEARNED and ERR and is hidden for ALL and NO_LEARNED.
                WordListType listType = mFragmentList.get(selPosition).getListType();
                boolean enableDel = true;
                switch (listType) {
                    case ALL:
                    case NO_LEARNED:
                        enableDel = false;
                        break;
                }
                mDataBinding.titleBar.clearView.setVisibility(enableDel ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        // The confirm dialog and the clearing itself happen inside the fragment, and clearAllData
        // does nothing when its list is empty.
        if (view == mDataBinding.titleBar.clearView) {
            int selIndex = mDataBinding.viewPager.getCurrentItem();
            WordListFragment selectedFragment = mFragmentList.get(selIndex);
            selectedFragment.clearAllData();
        }
    }

    public class WordPagerAdapter extends FragmentPagerAdapter {
        public WordPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible fragment is resumed; pages off screen stop at
            // the started state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment rather than creating one; the pager asks only when the
            // fragment manager holds no fragment for that position.
            return mFragmentList.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the pager shows the fragment it kept, so the list holds that one.
            WordListFragment fragment = (WordListFragment) super.instantiateItem(container, position);
            // Without this swap, later getListType, getTitle and clearAllData calls would reach
            // the unattached new instance instead of the one on screen.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentList.get(position).getTitle();
        }
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_word_list;
    }
}
