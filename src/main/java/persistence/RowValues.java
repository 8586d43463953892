package persistence;

/** An entity that hands its column values, in its table's column order, to the insert / update adapters. */
public interface RowValues {
    Object[] rowValues();
}
