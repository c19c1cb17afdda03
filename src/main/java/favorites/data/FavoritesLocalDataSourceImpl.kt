/*
 * Backs the favourites data source with the DAO from ChatDatabase. Reads return DAO flows wrapped
 * in FavoriteCheckFlow or FavoritesFlow, which map rows to Boolean or domain items. Writes are
 * suspend DAO calls.
 */
package favorites.data

import app.model.FavoriteItem
import app.model.FavoriteType
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import db.entities.FavoriteDb
import db.entities.FavoriteType as FavoriteDbType
import kotlinx.coroutines.flow.Flow

internal class FavoritesLocalDataSourceImpl(
    db: ChatDatabase
) : FavoritesLocalDataSource {

    /**
     * The DAO is fetched once at construction and shared by every method.
     */
    private val dao = db.favoriteDao()

    override fun isFavorite(id: String): Flow<Boolean> {
        return FavoriteCheckFlow(dao.getFavoriteById(id))
    }

    override fun getFavorites(): Flow<List<FavoriteItem>> {
        return FavoritesFlow(dao.getAllFavorites())
    }

    override suspend fun removeFromFavorites(id: String) {
        dao.deleteFavoriteById(id)
    }

    override suspend fun addToFavorites(item: FavoriteItem) {
        // This mirrors the reverse mapping in FavoritesFlow, so the two must change together when
        // a type is added.
        val favoriteType = when (item.type) {
            FavoriteType.PROMPT -> FavoriteDbType.PROMPT
        }
        val favoriteDb = FavoriteDb(
            id = item.itemId,
            type = favoriteType,
            addedAt = item.addedAt,
        )
        dao.insertFavorite(favoriteDb)
    }

}
