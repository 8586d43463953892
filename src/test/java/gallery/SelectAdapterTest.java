package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.media.SelectionState;

@RunWith(RobolectricTestRunner.class)
public class SelectAdapterTest {

    @After
    public void clearSelection() {
        SelectionState.selectedEntities.clear();
    }

    private static RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(app);
        root.addView(list, new FrameLayout.LayoutParams(720, 1280));
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list;
    }

    private static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void tappingItemsSelectsThemInOrderAndDeletingUnselects() {
        List<SelectMediaEntity> media = new ArrayList<>();
        media.add(new SelectMediaEntity("content://media/1", "DCIM/", "/sdcard/1.jpg", "image/jpeg", 0, "1.jpg", 1000, 100, 100, 0));
        media.get(0).setType(MediaType.Type.IMAGE);
        media.add(new SelectMediaEntity("content://media/2", "DCIM/", "/sdcard/2.mp4", "video/mp4", 65000, "2.mp4", 9000, 100, 100, 0));
        media.get(1).setType(MediaType.Type.VIDEO);
        SelectAdapter grid = new SelectAdapter(RuntimeEnvironment.getApplication(), media);
        List<SelectMediaEntity> told = new ArrayList<>();
        grid.selectCallback = told::add;
        RecyclerView list = show(grid, new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));

        list.getChildAt(1).findViewById(R.id.ivPreviewImg).performClick();
        relayout(list);
        list.getChildAt(0).findViewById(R.id.ivPreviewImg).performClick();
        relayout(list);
        assertEquals(List.of(media.get(1), media.get(0)), SelectionState.selectedEntities);
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tvSelectNum)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tvSelectNum)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvVideoDuration).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvVideoDuration).getVisibility());
        assertEquals(2, told.size());

        PreviewAdapter strip = new PreviewAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(SelectionState.selectedEntities));
        RecyclerView bottom = show(strip, new LinearLayoutManager(RuntimeEnvironment.getApplication(), RecyclerView.HORIZONTAL, false));
        bottom.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertFalse(media.get(1).isChecked());
        assertTrue(media.get(0).isChecked());
        assertEquals(List.of(media.get(0)), SelectionState.selectedEntities);
        assertEquals(1, strip.getItemCount());
    }
}
