/*
 * Collects the user's location from three provider lookups plus the SIM and device-locale country
 * codes, caching each in public fields. preloadUserLocation fills them all in parallel; until the
 * location fields are set, getCountryCode and getRegion return null or an empty string, reading
 * those fields in a fixed fallback order.
 */
package app.region

import android.content.Context
import android.telephony.TelephonyManager
import app.config.model.LocationInfo
import core.component.CoreComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger

class RegionHelperImpl(private val coreComponent:CoreComponent,private val ctx:Context,private val log:Logger):RegionHelper{
    var simCountryCode:String?=null
    var localeCountryCode:String?=null
    var ipLocation:LocationInfo?=null
    var simLocation:LocationInfo?=null
    var regLocation:LocationInfo?=null

    override suspend fun preloadUserLocation(){
        withContext(Dispatchers.IO){ coroutineScope{
            // awaitAll waits for all four tasks; if one throws, coroutineScope cancels the rest
            // and the exception propagates, so nothing is logged.
            awaitAll(
                async{ipLocation=coreComponent.locationProvider.value.getIpWhoLocation()},
                async{simLocation= coreComponent.locationProvider.value.getIosAppLocation()},
                async{regLocation= coreComponent.locationProvider.value.getIpInfoLocation()},
                async{
                    // Passing true re-reads both codes instead of keeping cached ones.
                    simCountryCode=getSimCountryCode(true)
                    localeCountryCode=getLocaleCountryCode(true)
                }
            )
        } }
        val region=getRegion()
        val countryCode=getCountryCode()
        log.log("Region","User location is updated: \ncountryCode[IP]=${countryCode}\ncountryCode[SIM]=$simCountryCode\ncountryCode[REG]=$localeCountryCode\nregion=$region")
    }

    override fun getLocaleCountryCode(force:Boolean):String?{
        if(localeCountryCode==null||force)
            // Only the first locale in the configuration's list counts.
            localeCountryCode=ctx.resources.configuration.locales[0].country.uppercase()
        return localeCountryCode
    }

    /**
     * With ipLocation null and simLocation set, simLocation's code wins even if regLocation is
     * also set.
     */
    override fun getCountryCode()=(ipLocation?:simLocation?:regLocation)?.countryCode

    override fun getSimCountryCode(force:Boolean):String?{
        if(simCountryCode==null||force)
            simCountryCode=(ctx.getSystemService(Context.TELEPHONY_SERVICE)
                    as? TelephonyManager)?.simCountryIso?.uppercase()
        return simCountryCode
    }

    override suspend fun refreshLocation(log:Logger,ctx:Context){
        preloadUserLocation()
    }

    /**
     * Gives an empty string, not null, when none of the three locations is set.
     */
    override fun getRegion():String=(ipLocation?:simLocation?:regLocation)?.region?:""
}
