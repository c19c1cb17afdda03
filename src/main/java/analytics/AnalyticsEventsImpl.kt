/*
 * Turns UI actions into named analytics events and sends each one through the AnalyticsTracker
 * given at construction. Each override maps its argument, if it has one, to a fixed string with a
 * when expression, then calls logEvent once with an event name and at most one key-value pair.
 * Prompt taps take the event name from the section and the reported value from a shared id-to-name
 * table in the companion object. No state is kept between calls apart from that read-only table,
 * so the methods can be called in any order.
 */
package analytics

import app.analytics2.AnalyticsTracker

class AnalyticsEventsImpl(
    private val tracker: AnalyticsTracker,
) : AnalyticsEvents {

    /**
     * The when is used as an expression with no else branch, so a new TabType value will not
     * compile until it gets a string here.
     */
    override fun trackTabSelected(tab: AnalyticsEvents.TabType) {
        val tabName = when (tab) {
            AnalyticsEvents.TabType.CHAT -> "chat"
            AnalyticsEvents.TabType.HISTORY -> "history"
        }
        tracker.logEvent(
            name = "tap_tab",
            "type" to tabName,
        )
    }

    /**
     * These values are spaced, capitalised labels (SocialMedia gives "Social Media"), while
     * trackPromptClicked uses lowercase snake_case event names for the same sections, so analytics
     * queries must match each spelling separately.
     */
    override fun trackSectionTap(type: AnalyticsEvents.SectionType) {
        val typeString = when (type) {
            AnalyticsEvents.SectionType.Learning -> "Learning"
            AnalyticsEvents.SectionType.SocialMedia -> "Social Media"
            AnalyticsEvents.SectionType.Chatting -> "Chatting"
            AnalyticsEvents.SectionType.Joy -> "Joy"
            AnalyticsEvents.SectionType.Business -> "Business"
            AnalyticsEvents.SectionType.Career -> "Career"
            AnalyticsEvents.SectionType.Wellness -> "Wellness"
            AnalyticsEvents.SectionType.Tech -> "Tech"
            AnalyticsEvents.SectionType.Sales -> "Sales"
            AnalyticsEvents.SectionType.Software -> "Software"
        }
        tracker.logEvent(
            name = "tap_section",
            "section" to typeString,
        )
    }

    /**
     * Nothing checks that promptId belongs to sectionType. For example, Tech with 703 logs
     * "tap_tech_prompt" with type "Gaming Tips", but Joy with 1 logs "tap_joy_prompt" with type
     * "Translation".
     */
    override fun trackPromptClicked(sectionType: AnalyticsEvents.SectionType, promptId: Int) {
        val event = when (sectionType) {
            AnalyticsEvents.SectionType.Learning -> "tap_learning_prompt"
            AnalyticsEvents.SectionType.SocialMedia -> "tap_social_media_prompt"
            AnalyticsEvents.SectionType.Chatting -> "tap_chatting_prompt"
            AnalyticsEvents.SectionType.Joy -> "tap_joy_prompt"
            AnalyticsEvents.SectionType.Business -> "tap_business_prompt"
            AnalyticsEvents.SectionType.Career -> "tap_career_prompt"
            AnalyticsEvents.SectionType.Wellness -> "tap_wellness_prompt"
            AnalyticsEvents.SectionType.Tech -> "tap_tech_prompt"
            AnalyticsEvents.SectionType.Sales -> "tap_sales_prompt"
            AnalyticsEvents.SectionType.Software -> "tap_software_prompt"
        }
        // The reported name comes only from promptId, not from sectionType, so ids must be unique
        // across all sections. An id missing from promptNames gives null as the value here.
        tracker.logEvent(
            name = event,
            "type" to promptNames[promptId],
        )
    }

    /**
     * Sends only the event name, with no key-value pair.
     */
    override fun onSettingsClicked() {
        tracker.logEvent(
            name = "tap_settings",
        )
    }

    /**
     * Uses the same "type" key as prompt taps, but a fixed event name and value, so general chat
     * openings are counted apart from the per-section prompt events.
     */
    override fun trackChatOpened() {
        tracker.logEvent(
            name = "tap_prompt",
            "type" to "common",
        )
    }

    /**
     * The event names here mix British spelling and camelCase. They are sent as written, so
     * renaming them splits the collected data into old and new names.
     */
    override fun trackFavoriteAdded() {
        tracker.logEvent(
            name = "add_toFavourites",
        )
    }

    override fun trackFavoritesOpened() {
        tracker.logEvent(
            name = "view_allFavourites",
        )
    }

    /**
     * Created once and shared by every instance. Ids come in blocks of hundreds with gaps between
     * them (for example, 15 to 100 are absent), and any id in a gap has no name.
     */
    private companion object {
        // Prompt id to the name reported with the prompt tap event
        val promptNames = mapOf(
            1 to "Translation",
            2 to "Composition",
            3 to "Mathematics",
            4 to "Explanation",
            5 to "Proofreading",
            6 to "Rewriting",
            7 to "Keywords",
            8 to "Completion",
            9 to "Books",
            10 to "Rewording",
            11 to "Summary",
            12 to "Chemistry",
            13 to "Text_Tone",
            14 to "History",
            101 to "Instagram_post",
            102 to "Instagram_profile",
            103 to "Instagram_hashtags",
            104 to "Twitter_post",
            105 to "Twitter_profile",
            106 to "Twitter_hashtags",
            107 to "Facebook_post",
            108 to "Facebook_profile",
            109 to "Facebook_hashtags",
            110 to "TikTok_post",
            111 to "TikTok_profile",
            112 to "TikTok_hashtags",
            113 to "Linkedin_post",
            114 to "Linkedin_profile",
            115 to "Linkedin_hashtags",
            201 to "Social posts",
            202 to "Dating Apps",
            203 to "Role-Play",
            204 to "Discussion",
            205 to "Get-Together",
            206 to "Tourism",
            207 to "Air Travel",
            208 to "Hilarity",
            209 to "Therapy",
            210 to "Inspiration",
            211 to "Popularity",
            212 to "Date Spots",
            213 to "Praise",
            214 to "First Date",
            301 to "Movies",
            302 to "Recipes",
            303 to "Gifts",
            304 to "Predictions",
            305 to "Emoticons",
            306 to "AI Images",
            307 to "Automobile",
            308 to "Lookbook",
            309 to "Lyric Writing",
            310 to "Celebration",
            311 to "Music",
            312 to "Tales",
            313 to "Weather",
            314 to "Dishes",
            315 to "Meal Ideas",
            401 to "Promoting",
            402 to "Production",
            403 to "Enterprise",
            404 to "Undertaking",
            405 to "Video",
            406 to "Creation",
            407 to "Launch",
            408 to "Concepts",
            501 to "Key Points",
            502 to "Interview",
            503 to "Resume",
            504 to "Job Search",
            505 to "Security",
            506 to "Values",
            507 to "Career",
            508 to "Time Off",
            509 to "Hiring",
            510 to "Docs",
            511 to "E-Safety",
            512 to "Motivation",
            601 to "Training",
            602 to "Calorie Loss",
            603 to "Healthy Eating",
            604 to "Energy",
            605 to "Bulking Up",
            606 to "Sports",
            607 to "Weight Loss",
            608 to "Insurance",
            609 to "Nutrition",
            610 to "Insomnia",
            701 to "OS Reboot",
            702 to "PC",
            703 to "Gaming Tips",
            704 to "Laptops",
            705 to "Gaming Apps",
            706 to "Game Consoles",
            707 to "Displays",
            708 to "AI Gamer",
            709 to "AI Player",
            710 to "Video Games",
            801 to "Landing Page",
            802 to "Sales Boost",
            803 to "Special Deals",
            804 to "Ads",
            805 to "Title",
            806 to "Ad Makeover",
            807 to "Selling Rewrites",
            808 to "FAQ",
            809 to "Content Plan",
            901 to "Coding",
            902 to "HTML",
            903 to "SVG Design",
            904 to "Code Check",
            905 to "JavaScript",
            906 to "Linux",
            907 to "Code Translator",
            908 to "Tech Issues",
            909 to "UX/UI",
            910 to "ML Engineer",
            911 to "Cybersecurity",
            912 to "Websites",
            913 to "Software",
            914 to "Code Writing",
        )
    }
}
