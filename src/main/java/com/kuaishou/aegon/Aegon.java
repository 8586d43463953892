package com.kuaishou.aegon;

/**
 * The network library's entry class; only its package name is used (as a known package in crash
 * stacks).
 */
public final class Aegon {
    private Aegon() {
    }
}
