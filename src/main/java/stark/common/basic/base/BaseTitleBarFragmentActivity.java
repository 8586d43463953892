package stark.common.basic.base;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;

import databinding.ActivityBaseTitleBarFragmentBinding;
import stark.common.api.R;

/**
 * A title bar over one fragment: getFragment() gives the page, onConfigTitleBar() dresses the bar,
 * whose back view closes the screen.
 */
public abstract class BaseTitleBarFragmentActivity extends BaseNoModelActivity<ActivityBaseTitleBarFragmentBinding> {

    public abstract Fragment getFragment();

    public void onConfigTitleBar(TitleBar titleBar) {
    }

    @Override
    public int onCreate() {
        return R.layout.activity_base_title_bar_fragment;
    }

    @Override
    public void initView() {
        mDataBinding.titleBar.getLeftView().setOnClickListener(view -> onBackPressed());
        onConfigTitleBar(mDataBinding.titleBar);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_container, getFragment()).commitNow();
    }

    @Override
    public void initData() {
    }
}
