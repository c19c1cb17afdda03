/*
 * Declares the favorites data-access contract. The two lookups return Flows that keep emitting as
 * the data changes, while insert and delete are suspending calls that take a Continuation and
 * complete with Unit.
 */
package chat.db;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import db.entities.FavoriteDb;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class FavoriteDao {
    @NotNull
    public abstract Flow<FavoriteDb> getFavoriteById(@NotNull String id);

    @NotNull
    public abstract Flow<List<FavoriteDb>> getAllFavorites();

    /**
     * Returns Object because a suspending call may return a suspension marker instead of its Unit
     * result.
     */
    public abstract Object insertFavorite(@NotNull FavoriteDb favorite, @NotNull Continuation<? super Unit> continuation);

    public abstract Object deleteFavoriteById(@NotNull String id, @NotNull Continuation<? super Unit> continuation);
}
