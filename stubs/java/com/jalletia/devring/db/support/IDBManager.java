// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.db.support;

import android.app.Application;

import java.util.Map;

/**
 * The app's database, handed to DevRing.configureDB. DevRing.create() opens it with init and
 * then asks for its table managers, which DevRing.tableManager(key) returns by key.
 */
public interface IDBManager {

    void init(Application application);

    /** The table managers, each under its key (the entity class). */
    Map<Object, ITableManger> putTableManager();
}
