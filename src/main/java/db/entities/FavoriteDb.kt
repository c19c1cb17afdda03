/*
 * Database row recording a favorited item by its string id, its type and when it was added.
 */
package db.entities

data class FavoriteDb(
    @JvmField val id: String,
    @JvmField val type: FavoriteType,
    @JvmField val addedAt: Long
)
