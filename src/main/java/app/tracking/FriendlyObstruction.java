package app.tracking;

import android.view.View;

import app.adsession.LoadMoreOwner;
import app.ref.WeakViewRef;

/** A view allowed over the ad, with its purpose and reason. */
public class FriendlyObstruction {
    public final WeakViewRef viewRef;
    public final LoadMoreOwner purpose;
    public final String reason;

    public FriendlyObstruction(View view, LoadMoreOwner purpose, String reason) {
        this.viewRef = new WeakViewRef(view);
        this.purpose = purpose;
        this.reason = reason;
    }
}
