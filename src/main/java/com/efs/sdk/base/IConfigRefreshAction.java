package com.efs.sdk.base;

/** Fetches the remote configuration text; ConfigManager applies it. */
public interface IConfigRefreshAction {
    String refresh();
}
