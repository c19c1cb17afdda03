/*
 * Settings for the app's Json instance: accept loose syntax and unknown keys, coerce invalid input
 * to defaults, omit null fields.
 */
package app.di2

import kotlin.Unit
import kotlinx.serialization.json.JsonBuilder

object JsonConfigurator : Function1<JsonBuilder, Unit> {
    override fun invoke(json: JsonBuilder) {
        json.isLenient = true
        json.ignoreUnknownKeys = true
        json.coerceInputValues = true
        json.explicitNulls = false
    }
}
