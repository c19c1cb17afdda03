package app.region

import android.content.Context
import android.telephony.TelephonyManager
import core.CoreComponent
import ih.x0_2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import location.LocationInfo
import locator.RegionLocator
import logging.Logger
import logging.Logger2

class RegionHelperImpl(private val cc:CoreComponent,private val ctx:Context,log:Logger2):RegionHelper{
    private val log:Logger=log
    var simCountryCode:String?=null
    var localeCountryCode:String?=null
    var ipLocation:LocationInfo?=null
    var simLocation:LocationInfo?=null
    var regLocation:LocationInfo?=null

    override suspend fun preloadUserLocation(){
        withContext(x0_2.b){
            // The four lookups run concurrently and all must finish before the region and country
            // code below are derived.
            awaitAll(
                async{ipLocation=cc.locationProvider.value.fetchIpLocation()},
                async{simLocation= cc.locationProvider.value.fetchSimLocation()},
                async{regLocation= cc.locationProvider.value.fetchRegLocation()},
                async{
                    // Forced so a preload replaces previously cached codes.
                    simCountryCode=getSimCountryCode(true)
                    localeCountryCode=getLocaleCountryCode(true)
                }
            )
        }
        val region=getRegion()
        // This local shadows the CoreComponent property for the rest of the function.
        val cc=getCountryCode()
        RegionLocator.resolveIp(ipLocation,ctx,log)
        RegionLocator.resolveSim(simLocation,ctx,log)
        RegionLocator.resolveReg(regLocation,ctx,log)
        RegionLocator.resolveSimCountry(simCountryCode,ctx,log)
        RegionLocator.resolveLocale(localeCountryCode,ctx,log)
        log.log("Region","User location is updated: \ncountryCode[IP]=${cc}\ncountryCode[SIM]=$simCountryCode\ncountryCode[REG]=$localeCountryCode\nregion=$region")
    }

    override fun getLocaleCountryCode(force:Boolean):String?{
        // Without force, a cached value is returned unchanged.
        if(localeCountryCode==null||force)
            localeCountryCode=ctx.resources.configuration.locales[0].country.uppercase()
        return localeCountryCode
    }

    /**
     * Prefers the IP location, then SIM, then registration; null when all three are missing.
     */
    override fun getCountryCode()=(ipLocation?:simLocation?:regLocation)?.countryCode

    override fun getSimCountryCode(force:Boolean):String?{
        if(simCountryCode==null||force)
            simCountryCode=(ctx.getSystemService(Context.TELEPHONY_SERVICE)
                    as? TelephonyManager)?.simCountryIso?.uppercase()
        return simCountryCode
    }

    override suspend fun refreshLocation(log:Logger,ctx:Context){
        RegionLocator.refresh(log,ctx)
    }

    /**
     * Uses the same source order as getCountryCode, giving an empty string when no location is
     * known.
     */
    override fun getRegion():String=(ipLocation?:simLocation?:regLocation)?.region?:""
}
