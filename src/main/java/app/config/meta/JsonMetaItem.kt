/*
 * Models, as kotlinx.serialization classes, a JSON record whose one meta object holds a uuid, an
 * events map, optional URLs, optional region filters and three flags read through
 * BooleanSerializer.
 */
package app.config.meta

import kotlinx.serialization.Serializable
import serializers.BooleanSerializer

@Serializable
data class JsonMetaItem(

    val meta: JsonMeta,
){
    /**
     * Only uuid and events lack defaults, so decoding fails without them; the other fields may be
     * absent.
     */
    @Serializable
    data class JsonMeta(

        val uuid: String,
        val events: Map<String, String>,
        val urls: List<String>? = null,

        val filters: List<JsonFilter>? = null,

        @Serializable(with = BooleanSerializer::class)
        val ignore: Boolean = false,
        @Serializable(with = BooleanSerializer::class)
        val randomize: Boolean = false,

        @Serializable(with = BooleanSerializer::class)
        val fixurl: Boolean = false,
    ){
        /**
         * A filter decodes only if regionsType, regions and urls are present.
         */
        @Serializable
        data class JsonFilter(
            val regionsType: List<String>,
            val regions: List<String>,

            val regionsDetection: List<String>? = null,
            val regionsDetectionType: String? = null,

            val exceptRegions: List<String>? = null,
            val additionalConditions: String? = null,

            val urls: List<String>,
        )
    }
}
