/*
 * Favourites on the device: reads are flows to collect, and changes are suspend calls.
 */
package favorites.data

import app.model.FavoriteItem
import kotlinx.coroutines.flow.Flow

/** Favourite items kept on the device. */
interface FavoritesLocalDataSource {
    fun isFavorite(id: String): Flow<Boolean>
    fun getFavorites(): Flow<List<FavoriteItem>>
    suspend fun removeFromFavorites(id: String)
    suspend fun addToFavorites(item: FavoriteItem)
}
