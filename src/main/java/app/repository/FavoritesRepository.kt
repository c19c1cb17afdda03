package app.repository

import app.model.FavoriteItem
import kotlinx.coroutines.flow.Flow

/** Is-favourite state, the list of favourites, adding and removing one. */
interface FavoritesRepository {
    fun isFavorite(id: String): Flow<Boolean>
    fun getFavorites(): Flow<List<FavoriteItem>>
    suspend fun removeFromFavorites(itemId: String)
    suspend fun addToFavorites(itemId: String, addedAt: Long)
}
