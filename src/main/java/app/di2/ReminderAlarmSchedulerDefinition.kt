/*
 * Builds ReminderAlarmScheduler for Koin. Its only input is the Android context registered with
 * Koin.
 */
package app.di2

import app.db.binding.ReminderAlarmScheduler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderAlarmSchedulerDefinition : (Scope, ParametersHolder) -> ReminderAlarmScheduler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReminderAlarmScheduler {
        return ReminderAlarmScheduler(scope.androidContext())
    }
}
