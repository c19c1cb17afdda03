package db.entities

/** Kind of a stored favourite; [code] is the text kept in the `type` column. */
enum class FavoriteType(@JvmField val code: String) {
    PROMPT("prompt");

    companion object
}
