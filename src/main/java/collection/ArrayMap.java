package collection;

/** androidx.collection.ArrayMap under the name the code imports. */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
