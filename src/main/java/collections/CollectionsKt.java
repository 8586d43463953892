package collections;

import java.util.Collections;
import java.util.List;

/** List helpers under the name the code calls them by. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** An immutable list of the one element. */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
