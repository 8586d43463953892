package com.kwai.sodler.lib.ext;

/**
 * The host app the plugins are loaded into.
 */
public class ExtHost {
}
