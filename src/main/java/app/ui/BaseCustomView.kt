package app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.presentation.LocalizationUtils

abstract class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Called by each concrete view from the last init block of its own class body, so the views
     * initViews finds are set after the subclass's property initializers and stay bound.
     */
    protected fun setupViews(context: Context, attrs: AttributeSet?) {
        initViews(context, attrs)
        LocalizationUtils.localizeViewTree(this)
    }

    abstract fun initViews(context: Context, attrs: AttributeSet?)
}
