/*
 * Maps each list of database favourite rows that the source emits to a list of domain FavoriteItem
 * values. The mapping is done by a collector that wraps the downstream one. The output keeps the
 * source's order and size, so an empty list is passed on as an empty list.
 */
package favorites.data

import app.model.FavoriteItem
import app.model.FavoriteType
import db.entities.FavoriteDb
import db.entities.FavoriteType as FavoriteDbType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesFlow(
    private val source: Flow<List<FavoriteDb>>
) : Flow<List<FavoriteItem>> {

    override suspend fun collect(collector: FlowCollector<List<FavoriteItem>>) {
        source.collect(FavoritesCollector(collector))
    }

    private class FavoritesCollector(
        private val downstream: FlowCollector<List<FavoriteItem>>
    ) : FlowCollector<List<FavoriteDb>> {
        override suspend fun emit(value: List<FavoriteDb>) {
            val items = value.map {
                // The when must cover every value of the database enum, and PROMPT is its only
                // case here, so a new enum value stops compilation until it is mapped.
                val favoriteType = when (it.type) {
                    FavoriteDbType.PROMPT -> FavoriteType.PROMPT
                }
                FavoriteItem(
                    itemId = it.id,
                    type = favoriteType,
                    addedAt = it.addedAt,
                )
            }
            downstream.emit(items)
        }
    }

}
