package app.ads;

/** Options of KuaishouAdProvider; it uses none (its Holder passes null). */
public class Options {
}
