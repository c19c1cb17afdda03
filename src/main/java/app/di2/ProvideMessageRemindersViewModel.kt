/*
 * Registers MessageRemindersViewModel with Koin, taking no runtime parameters. Its prompt-chat,
 * chat, reminders and device-time dependencies come from the container.
 */
package app.di2

import app.reminders.MessageRemindersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val messageRemindersViewModelModule = module {
    viewModel {
        MessageRemindersViewModel(
            promptChatRepository = get(),
            chatRepository = get(),
            remindersRepository = get(),
            deviceTimeProvider = get()
        )
    }
}
