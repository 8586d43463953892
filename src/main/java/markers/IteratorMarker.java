package markers;

/** Marks an iterator as read-only: remove is not offered. */
public interface IteratorMarker {
}
