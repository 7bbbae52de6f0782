package com.bralevio.v3.rc.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bralevio.galatz.rc.R
import app.domain.ApiEndpoint
import app.listeners.BaseActivity
import app.listeners.FactoryTypeTokenC
import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import app.viewmodel.DefaultTileViewModel

class ListInfoActivity : BaseActivity() {

    /**
     * Lazy, so the provider is built only on first access, once the activity exists.
     * ViewModelProvider returns the same DefaultTileViewModel for this owner across configuration
     * changes.
     */
    override val viewModel: DefaultTileViewModel by lazy {
        ViewModelProvider(
            this,
            b4.c_2.l(b()).a(
                c_2(
                    s_2.d(FactoryTypeTokenC().a) as l_2<ViewModelProvider.Factory>,
                    ViewModelProvider.Factory::class.java
                ),
                null
            )
        )[DefaultTileViewModel::class.java]
    }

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
        // super.onCreate must run before the content view is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_info)
    }
}
