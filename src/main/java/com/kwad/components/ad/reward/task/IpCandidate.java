package com.kwad.components.ad.reward.task;

/**
 * A reward task: its completion and the two keys it is known by.
 */
public interface IpCandidate {
    boolean isCompleted();

    String getPrimaryKey();

    String getSecondaryKey();
}
