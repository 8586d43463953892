package flc.ast.fragment;

import android.view.View;

import com.odfyapp.xinyuerj.R;

import android.widget.EditText;

import app.databinding2.FragmentHomeBinding;
import com.valtaza.imgocr.ImgOcrCropActivity;
import flc.ast.activity.TranslateResActivity;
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
        mDataBinding.llEntries.findViewById(R.id.tvEntryTranslate).setOnClickListener(this);
        mDataBinding.llEntries.findViewById(R.id.tvEntryPhoto).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.tvEntryTranslate) {
            EditText etHomeText = mDataBinding.llEntries.findViewById(R.id.etHomeText);
            TranslateResActivity.sText = etHomeText.getText().toString();
            startActivity(TranslateResActivity.class);
        } else if (id == R.id.tvEntryPhoto) {
            startActivity(ImgOcrCropActivity.class);
        }
    }
}
