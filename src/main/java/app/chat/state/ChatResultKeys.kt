package app.chat.state

import android.net.Uri
import app.navigation.FragmentResultKey

/** The refresh-chat alert's confirm, heard by the chat screen. */
object ResetChatResultKey : FragmentResultKey<Unit>("ResetChatResultKey")

/** A photo picked from the chat's text-scanner action. */
object PhotoUriResultKey : FragmentResultKey<Uri>("PhotoUriResultKey")

/** Text recognised in a photo, handed back to the chat's input. */
object RecognizedTextResultKey : FragmentResultKey<String>("RecognizedTextResultKey")
