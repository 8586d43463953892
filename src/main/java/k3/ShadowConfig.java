package k3;

/** Whether a drawable draws the shadow of its elevation. */
public class ShadowConfig {
    public boolean enabled;

    public ShadowConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
