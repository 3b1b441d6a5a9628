/*
 * Gives activities and fragments one path to a Koin-built view model; the owner must be a
 * view-model store, a saved-state registry and component callbacks all at once.
 */
package base

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import kotlin.reflect.KClass

/** The view model of [clazz] for [owner] (an activity or a fragment), made by Koin's factory. */
@OptIn(KoinInternalApi::class)
internal fun <VM : ViewModel, O> koinViewModel(owner: O, clazz: KClass<VM>): VM
        where O : ViewModelStoreOwner, O : SavedStateRegistryOwner, O : ComponentCallbacks {
    // The factory draws on the owner's own Koin scope, with no qualifier and no parameters.
    val factory = getViewModelFactory(
        owner = { ViewModelOwner.from(owner, owner) },
        clazz = clazz,
        qualifier = null,
        parameters = null,
        scope = owner.getKoinScope()
    )
    // The provider reuses the instance already held in the owner's store for this class and calls
    // the factory only when there is none.
    return ViewModelProvider(owner, factory).get(clazz.java)
}
