/*
 * Implements FavoriteDao on Room. Reads bind a RoomSQLiteQuery here and hand it to
 * FavoriteByIdCallable or FavoriteListCallable, which CoroutinesRoom.createFlow runs again when
 * the FavoriteDb table changes. Writes are wrapped in callables run by CoroutinesRoom.execute,
 * each inside a transaction that is marked successful only when the statement returns without
 * throwing. The insert adapter and the shared delete statement are created once per DAO and are
 * reused by every call against the same database.
 */
package chat.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import converter.FavoriteTypeConverter;

import db.entities.FavoriteDb;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FavoriteDaoImpl extends FavoriteDao {
    /**
     * Kept on the DAO, though the read callables call FavoriteTypeConverter.findByValue
     * statically.
     */
    public final FavoriteTypeConverter converters = new FavoriteTypeConverter();
    public final RoomDatabase database;
    public final FavoriteInsertAdapter favoriteInsertAdapter;
    public final FavoriteDeleteByIdQuery favoriteDeleteByIdQuery;

    public FavoriteDaoImpl(ChatDatabase database) {
        this.database = database;
        this.favoriteInsertAdapter = new FavoriteInsertAdapter(this, database);
        this.favoriteDeleteByIdQuery = new FavoriteDeleteByIdQuery(database);
    }

    @Override
    public final Flow<FavoriteDb> getFavoriteById(String id) {
        // Reserves one bind argument, which holds the id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteDb WHERE id = ?", 1);
        // A null id is bound as SQL NULL, and because id = NULL is never true in SQL, that lookup
        // finds no row and the flow emits null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Only the FavoriteDb table is observed, and false means the flow's queries do not run
        // inside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"FavoriteDb"}, new FavoriteByIdCallable(this, query));
    }

    @Override
    public final Flow<List<FavoriteDb>> getAllFavorites() {
        // The query has no bind arguments, so the count is 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteDb", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"FavoriteDb"}, new FavoriteListCallable(this, query));
    }

    /**
     * insert is called rather than insertAndReturnId, so no row id comes back; the result is Unit.
     */
    @Override
    public final Object insertFavorite(final FavoriteDb favoriteDb, Continuation<? super Unit> continuation) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                RoomDatabase db = FavoriteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // The insert lies between beginTransaction() and setTransactionSuccessful(), and endTransaction() in finally runs whether or not
                    // it throws.
                    FavoriteDaoImpl.this.favoriteInsertAdapter.insert(favoriteDb);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        // false tells execute not to add a transaction of its own, because the callable opens one
        // itself.
        return CoroutinesRoom.execute(this.database, false, insertCallable, continuation);
    }

    @Override
    public final Object deleteFavoriteById(final String id, Continuation<? super Unit> continuation) {
        Callable<Unit> deleteCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                SharedSQLiteStatement query = FavoriteDaoImpl.this.favoriteDeleteByIdQuery;
                // acquire() hands out the shared compiled statement, and it must come back through
                // release().
                SupportSQLiteStatement statement = query.acquire();
                // A null id binds SQL NULL, which matches no row, so nothing is deleted.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                RoomDatabase db = FavoriteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // The count of affected rows is ignored, so deleting an id that does not exist
                    // is not an error.
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // release() follows endTransaction() in finally, so the statement is handed back even if the
                    // delete throws.
                    query.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, deleteCallable, continuation);
    }

    /**
     * Room is asked for no type converters here; the enum is converted directly in the read
     * callables.
     */
    public static java.util.List<Class<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }
}
