package app.adsession;

/** Why a view may lie over the ad without counting as hiding it. */
public enum LoadMoreOwner {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
