/*
 * LiveData that hands each set value to observers at most once: setValue raises a pending flag,
 * and a wrapped observer delivers only when it clears that flag. The constructor value bypasses
 * setValue and so is never delivered. With several observers, only the first to clear the flag
 * receives each value.
 */
package app.state

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any?> @MainThread constructor(value: T) : MutableLiveData<T>(value) {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only once after it has been set
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }
}
