package com.valtaza.endic.lib.model.db;

/** The dictionary database (Room, version 1): one table of words. */
public abstract class EnDicDatabase extends database.SupportDatabase {
    public abstract EnWordDao getWordDao();
}
