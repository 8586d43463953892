// Stand-in for the Kuaishou network library (com.kuaishou.aegon), which no registry serves; the SDK
// names it only to tell its stack frames apart.
package com.kuaishou.aegon;

public final class Aegon {
    private Aegon() {
    }
}
