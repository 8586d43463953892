package flc.ast.fragment;

import android.view.View;

import com.odfyapp.xinyuerj.R;

import app.databinding2.FragmentHomeBinding;
import stark.common.basic.base.BaseNoModelFragment;

/** The first page of HomeActivity: an entry to each of the app's screens. */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    public static void onViewClick(HomeFragment fragment, View view) {
        fragment.onClickCallback(view);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
