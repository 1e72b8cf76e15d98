// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.db.support;

import java.util.List;

/**
 * One table's operations; M is the entity, K its key.
 */
public interface ITableManger<M, K> {

    boolean insertOne(M entity);

    boolean updateOne(M entity);

    /** Runs a full SELECT with ? parameters and reads the rows as entities. */
    List<M> queryBySQL(String sql, String[] selectionArgs);

    boolean execSQL(String sql);
}
