/*
 * Creates view models from a fixed list of initializers, using the one whose class exactly equals
 * the requested class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The fold keeps the last match, so with duplicate classes the later initializer wins; if
        // nothing matches, an IllegalArgumentException is thrown.
        return initializers.fold(null) { previous: ViewModel?, viewModelInitializer ->
            if (viewModelInitializer.viewModelClass == modelClass)
                (viewModelInitializer.initializer(extras)) as? ViewModel
            else previous
        } as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
