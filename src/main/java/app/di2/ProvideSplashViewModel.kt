/*
 * Registers SplashViewModel with Koin. It needs no dependencies and no runtime parameters.
 */
package app.di2

import splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashViewModelModule = module {
    viewModel {
        SplashViewModel()
    }
}
