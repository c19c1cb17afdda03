/*
 * Maps a stored code to its FavoriteType, and a null or unknown code throws
 * IllegalArgumentException.
 */
package app.lookup

import db.entities.FavoriteType

fun FavoriteType.Companion.findByValue(value: String?) = requireNotNull(FavoriteType.entries.find { it.code == value })
