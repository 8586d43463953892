package app.adsession;

/** Where the ad runs. */
public enum Environment {
    APP, WEB
}
