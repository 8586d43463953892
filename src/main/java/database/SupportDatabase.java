package database;

/** The Room database base under the name the word DAO uses (the dictionary database). */
public abstract class SupportDatabase extends persistence.SupportDatabase {
}
