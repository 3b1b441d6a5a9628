/*
 * Declares the screens' view models for Koin, each built with no arguments by its own factory.
 */
package di

import main.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import setting.SettingViewModel
import viewer.NoteViewerViewModel
import viewmodel.ItemCallback
import viewmodel.NoteInputViewModel
import web.WebViewModel
import org.koin.dsl.module as koinModule

/** Koin: the screens' view models. */
object ViewModelModule {

    @JvmStatic
    fun module(): Module = koinModule {
        viewModel { MainViewModel() }
        // ItemCallback is also registered on its own, apart from MainViewModel, its subclass.
        viewModel { ItemCallback() }
        viewModel { NoteInputViewModel() }
        viewModel { NoteViewerViewModel() }
        viewModel { SettingViewModel() }
        viewModel { WebViewModel() }
    }
}
