/*
 * Base fragment that takes its Kodein container from the hosting context, inflates the subclass's
 * layout and fixes the lifecycle order, so subclasses fill in hooks instead of overriding the
 * final callbacks. initialize runs on attach; once the view exists, bindViews, the view model's
 * localizeAllContent over the whole view and setupContent follow in that order.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import app.viewmodel.BaseViewModel

abstract class BaseFragment : Fragment(), DIAware {

    @JvmField
    val tag : String = javaClass.simpleName

    //Initialize Kodein here, taken from the hosting context
    final override val di : DI by lazy {
        (context as DIAware).di
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so context is set and a read of the lazy di inside initialize
        // can resolve; a host context that isn't DIAware makes that cast throw.
        initialize()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    abstract fun initialize()

    abstract fun bindViews(root: View)

    abstract fun getLayoutResId(): Int

    abstract fun getViewModel(): BaseViewModel

    abstract fun setupContent()

    /** The view model, under the name some screens give it. */
    open fun provideViewModel(): BaseViewModel = getViewModel()

    /** The same as [tag], under the name the screens' logs use. */
    val logTag: String
        get() = tag

    override fun onDestroy() {
        super.onDestroy()
        Log.d("APP_V3", ":$tag: On Destroy called", null)
    }

    final override fun onDetach() {
        super.onDetach()
        Log.d("APP_V3", ":$tag: On Detach called", null)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        Log.d("APP_V3", ":$tag: Localize all page content if possible", null)
        getViewModel().localizeAllContent(view)

        setupContent()

    }

}
