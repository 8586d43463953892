package com.kwad.components.ad.reward.model;

/**
 * The kind of an end card item: the aggregation card gathers other ads of the same scene.
 */
public enum EndCardType {
    AGGREGATION
}
