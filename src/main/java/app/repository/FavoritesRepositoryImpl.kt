/*
 * Adapts the favorites local data source to FavoritesRepository and moves all of its work onto the
 * IO dispatcher. Reads are flows shifted with flowOn, and writes are suspend calls wrapped in
 * withContext.
 */
package app.repository

import app.model.FavoriteItem
import app.model.FavoriteType
import favorites.data.FavoritesLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class FavoritesRepositoryImpl(
    private val localDataSource: FavoritesLocalDataSource,
): FavoritesRepository {

    /**
     * flowOn moves only the upstream database work; collectors keep running in their own context.
     */
    override fun isFavorite(id: String): Flow<Boolean> = localDataSource.isFavorite(id).flowOn(Dispatchers.IO)

    override fun getFavorites(): Flow<List<FavoriteItem>> = localDataSource.getFavorites().flowOn(Dispatchers.IO)

    override suspend fun removeFromFavorites(itemId: String) = withContext(Dispatchers.IO) {
        localDataSource.removeFromFavorites(itemId)
    }

    /**
     * Each added item is stored as a PROMPT favorite, and the caller provides the addedAt
     * timestamp.
     */
    override suspend fun addToFavorites(itemId: String, addedAt: Long) = withContext(Dispatchers.IO) {
        localDataSource.addToFavorites(
            FavoriteItem(
                itemId = itemId,
                type = FavoriteType.PROMPT,
                addedAt = addedAt,
            )
        )
    }

}
