/*
 * Maps every row of a bound FavoriteDb query into a list of entities. FavoriteDaoImpl hands it to
 * a Room flow that calls call() again whenever the table changes. Each run opens and closes its
 * own cursor, while the query itself outlives the runs and is released only in finalize.
 */
package chat.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import converter.FavoriteTypeConverter;

import db.entities.FavoriteDb;
import db.entities.FavoriteType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteListCallable implements Callable<List<FavoriteDb>> {
    public final FavoriteDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FavoriteListCallable(FavoriteDaoImpl favoriteDaoImpl, RoomSQLiteQuery query) {
        this.dao = favoriteDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<FavoriteDb> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
            // The list is sized from the row count up front, and an empty table gives an empty
            // list rather than null.
            ArrayList<FavoriteDb> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once; three rows
            // give a list of three in cursor order.
            while (cursor.moveToNext()) {
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                // The type is stored as its string value and is turned back into a FavoriteType by
                // the converter lookup.
                String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                FavoriteType type = FavoriteTypeConverter.findByValue(typeValue);
                arrayList.add(new FavoriteDb(id, type, cursor.getLong(addedAtIndex)));
            }
            return arrayList;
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
