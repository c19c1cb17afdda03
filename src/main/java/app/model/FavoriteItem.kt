/*
 * Records a favorite item's id and kind, and when it was added, as a Long.
 */
package app.model

data class FavoriteItem(
    val itemId: String,
    val type: FavoriteType,
    val addedAt: Long
)
