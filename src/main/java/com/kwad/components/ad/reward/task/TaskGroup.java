package com.kwad.components.ad.reward.task;

import java.util.List;

/**
 * A task made of other tasks.
 */
public abstract class TaskGroup extends CompletableTask {
    public abstract List<IpCandidate> getTasks();

    public abstract int getIncompleteCount();
}
