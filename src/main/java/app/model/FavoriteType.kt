/*
 * Kinds of favorite item in the app model; PROMPT is the only one.
 */
package app.model

enum class FavoriteType {
    PROMPT,
}
