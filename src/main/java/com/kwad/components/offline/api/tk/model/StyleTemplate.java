package com.kwad.components.offline.api.tk.model;

/**
 * A template the engine can render: its id, version, where it comes from, its script and where
 * it was found (tkSouce: 0 none, 1 cache, 2 download).
 */
public class StyleTemplate {
    public String templateId;
    public String templateMd5;
    public String templateUrl;
    public int templateVersionCode;
    public String jsStr;
    public int tkSouce;
}
