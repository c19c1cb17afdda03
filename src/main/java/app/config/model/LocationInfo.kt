package app.config.model

/** A location answer: upper-case ISO country code and region name. */
data class LocationInfo(val countryCode: String, val region: String)
