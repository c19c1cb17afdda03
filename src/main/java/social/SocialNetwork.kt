/*
 * Each of the five networks carries two drawable resource ids, its icon and the background of its
 * prompt section, both fixed at compile time.
 */
package social

import androidx.annotation.DrawableRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R

/** A social network's icon and the background of its prompt section. */
enum class SocialNetwork(@DrawableRes val iconRes: Int, @DrawableRes val bgRes: Int) {
    INSTAGRAM(R.drawable.ic_social_instagram, R.drawable.bg_social_instagram),
    TWITTER(R.drawable.ic_social_twitter, R.drawable.bg_social_twitter),
    FACEBOOK(R.drawable.ic_social_facebook, R.drawable.bg_social_facebook),
    TIK_TOK(R.drawable.ic_social_tiktok, R.drawable.bg_social_tiktok),
    LINKED_IN(R.drawable.ic_social_linkedin, R.drawable.bg_social_linkedin),
}
