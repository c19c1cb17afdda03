package db.entities

/**
 * Unlike the other entities, the id here is a String.
 */
data class FavoriteDb(
    val id: String,
    val type: FavoriteType,
    val addedAt: Long
)
