package converter

import app.lookup.findByValue
import db.entities.FavoriteType

/** Java-facing converter: stored code to [FavoriteType]. */
class FavoriteTypeConverter {
    companion object {
        @JvmStatic
        fun findByValue(value: String?) = FavoriteType.findByValue(value)
    }
}
