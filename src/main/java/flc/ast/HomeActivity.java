package flc.ast;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.odfyapp.xinyuerj.R;

import app.databinding2.ActivityHomeBinding;
import flc.ast.fragment.HomeFragment;
import flc.ast.fragment.WordFragment;
import stark.common.basic.event.EventStatProxy;

/** The main screen: its pages, chosen in the bottom bar; HomeFragment first. */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mDataBinding.tvTabHome.setOnClickListener(this);
        mDataBinding.tvTabWord.setOnClickListener(this);
        showPage(new HomeFragment(), mDataBinding.tvTabHome);
    }

    @Override
    public void initData() {
        EventStatProxy.getInstance().statLaunch(this);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvTabHome) {
            showPage(new HomeFragment(), view);
        } else if (view.getId() == R.id.tvTabWord) {
            showPage(new WordFragment(), view);
        }
    }

    private void showPage(Fragment page, View tab) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flPage, page).commitNow();
        for (int i = 0; i < mDataBinding.llTabs.getChildCount(); i++) {
            View child = mDataBinding.llTabs.getChildAt(i);
            child.setSelected(child == tab);
        }
    }
}
