package datastore

import preferences.Preferences
import preferences.edit
import preferences.intPreferencesKey
import prefs.getOrDefault
import prefs.increment
import store.DataStore

class MessageCountStore(
    private val dataStore: DataStore<Preferences>
) : MessageCounter {

    /**
     * Returns 0 until the first increment is stored.
     */
    override suspend fun getMessageCount() = dataStore.getOrDefault(SENT_MESSAGES_COUNT_KEY, 0)

    override suspend fun incrementMessageCount() {
        dataStore.edit(increment(SENT_MESSAGES_COUNT_KEY, 0, Int.MAX_VALUE, 1))
    }

    private companion object {

        val SENT_MESSAGES_COUNT_KEY = intPreferencesKey("SENT_MESSAGES_COUNT")
    }
}
