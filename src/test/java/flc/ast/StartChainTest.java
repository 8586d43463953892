package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.odfyapp.xinyuerj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppLifecycleApplication;
import flc.ast.fragment.HomeFragment;
import host.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashLeadsToHomeWithItsFirstPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppLifecycleApplication);
        AppDriver driver = new AppDriver(app).launch();
        assertEquals(SplashActivity.class, driver.current().getClass());
        // the splash stored itself as the activity to relaunch after a long background
        assertTrue(((AppLifecycleApplication) app).splashActivity instanceof SplashActivity);

        // the splash leaves when its ad load ends, which a loaded machine may make slower
        for (int i = 0; i < 10 && !(driver.current() instanceof HomeActivity); i++) {
            driver.waitMillis(500);
        }
        HomeActivity home = (HomeActivity) driver.current();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.flPage);
        assertTrue(page instanceof HomeFragment);
        assertTrue(page.isResumed());
    }
}
