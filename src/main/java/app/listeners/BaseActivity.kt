/*
 * Base for activities that share a view model request stream and a fixed setup sequence.
 * setContentView localizes the content view, then calls the subclass hooks initViews,
 * initListeners and initDefaults in that order. Between onStart and onStop the activity observes
 * the view model's request results and routes each one to onRequestSuccess or onRequestError. A
 * successful localization request localizes the content again. Dependencies come from the closest
 * Kodein container.
 */
package app.listeners

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success

import app.domain.ApiEndpoint
import app.logging.AppLogger
import app.state.LocalizationUtils
import app.viewmodel.BaseViewModel
import app.viewmodel.LocalizeContentCoroutine

import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.android.closestDI

import org.kodein.di.DIAware

abstract class BaseActivity: AppCompatActivity(), DIAware {

    override val di: DI by closestDI()
    @JvmField val tag: String = javaClass.simpleName

    fun localizeContent() {
        AppLogger.log("$tag: Localize all page content if possible")

        val viewModel = getViewModel()
        val contentView = findViewById<View>(android.R.id.content)
        // Runs in the view model's scope, so the localization coroutine is tied to the view
        // model's lifetime rather than this activity's.
        viewModel.viewModelScope.launch(block = { LocalizeContentCoroutine(viewModel, contentView)() })
    }

    open fun setupObservers() {
        AppLogger.log("$tag: Setup observers")

        getViewModel().requestLiveData.observe(this, Observer<NobexRequestResult> { dataState ->
            when (dataState) {
                is Success -> {
                    onRequestSuccess(dataState.requestType)

                    when(dataState.requestType){
                        ApiEndpoint.LOCALIZATION -> {
                            localizeContent()
                        }
                        else -> {}
                    }
                }
                else -> {
                    // Every result that is not Success lands here with its error text, which may
                    // be null.
                    onRequestError(dataState.requestType, dataState.error)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("$tag: onCreate called")

        // Applied before super.onCreate and before any setContentView call. It only applies to RTL
        // localizations on API levels above 25 (N_MR1).
        if (LocalizationUtils.isRtl && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            AppLogger.log("$tag: Android version id greater then 25. Force RTL presentation")
            this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("$tag: onStart called")
        // Observers are added here and removed in onStop, so each start registers one fresh
        // observer without duplicates piling up.
        setupObservers()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("$tag: onStop called")

        AppLogger.log("$tag: Remove observers")
        getViewModel().requestLiveData.removeObservers(this)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        AppLogger.log("$tag: setContentView called")

        localizeContent()
        initViews()
        initListeners()
        initDefaults()
    }

    abstract fun getViewModel(): BaseViewModel
    abstract fun onRequestSuccess(requestType: ApiEndpoint)
    abstract fun onRequestError(requestType: ApiEndpoint, error: String?)
    abstract fun initViews()
    abstract fun initListeners()
    abstract fun initDefaults()
}
