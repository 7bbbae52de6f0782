package app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.presentation.LocalizationUtils

abstract class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, 0) {
    init {
        // Runs before subclass property initializers, which would overwrite any initialized
        // property set here.
        initViews(context, attrs)
        LocalizationUtils.localizeViewTree(this)
    }

    abstract fun initViews(context: Context, attrs: AttributeSet?)
}
