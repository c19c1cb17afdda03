/*
 * Builds the history tab's screen state by combining three flows: chat records with old ones
 * filtered out, reminders grouped by chat history id, and the current device time. Every emission
 * from any source rebuilds the whole item list, so a reminder's status flips once time passes it
 * even when no data changes. The state is shared eagerly in the view model scope and stays Idle
 * until each of the three sources has emitted.
 */
package app.history

import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.chat.interactor.ChatHistoryInteractor
import app.fragment.fromString
import app.history.ui.HistoryItemUi
import app.history.ui.HistoryState
import app.history.ui.RemindersState
import app.repository.RemindersRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import social.toNetwork
import ui.base.BaseViewModel

class HistoryTabViewModel(
    private val chatHistoryInteractor: ChatHistoryInteractor,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider
) : BaseViewModel() {

    /**
     * Reminders are grouped once per emission, so each record looks up its own list by id instead
     * of scanning every reminder.
     */
    val state: StateFlow<HistoryState> = combine(
        chatHistoryInteractor.observeChatData()
            .map { chatHistoryInteractor.filterOldChatHistory(it) },
        remindersRepository.getAllReminders()
            .map { reminders -> reminders.groupBy { it.chatHistoryId } },
        deviceTimeProvider.observeCurrentTime()
    ) { data, reminders, currentTime ->
        HistoryState.Items(
            data.map { (_, record) ->
                val recordReminders = reminders[record.id] ?: emptyList()
                // Only the second component of each entry is used. When an icon is present it is
                // prefixed with a space, e.g. icon "A" and title "Trip" give "A Trip".
                HistoryItemUi(
                    id = record.id,
                    promptCategoryId = record.promptCategoryId,
                    iconRes = record.socialType?.toNetwork()?.iconRes,
                    title = fromString(
                        if (record.icon != null) "${record.icon} ${record.title}"
                        else record.title
                    ),
                    text = fromString(record.text),
                    timeStamp = record.timeStamp,
                    remindersState = when {
                        recordReminders.isEmpty() -> RemindersState.NO
                        // A reminder is pending only if its time is strictly after now; with
                        // reminders at 900 and 1100, time 1000 gives HAS_REMINDERS and time 1100
                        // gives ALL_EXPIRED.
                        recordReminders.any { it.remindTime > currentTime.timeInMillis } -> {
                            RemindersState.HAS_REMINDERS
                        }

                        else -> RemindersState.ALL_EXPIRED
                    }
                )
            }
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        HistoryState.Idle
    )

    fun onDeletedHistory(item: HistoryItemUi) {
        // Runs in viewModelScope, so the deletion is cancelled if the view model is cleared first.
        viewModelScope.launch {
            chatHistoryInteractor.deleteChat(item.promptCategoryId, item.id)
        }
    }
}
