/*
 * History screen state: Idle, or Items carrying the entries to show.
 */
package app.history.ui

sealed class HistoryState {
    data object Idle : HistoryState()
    data class Items(val items: List<HistoryItemUi>) : HistoryState()
}
