package chat.db;

import android.database.Cursor;

import converter.FavoriteTypeConverter;

import db.entities.FavoriteDb;
import db.entities.FavoriteType;

import java.util.concurrent.Callable;

public final class FavoriteByIdCallable implements Callable<FavoriteDb> {
    public final FavoriteDaoImpl dao;
    public final s1.x_2 statement;

    public FavoriteByIdCallable(FavoriteDaoImpl favoriteDaoImpl, s1.x_2 query) {
        this.dao = favoriteDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final FavoriteDb call() {
        FavoriteDb favoriteDb;
        // Only the cursor is closed in this method, so the statement can serve later calls.
        Cursor cursor = u1.b_2.b(this.dao.database, this.statement);
        try {
            int idIndex = u1.a_2.a(cursor, "id");
            int typeIndex = u1.a_2.a(cursor, "type");
            int addedAtIndex = u1.a_2.a(cursor, "addedAt");
            // Only the first row is read; no matching row gives null.
            if (cursor.moveToFirst()) {
                String string = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                // id and type are read with isNull checks; findByValue may therefore receive null.
                String string2 = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                FavoriteType type = FavoriteTypeConverter.findByValue(string2);
                favoriteDb = new FavoriteDb(string, type, cursor.getLong(addedAtIndex));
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
