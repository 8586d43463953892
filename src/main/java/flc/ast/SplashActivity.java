package flc.ast;

import android.widget.FrameLayout;

import com.odfyapp.xinyuerj.R;

import app.ads.KuaishouSplashProvider;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.base.BaseSplashAcWithTerms;
import stark.common.core.splash.SplashAdapter;

/** The launcher: the app's splash, which leads on to HomeActivity. */
public class SplashActivity extends BaseSplashAcWithTerms {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dictionary module's data (its database file, downloaded on first start)
        com.valtaza.endic.lib.EnDicModule.init(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected FrameLayout getAdContainer() {
        return findViewById(R.id.flContainer);
    }

    @Override
    protected SplashAdapter getSplashAdapter() {
        return new KuaishouSplashProvider();
    }

    @Override
    protected String getAdId() {
        return AppConfigManager.getInstance().getADConfig().idSplash();
    }

    @Override
    public void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        startActivity(new android.content.Intent(this, HomeActivity.class));
        finish();
    }
}
