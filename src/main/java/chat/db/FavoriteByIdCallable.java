/*
 * Reads at most one FavoriteDb row for a query that is already bound and maps its columns into an
 * entity. FavoriteDaoImpl wraps it in a Room flow that runs call() again whenever the FavoriteDb
 * table changes. The cursor is closed after each run, but the query is kept until finalize so that
 * later runs can reuse it.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import converter.FavoriteTypeConverter;

import db.entities.FavoriteDb;
import db.entities.FavoriteType;

import java.util.concurrent.Callable;

public final class FavoriteByIdCallable implements Callable<FavoriteDb> {
    public final FavoriteDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FavoriteByIdCallable(FavoriteDaoImpl favoriteDaoImpl, RoomSQLiteQuery query) {
        this.dao = favoriteDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final FavoriteDb call() {
        FavoriteDb favoriteDb;
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column indexes are looked up by name on every run, and a missing column throws
            // instead of reading the wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
            // Only the first row is read; an empty result gives null, and the flow emits that
            // null.
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                // The type is stored as its string value and is turned back into a FavoriteType
                // through the converter lookup.
                FavoriteType type = FavoriteTypeConverter.findByValue(typeValue);
                // addedAt is read with no null check, unlike id and type.
                favoriteDb = new FavoriteDb(id, type, cursor.getLong(addedAtIndex));
            } else {
                favoriteDb = null;
            }
            return favoriteDb;
        } finally {
            cursor.close();
        }
    }

    // The query stays bound for repeated flow emissions and is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
