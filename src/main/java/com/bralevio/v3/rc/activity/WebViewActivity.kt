/*
 * Shows one web page, whose address comes from the launching intent's extras, in a WebView with
 * JavaScript enabled, and shows a progress bar while each page loads. initViews looks up the
 * views; initDefaults then attaches the page client, back handling and observers on the view
 * model's two live streams, and finally passes the address to the view model. The view model is
 * created lazily through the dependency-injection factory and scoped to this activity. The inner
 * page client controls the progress bar and decides which navigations the WebView may load itself.
 */
package com.bralevio.v3.rc.activity

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import app.domain.ApiEndpoint
import app.listeners.ActionStateObserver
import app.listeners.BaseActivity
import app.listeners.WebViewBackCallback
import app.listeners.WebViewCallbackObserver
import app.listeners.WebViewClickListener
import app.listeners.WebViewDataObserver
import app.listeners.WebViewStateObserver
import app.viewmodel.BaseViewModel
import app.viewmodel.WebViewModel
import com.bralevio.galatz.rc.R
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class WebViewActivity : BaseActivity() {

    /**
     * Created on first access; ViewModelProvider returns the same activity-scoped instance on
     * later calls, so it survives configuration changes.
     */
    internal val viewModel: WebViewModel by lazy {
        val factory = (this as DIAware).di.direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory).get(WebViewModel::class.java)
    }

    private var progressBar: ProgressBar? = null
    private var backButton: ImageView? = null
    var webView: WebView? = null

    /**
     * An inner class instance, so its callbacks can reach this activity's progress bar.
     */
    private val webViewClient = PageWebViewClient()

    override fun initViews() {
        progressBar = findViewById(R.id.progressIndicator)
        backButton = findViewById(R.id.backButton)
        webView = findViewById(R.id.webView)
    }

    override fun initDefaults() {
        webView?.webViewClient = webViewClient
        webView?.settings?.javaScriptEnabled = true

        // Registering with the activity as owner ties the callback to its lifecycle, so it is
        // removed when the activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, WebViewBackCallback(this))
        backButton?.setOnClickListener(WebViewClickListener(this))

        // Stays null when the intent has no extras or no string under this key.
        var url: String? = null
        this.intent.extras?.let { bundle ->
            url = bundle.getString("web.view.fragment.url.key")
        }

        //---setup event handling
        viewModel.state.observe(
            this, WebViewCallbackObserver(
                WebViewStateObserver(this)
            )
        )
        viewModel.exposedStateFlow.observe(
            this, WebViewDataObserver(
                ActionStateObserver(this)
            )
        )

        //---pass the requested url to the view model
        viewModel.apply {
            // Stored even when null, so the view model always holds the latest requested address.
            this.currentUrl.set(url)

            val isUrlSet = url != null
            if (isUrlSet) this.mutableState.value = WebViewModel.ViewState(url!!)
            else this.stateFlow.value = WebViewModel.LoadState.IdleState
        }
    }

    override fun initListeners() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
    }

    override fun onRequestSuccess(requestType: ApiEndpoint) { }

    override fun onRequestError(requestType: ApiEndpoint, error: String?) { }

    override fun getViewModel(): BaseViewModel = viewModel

    /** The web page's view model, as its click listener reads it. */
    fun getWebViewModel(): WebViewModel = viewModel

    inner class PageWebViewClient : WebViewClient() {

        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        //API24 devices:
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url.toString()
            val isRemoteUrl = url.startsWith("http:") ||
                    url.startsWith("https:")
            val isAudioUrl = url.contains(".mp3")

            return if (isRemoteUrl) {
                if (isAudioUrl) {
                    Log.d("NOBEX_V3", ":WebPage. Stream Url provided. Incorrect. ", null)
                    true
                } else false
            } else true
        }

        //Devices below API 24:
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
        ): Boolean {
            val isRemoteUrl = url.startsWith("http:") ||
                    url.startsWith("https:")
            return !isRemoteUrl
        }
    }


    companion object {
        const val DEFAULT_STATE = 0
    }
}
