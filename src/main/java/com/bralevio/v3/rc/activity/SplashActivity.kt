/*
 * Shows an animated splash image and starts loading the application data on the view model as soon
 * as the activity is created. It observes the view model's load state: Idle is ignored, Loading
 * opens MainActivity and closes this screen, and any other state does nothing.
 */
package com.bralevio.v3.rc.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.domain.ApiEndpoint
import app.listeners.BaseActivity
import com.bumptech.glide.Glide
import com.bralevio.galatz.rc.R
import app.viewmodel.SplashViewModel
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class SplashActivity : BaseActivity() {

    private lateinit var splashImage: ImageView

    // The view model factory is resolved through the DI container
    private val splashViewModel: SplashViewModel by lazy {
        ViewModelProvider(this, (this as DIAware).direct.instance<ViewModelProvider.Factory>())
            .get(SplashViewModel::class.java)
    }

    override fun getViewModel() = splashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashViewModel.apply {
            // getMainApplicationData runs inside a coroutine started with the view model as its
            // scope, so onCreate does not wait for it.
            launch { getMainApplicationData() }
        }
        // splashImage must already be assigned by initViews at this point, or the lateinit read
        // throws.
        Glide.with(this).load(R.drawable.gif_splash_screen).into(splashImage)
    }

    override fun initViews() {
        splashImage = findViewById(R.id.splashImageView)
    }

    override fun initListeners() {
        // Do nothing
    }

    override fun initDefaults() {
        // Do nothing
    }


    override fun setupObservers() {
        super.setupObservers()

        splashViewModel.state.observe(this, ::onActionStateChanged)
    }

    private fun onActionStateChanged(state: SplashViewModel.LoadState) {
        // Idle returns early without starting any navigation.
        if (state == SplashViewModel.LoadState.Idle) {
            return
        }
        when (state) {
            is SplashViewModel.LoadState.Loading -> {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not come back here.
                finish()
            }
            else -> {}
        }
    }

    override fun onRequestSuccess(requestType: ApiEndpoint) {}

    override fun onRequestError(requestType: ApiEndpoint, message: String?) {}

    companion object {
        const val INITIAL_STATE = 0
    }
}
