/*
 * Builds an ActivityHolder with no dependencies, ignoring both the scope and the parameters.
 */
package app.di2

import app.activity.ActivityHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ActivityHolderDefinition = { _: Scope,
              _: ParametersHolder ->
  ActivityHolder()
}
