package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
