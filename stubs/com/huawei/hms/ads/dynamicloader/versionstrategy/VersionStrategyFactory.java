package com.huawei.hms.ads.dynamicloader.versionstrategy;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.ads.dynamicloader.PluginContext;
import com.huawei.hms.ads.uiengineloader.VersionPolicy;
import com.huawei.hms.ads.uiengineloader.ModuleLoader;
import com.huawei.hms.ads.uiengineloader.ModuleInfo;

/**
 * Version strategies. Stand-in for the HMS module service: no module APK is delivered here, so
 * every strategy finds the module in the host itself and gives a plugin context over the host's
 * resources and class loader. A negative strategy is unknown (null).
 */
public final class VersionStrategyFactory {
    private VersionStrategyFactory() {
    }

    public static VersionPolicy getVersionPolicy(int strategy) {
        if (strategy < 0) {
            return null;
        }
        return new VersionPolicy() {
            @Override
            public ModuleLoader getModuleLoader(Context context, Bundle options) {
                return new ModuleLoader() {
                    @Override
                    public ModuleInfo findModule(Context ctx, String moduleName) {
                        ModuleInfo info = new ModuleInfo();
                        info.moduleName = moduleName;
                        info.b = strategy;
                        return info;
                    }

                    @Override
                    public Object loadModule(Context ctx, ModuleInfo info) {
                        return new PluginContext(ctx, ctx.getResources(), ctx.getClassLoader());
                    }
                };
            }
        };
    }
}
