package util.iter;

/** Base of a function object: how many arguments its invoke takes. */
public abstract class ActionBase {
    public final int arity;

    public ActionBase(int arity) {
        this.arity = arity;
    }
}
