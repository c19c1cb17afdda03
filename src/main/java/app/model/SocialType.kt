package app.model

/** [id] is the section id in `prompts/prompts_social_media.json`. */
enum class SocialType(val id: String) {
    INSTAGRAM("instagram"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    TIK_TOK("tiktok"),
    LINKED_IN("linkedin"),
}
