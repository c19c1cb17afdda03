package chat.db;

import db.entities.FavoriteDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Favorites are keyed by String ids; only insert and delete take a continuation.
 */
public abstract class FavoriteDao {
    @NotNull
    public abstract lh.h0_2 getFavoriteById(@NotNull String id);

    @NotNull
    public abstract lh.h0_2 getAllFavorites();

    public abstract Object insertFavorite(@NotNull FavoriteDb favorite, @NotNull fe.d_2<? super Unit> continuation);

    public abstract Object deleteFavoriteById(@NotNull String id, @NotNull fe.d_2<? super Unit> continuation);
}
