package com.kwai.filedownloader;

/**
 * A download's listener (its shrunk name kept): c when the task ends, a when it fails.
 */
public abstract class m_2 {
    public void c(a_2 task) {
    }

    public void a(a_2 task, Throwable e) {
    }
}
