package flc.ast.fragment;

import android.view.View;

import com.odfyapp.xinyuerj.R;

import app.databinding2.FragmentHomeBinding;
import com.valtaza.endic.lib.ui.LetterActivity;
import com.valtaza.endic.lib.ui.PhoneticCompareActivity;
import com.valtaza.endic.lib.ui.PhoneticListActivity;
import stark.common.basic.base.BaseNoModelFragment;

/** The first page of HomeActivity: an entry to each of the app's screens. */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {
    /** Entries of the dictionary module's screens that no other screen starts. */
    private static final int[] ED_ENTRIES = {R.id.edEntryLetter, R.id.edEntryPhoneticList, R.id.edEntryPhoneticCompare};

    public static void onViewClick(HomeFragment fragment, View view) {
        fragment.onClickCallback(view);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        for (int id : ED_ENTRIES) {
            mDataBinding.getRoot().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        onEdEntryClick(view.getId());
    }

    private void onEdEntryClick(int id) {
        if (id == R.id.edEntryLetter) {
            startActivity(LetterActivity.class);
        } else if (id == R.id.edEntryPhoneticList) {
            startActivity(PhoneticListActivity.class);
        } else if (id == R.id.edEntryPhoneticCompare) {
            startActivity(PhoneticCompareActivity.class);
        }
    }
}
