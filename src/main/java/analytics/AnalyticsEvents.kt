package analytics

/**
 * Main-screen analytics events, under the names the screens call.
 */
interface AnalyticsEvents {
    fun trackTabSelected(tab: TabType)
    fun trackSectionTap(type: SectionType)
    fun trackPromptClicked(sectionType: SectionType, promptId: Int)
    fun onSettingsClicked()
    fun trackChatOpened()
    fun trackFavoriteAdded()
    fun trackFavoritesOpened()

    enum class TabType { CHAT, HISTORY }

    /**
     * In the order of the prompt sections; a section's id is its place here counted from 1, the
     * hundreds digit of its prompts' ids (Learning 101–, SocialMedia 201–, ..., Software 1001–).
     */
    enum class SectionType {
        Learning, SocialMedia, Chatting, Joy, Business, Career, Wellness, Tech, Sales, Software;

        companion object {
            fun fromId(id: Int): SectionType? = entries.getOrNull(id - 1)
        }
    }
}
