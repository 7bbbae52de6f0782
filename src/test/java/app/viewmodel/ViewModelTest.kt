package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.domain.ApiEndpoint
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import org.junit.After
import testing.AppTest

/**
 * View models as the screens get them: from the ViewModelProvider.Factory the app's DI binds, kept in a
 * store that is cleared after each test (as when a screen goes away), so their coroutines end with it.
 */
abstract class ViewModelTest : AppTest() {

    private val store = ViewModelStore()

    val repository: NobexRepository get() = inject()
    val playerRepository: NobexPlayerRepository get() = inject()

    inline fun <reified T : ViewModel> viewModel(): T = provider().get(T::class.java)

    fun provider() = ViewModelProvider(store, inject<ViewModelProvider.Factory>())

    @After
    fun clearViewModels() {
        store.clear()
    }

    /** Registers the device, as the splash screen does first. */
    fun register() {
        call { repository.requestModel("test", ApiEndpoint.REGISTRATION, true) }
    }

    /** The current value and every later one, as an observer on the main looper sees them. */
    fun <T> LiveData<T>.values(): MutableList<T> {
        val seen = ArrayList<T>()
        observeForever { seen.add(it) }
        return seen
    }
}
