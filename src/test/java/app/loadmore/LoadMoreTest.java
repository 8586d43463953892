package app.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.camera.kit.height.AltimeterRetItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.altimeter.AltimeterRetAdapter;
import host.AppDriver;
import state.LoadState;

/** Load-more on a list shown in the program: the last row asks for the next page; failure and end. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    @Test
    public void lastRowLoadsTheNextPageAndFailureRetries() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        Activity home = driver.current();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        AltimeterRetAdapter adapter = new AltimeterRetAdapter();
        list.setAdapter(adapter);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(list);
        adapter.setList(Arrays.asList(new AltimeterRetItem("a", "1"), new AltimeterRetItem("b", "2"), new AltimeterRetItem("c", "3")));

        LoadMoreController controller = LoadMoreFactory.create(null, adapter);
        List<String> pages = new ArrayList<>();
        controller.loadMoreListener = () -> pages.add("page");
        controller.setEnableLoadMore(true);

        controller.checkPreload(0);
        assertTrue(pages.isEmpty());
        controller.checkPreload(2);
        assertEquals(LoadState.LOADING, controller.loadState);
        driver.waitMillis(50);
        assertEquals(Arrays.asList("page"), pages);

        controller.loadFailed();
        assertEquals(LoadState.FAIL, controller.loadState);
        controller.retryLoadMore();
        driver.waitMillis(50);
        assertEquals(2, pages.size());

        controller.loadMoreEnd();
        assertEquals(LoadState.END, controller.loadState);
        controller.checkPreload(2);
        driver.waitMillis(50);
        assertEquals(2, pages.size());
    }

    @Test
    public void withoutListenerOrDataNothingLoads() {
        AltimeterRetAdapter adapter = new AltimeterRetAdapter();
        LoadMoreController controller = LoadMoreFactory.create(null, adapter);
        controller.setEnableLoadMore(true);
        controller.loadFailed();
        assertEquals(LoadState.COMPLETE, controller.loadState);
        controller.loadMoreListener = () -> {
        };
        controller.loadFailed();
        assertEquals(LoadState.COMPLETE, controller.loadState);
    }
}
