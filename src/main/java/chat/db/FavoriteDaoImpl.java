package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

import converter.FavoriteTypeConverter;

import db.entities.FavoriteDb;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FavoriteDaoImpl extends FavoriteDao {
    public final FavoriteTypeConverter converters = new FavoriteTypeConverter();
    public final s1.v_2 database;
    public final FavoriteInsertAdapter favoriteInsertAdapter;
    public final FavoriteDeleteByIdQuery favoriteDeleteByIdQuery;

    public FavoriteDaoImpl(ChatDatabase database) {
        this.database = database;
        this.favoriteInsertAdapter = new FavoriteInsertAdapter(this, database);
        this.favoriteDeleteByIdQuery = new FavoriteDeleteByIdQuery(database);
    }

    @Override
    public final lh.h0_2 getFavoriteById(String str) {
        final s1.x_2 f = s1.x_2.f(1, "SELECT * FROM FavoriteDb WHERE id = ?");
        // A null id takes the other branch; in SQL "id = NULL" is never true, so nothing matches.
        if (str == null) {
            f.j0(1);
        } else {
            f.l(1, str);
        }
        return s1.f_2.a(this.database, new String[]{"FavoriteDb"}, new FavoriteByIdCallable(this, f));
    }

    @Override
    public final lh.h0_2 getAllFavorites() {
        final s1.x_2 f = s1.x_2.f(0, "SELECT * FROM FavoriteDb");
        return s1.f_2.a(this.database, new String[]{"FavoriteDb"}, new FavoriteListCallable(this, f));
    }

    /**
     * f is called rather than g, so no row id comes back; the result is Unit.
     */
    @Override
    public final Object insertFavorite(final FavoriteDb favoriteDb, fe.d_2<? super Unit> continuation) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                s1.v_2 db = FavoriteDaoImpl.this.database;
                db.c();
                try {
                    // The insert lies between c() and p(), and k() in finally runs whether or not
                    // it throws.
                    FavoriteDaoImpl.this.favoriteInsertAdapter.f(favoriteDb);
                    db.p();
                    return Unit.INSTANCE;
                } finally {
                    db.k();
                }
            }
        };
        return s1.f_2.d(this.database, insertCallable, continuation);
    }

    @Override
    public final Object deleteFavoriteById(final String str, fe.d_2<? super Unit> continuation) {
        Callable<Unit> deleteCallable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                s1.z_2 query = FavoriteDaoImpl.this.favoriteDeleteByIdQuery;
                x1.f_2 acquire = query.a();
                // A null id is accepted, but "id = NULL" never matches, so nothing is deleted.
                if (str == null) {
                    acquire.j0(1);
                } else {
                    acquire.l(1, str);
                }
                s1.v_2 db = FavoriteDaoImpl.this.database;
                db.c();
                try {
                    acquire.q();
                    db.p();
                    return Unit.INSTANCE;
                } finally {
                    db.k();
                    // d() follows k() in finally, so the statement is handed back even if the
                    // delete throws.
                    query.d(acquire);
                }
            }
        };
        return s1.f_2.d(this.database, deleteCallable, continuation);
    }
}
