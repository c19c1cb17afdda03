package app.region

import android.content.Context
import logging.Logger

/**
 * The user's country code and region, from the IP location, the SIM and the device locale.
 */
interface RegionHelper {
    suspend fun preloadUserLocation()
    fun getLocaleCountryCode(force: Boolean): String?
    fun getCountryCode(): String?
    fun getSimCountryCode(force: Boolean): String?
    suspend fun refreshLocation(log: Logger, ctx: Context)
    fun getRegion(): String
}
