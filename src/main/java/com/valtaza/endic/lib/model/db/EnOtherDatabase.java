package com.valtaza.endic.lib.model.db;

import database.DayLearnRecAccess;

/** The app's own database (Room, version 1): the daily learning records. */
public abstract class EnOtherDatabase extends persistence.SupportDatabase {
    public abstract DayLearnRecAccess getDao();
}
