/*
 * Builds the remote config repository on the Robolectric application and checks what fetchConfig
 * returns: a numeric chat message limit of 3 and two flags set to true.
 */
package app.repository

import kotlinx.coroutines.runBlocking
import limits.IdentificationLimit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigRepositoryImplTest {

    @Test
    fun publishesTheDefaultsWithANumericMessageLimit() = runBlocking {
        val flags = RemoteConfigRepositoryImpl(RuntimeEnvironment.getApplication()).fetchConfig()

        // The limit comes back as a Limited value holding 3, not as a raw number.
        assertEquals(IdentificationLimit.Limited(3), flags.chatMessagesLimit)
        assertTrue(flags.rateUsSecondMsg)
        assertTrue(flags.loaderAfterOnboarding)
    }
}
