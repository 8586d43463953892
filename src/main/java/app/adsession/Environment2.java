package app.adsession;

/** Where the ad runs. */
public enum Environment2 {
    APP, WEB
}
