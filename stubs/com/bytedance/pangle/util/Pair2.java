/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.util;

/** Two values. */
public class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
