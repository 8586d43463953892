/*
 * Holds the five settings an AdSession sends to its agent when constructed; the constructor fixes
 * all fields and nothing changes them later.
 */
package app.adsession;

public class SessionConfig {

    public final CreativeType creative;
    public final ConstantLookup mediaOwner;
    public final Environment environment;
    public final ConstantLookup owner;
    public final boolean nativeVideo;

    public SessionConfig(CreativeType adType, Environment omEnvironmentType, ConstantLookup mediaGeneratingAgent,
                  ConstantLookup omViewGroup2, boolean isVideo) {

        this.creative = adType;
        this.environment = omEnvironmentType;
        this.owner = mediaGeneratingAgent;

        // A null media owner becomes ConstantLookup.NONE, so that field is never null; the other
        // references are kept as given.
        if (omViewGroup2 == null) {
            this.mediaOwner = ConstantLookup.NONE;
        } else {
            this.mediaOwner = omViewGroup2;
        }

        this.nativeVideo = isVideo;

    }

}
