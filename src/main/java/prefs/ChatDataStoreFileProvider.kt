package prefs

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * The file of the app's one preferences DataStore.
 */
class ChatDataStoreFileProvider(private val context: Context) : () -> File {
    override fun invoke(): File = context.preferencesDataStoreFile("chat_preferences")
}
