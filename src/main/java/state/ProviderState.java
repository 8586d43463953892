package state;

/** What is known of a system content provider: whether it answers (null: not asked yet) and for which version of it. */
public class ProviderState {
    public final int kind;
    public Object enabled;
    public Object version;

    public ProviderState(int kind) {
        this.kind = kind;
    }
}
