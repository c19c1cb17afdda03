/*
 * Maps model types to UI and network types. Each SocialType maps to the SocialNetwork constant of
 * the same name. A PromptCategory maps to a PromptItem carrying its id, icon, its name and
 * description passed through fromString, and the given favourite flag.
 */
package social

import app.fragment.fromString
import app.model.PromptCategory
import app.model.SocialType
import app.prompt.ui.PromptListItem

fun SocialType.toNetwork(): SocialNetwork = when (this) {
    SocialType.INSTAGRAM -> SocialNetwork.INSTAGRAM
    SocialType.TWITTER -> SocialNetwork.TWITTER
    SocialType.FACEBOOK -> SocialNetwork.FACEBOOK
    SocialType.TIK_TOK -> SocialNetwork.TIK_TOK
    SocialType.LINKED_IN -> SocialNetwork.LINKED_IN
}

fun PromptCategory.toPromptItem(isFavorite: Boolean): PromptListItem.PromptItem =
    PromptListItem.PromptItem(categoryId, icon, fromString(name), fromString(description), isFavorite)
