package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTCustomController;

import stark.common.core.appconfig.AppConfigManager;

/** The app's privacy answers to the Pangle SDK: it may not read the location or the phone state. */
public class AdCustomController extends TTCustomController {
    public final PangleAdLoader loader;
    public final AppConfigManager configManager;

    public AdCustomController(PangleAdLoader loader, AppConfigManager configManager) {
        this.loader = loader;
        this.configManager = configManager;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }
}
