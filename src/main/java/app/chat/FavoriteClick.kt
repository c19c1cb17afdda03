/*
 * Toggles a favourite: isFavorite is the current status, so true removes chatId, and false tracks
 * the add event and stores chatId with the current time in milliseconds.
 */
package app.chat

import java.util.Calendar

internal suspend fun ChatFavoriteStateViewModel.onFavoriteClick(
    isFavorite: Boolean,
    chatId: String
) {
    if (isFavorite) {
        favoritesRepository.removeFromFavorites(chatId)
    } else {
        trackerMainAnalyticEvents.trackFavoriteAdded()
        val timestamp = Calendar.getInstance().timeInMillis
        favoritesRepository.addToFavorites(chatId, timestamp)
    }
}
