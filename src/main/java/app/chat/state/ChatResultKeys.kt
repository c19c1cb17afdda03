package app.chat.state

import app.navigation.FragmentResultKey

/** The refresh-chat alert's confirm, heard by the chat screen. */
object ResetChatResultKey : FragmentResultKey<Unit>("ResetChatResultKey")
