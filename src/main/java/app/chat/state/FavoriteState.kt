/*
 * Favorite status is Idle, or Show with a nullable id and time.
 */
package app.chat.state

sealed class FavoriteState {
    data object Idle : FavoriteState()
    data class Show(
        val isFavorite: Boolean,
        val favoriteId: String?,
        val addedAt: Long?
    ) : FavoriteState()
}
