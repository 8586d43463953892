package e8;

/** A function without arguments. */
public interface ValueSupplier {
    Object invoke();
}
