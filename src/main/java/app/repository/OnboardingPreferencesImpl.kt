/*
 * Keeps three onboarding flags as boolean DataStore preferences: onboarding shown, first launch
 * and first home view. Reads fall back to a default when a key is absent. Each setter moves its
 * flag away from that default, so each flag changes only once.
 */
package app.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore2.getOrDefault
import datastore2.set
import app.domain.OnboardingPreferences

class OnboardingPreferencesImpl(
    private val datastore: DataStore<Preferences>
): OnboardingPreferences {

    override suspend fun isOnboardingShown(): Boolean {
        return datastore.getOrDefault(key = onboardingShownKey, default = false)
    }

    override suspend fun isFirstLaunch(): Boolean {
        // When nothing is stored yet this returns true, so a fresh install counts as a first
        // launch until resetFirstLaunch runs.
        return datastore.getOrDefault(key = firstLaunchKey, default = true)
    }

    override suspend fun resetFirstHomeView() {
        datastore.set(
            key = firstHomeViewKey,
            value = false
        )
    }

    override suspend fun isFirstHomeView(): Boolean {
        return datastore.getOrDefault(key = firstHomeViewKey, default = true)
    }

    override suspend fun setOnboardingShown() {
        datastore.set(key = onboardingShownKey, value = true)
    }

    override suspend fun resetFirstLaunch() {
        datastore.set(key = firstLaunchKey, value = false)
    }

    companion object {
        /**
         * These key strings are the names values are saved under; renaming one makes saved values
         * unreadable.
         */
        private val onboardingShownKey = booleanPreferencesKey("ONBOARDING_SHOWN")
        private val firstLaunchKey = booleanPreferencesKey("FIRST_LAUNCH")
        private val firstHomeViewKey = booleanPreferencesKey("FIRST_HOME_VIEW")
    }

}
