package base

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Base of the data-bound activities: inflates [layoutId] through DataBindingUtil, gets the view
 * model of [viewModelClass] from Koin, binds both (variables 1 activity and 6 viewModel), then
 * calls onPrepare and onPostPrepare. Back presses go through the OnBackPressedDispatcher to
 * [handleBackPress].
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel>(
    private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : AppCompatActivity() {

    /** Lifecycle hooks a subclass implements. */
    interface Listener {
        fun onPrepare(savedInstanceState: Bundle?)
        fun onPostPrepare(savedInstanceState: Bundle?)
    }

    lateinit var binding: B

    /**
     * Lazy, so the view model is created at its first use in onCreate, not while the activity is
     * being constructed.
     */
    val viewModel: VM by lazy { koinViewModel(this, viewModelClass) }

    /**
     * Enabled from the start, so every back press comes here while the activity is started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the variables are set and the hooks run.
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.setVariable(1, this)
        binding.setVariable(6, viewModel)
        // Lets LiveData used in the layout update the views while the activity is active.
        binding.lifecycleOwner = this
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Both hooks run after the binding and view model are bound, so they can use either.
        onPrepare(savedInstanceState)
        onPostPrepare(savedInstanceState)
    }

    /** Sets up the screen once the binding and view model exist. */
    open fun onPrepare(savedInstanceState: Bundle?) {
    }

    /** Runs after onPrepare. */
    open fun onPostPrepare(savedInstanceState: Bundle?) {
    }

    /**
     * Handles a back press; returns true when handled. The default does the activity's normal
     * back action (finish) with this callback out of the way.
     */
    open fun handleBackPress(): Boolean {
        // Disabled first, or the dispatcher would call this callback again and recurse. With it
        // off, the press falls to the next callback or to the activity's default.
        backPressedCallback.isEnabled = false
        try {
            onBackPressedDispatcher.onBackPressed()
        } finally {
            // Re-enabled even if the fallback throws, so later presses are still caught.
            backPressedCallback.isEnabled = true
        }
        return true
    }

    /** Pads the content view by the system bars, so it is not drawn under them. */
    fun applyWindowInsets(activity: Activity) {
        val content = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This replaces the view's own padding.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Asks for a pass now, so the padding applies without waiting for an inset change.
        ViewCompat.requestApplyInsets(content)
    }
}
