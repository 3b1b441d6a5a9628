package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.AppBarLayout
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar
import kotlin.reflect.KClass

/**
 * Base of the data-bound fragments: inflates [layoutResId] through DataBindingUtil, gets the view
 * model of [viewModelClass] from Koin, binds both (variables 2 fragment and 6 viewModel) and calls
 * the one init hook [onInit] once the view exists.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel>(
    private val layoutResId: Int,
    private val viewModelClass: KClass<VM>
) : Fragment() {

    /** Something that can ask the screen to go on, e.g. back to the top of its list. */
    interface Callback {
        fun onAdvanceRequested()
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    var binding: B? = null

    val viewModel: VM by lazy { koinViewModel(this, viewModelClass) }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here, because the fragment manager adds the returned root itself.
        val b: B = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        b.setVariable(2, this)
        b.setVariable(6, viewModel)
        // Uses the view's lifecycle, not the fragment's, so layout observers stop at onDestroyView
        // and do not keep old views alive.
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the old view hierarchy while the fragment itself lives on, e.g. on the back stack.
        binding = null
    }

    /** The init hook: runs once the view and binding exist. */
    open fun onInit(savedInstanceState: Bundle?) {
    }

    fun getBaseActivity(): BaseActivity<*, *>? = activity as? BaseActivity<*, *>

    /** The screen's app bar starts expanded. */
    fun initToolbar(appBarLayout: AppBarLayout?) {
        // The second argument, false, expands without animation.
        appBarLayout?.setExpanded(true, false)
    }

    /**
     * Sets up the screen's own toolbar: a back icon that goes back, and the destination label in
     * [titleText] when the layout gives none.
     */
    fun setSupportActionBar(toolbar: CustomToolbar?, titleText: TextView?) {
        toolbar ?: return
        val context = toolbar.context
        toolbar.updateBackIcon(context)
        toolbar.setDisplayHomeAsUpEnabled(true)
        // Back goes through the dispatcher, so the activity's callback, e.g.
        // BaseActivity.handleBackPress, sees it.
        val goBack = View.OnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        toolbar.setNavigationOnClickListener(goBack)
        toolbar.setOnBackClickListener(goBack)
        // A title already set by the layout wins. The label only fills an empty one.
        if (titleText != null && titleText.text.isNullOrEmpty()) {
            val label = try {
                // findNavController throws IllegalStateException outside a NavHost. The title is
                // then left as it is.
                NavHostFragment.findNavController(this).currentDestination?.label
            } catch (e: IllegalStateException) {
                null
            }
            if (!label.isNullOrEmpty()) {
                titleText.text = label
            }
        }
    }

    /** Same as [setSupportActionBar]. */
    fun setupToolbar(toolbar: CustomToolbar?, titleText: TextView?) {
        setSupportActionBar(toolbar, titleText)
    }
}
