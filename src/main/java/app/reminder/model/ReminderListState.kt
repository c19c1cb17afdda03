/*
 * The reminder list is either Idle or Items holding the rows.
 */
package app.reminder.model

sealed class ReminderListState {
    data object Idle : ReminderListState()
    data class Items(val items: List<ReminderItemUi>) : ReminderListState()
}
