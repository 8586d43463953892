package binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private static <T extends ViewDataBinding> T inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        return DataBindingUtil.inflate(inflater, layout, null, false);
    }

    @Test
    public void eachLayoutGetsItsBindingWithEveryView() {
        AboutBinding about = inflate(R.layout.activity_about);
        assertNotNull(about.ivAppLogo);
        assertNotNull(about.titleBar);
        assertNotNull(about.tvAppVer);
        assertNotNull(about.tvAppRegisterInfo);
        assertTrue(about.llPrivacy != about.llTermUse);
        assertSame(about, DataBindingUtil.getBinding(about.getRoot()));

        ListItemBinding item = inflate(R.layout.item_list);
        assertSame(item.getRoot(), item.llItem.getParent());
        assertNotNull(item.tvName);
        assertNotNull(item.ivRight);

        TitleListBinding page = inflate(R.layout.activity_title_list);
        assertSame(page.vContainer, page.rvItems.getParent());
        assertNotNull(page.tbTitle);
    }
}
