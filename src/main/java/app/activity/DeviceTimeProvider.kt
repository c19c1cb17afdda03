package app.activity

import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The device clock as a flow; MainActivity's time-tick receiver moves it on each minute.
 */
class DeviceTimeProvider {
    private val currentTime = MutableStateFlow(Calendar.getInstance())

    fun observeCurrentTime(): StateFlow<Calendar> = currentTime.asStateFlow()

    fun onTimeTicked() {
        currentTime.value = Calendar.getInstance()
    }
}
