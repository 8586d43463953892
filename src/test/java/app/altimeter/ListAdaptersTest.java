package app.altimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.camera.filter.CameraFilterItem;
import app.camera.filter.FilterAdapter;
import host.AppDriver;

/** The help and filter lists drawn in the program: step texts with their spans, the selected filter. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list, new ViewGroup.LayoutParams(-1, -1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void helpRowsShowTwoThenThreeStepsWithColouredTargetsAndDoneIcons() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        AltimeterHelpAdapter adapter = new AltimeterHelpAdapter();
        adapter.setList(Arrays.asList(new AdSessionType("Height", R.drawable.ic_ck_measure_done_s), new AdSessionType("On the ground", R.drawable.ic_ck_measure_done_s)));
        RecyclerView list = show(driver.current(), adapter);

        View first = list.getChildAt(0);
        Spanned steps = (Spanned) ((TextView) first.findViewById(R.id.tvStepTip)).getText();
        assertTrue(steps.toString().contains("bottom of the object"));
        assertTrue(steps.toString().contains("top of the object"));
        assertFalse(steps.toString().contains("ground under the object"));
        assertEquals(2, steps.getSpans(0, steps.length(), ImageSpan.class).length);
        assertEquals(2, steps.getSpans(0, steps.length(), ForegroundColorSpan.class).length);
        assertEquals(View.VISIBLE, first.findViewById(R.id.viewSpace).getVisibility());

        View second = list.getChildAt(1);
        Spanned steps2 = (Spanned) ((TextView) second.findViewById(R.id.tvStepTip)).getText();
        assertTrue(steps2.toString().contains("ground under the object"));
        assertEquals(3, steps2.getSpans(0, steps2.length(), ImageSpan.class).length);
        assertEquals(View.GONE, second.findViewById(R.id.viewSpace).getVisibility());
        assertEquals("On the ground", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void filterListMarksOnlyTheSelectedFilter() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        FilterAdapter adapter = new FilterAdapter();
        adapter.setList(Arrays.asList(new CameraFilterItem(R.drawable.ic_ck_measure_done_s, "None"), new CameraFilterItem(R.drawable.ic_ck_measure_done_s, "Mono")));
        adapter.selectedPosition = 1;
        RecyclerView list = show(driver.current(), adapter);
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());
        assertEquals("Mono", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
    }
}
