/*
 * Shows the list info screen as a BaseActivity whose view model is a DefaultTileViewModel created
 * through a ViewModelProvider factory taken from DI. The setup hooks and request callbacks are
 * empty, so the screen only inflates its layout.
 */
package com.bralevio.v3.rc.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bralevio.galatz.rc.R
import app.domain.ApiEndpoint
import app.listeners.BaseActivity
import app.listeners.FactoryTypeTokenC
import app.viewmodel.BaseViewModel
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import app.viewmodel.DefaultTileViewModel

class ListInfoActivity : BaseActivity() {

    /**
     * The lazy block defers the DI lookup to first access instead of construction; the cast
     * requires this activity to be DIAware.
     */
    private val viewModel: DefaultTileViewModel by lazy {
        ViewModelProvider(
            this,
            (this as DIAware).direct.instance<ViewModelProvider.Factory>()
        )[DefaultTileViewModel::class.java]
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initDefaults() {

    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun onRequestSuccess(requestType: ApiEndpoint) {

    }

    override fun onRequestError(requestType: ApiEndpoint, message: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_info)
    }
}
