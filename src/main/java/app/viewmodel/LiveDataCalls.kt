package app.viewmodel

import androidx.lifecycle.MutableLiveData

/*
 * LiveData's setValue (main thread) and postValue (any thread), under the short names the view models and
 * their helpers call them by.
 */

internal fun <T> MutableLiveData<T>.i(value: T) = setValue(value)

internal fun <T> MutableLiveData<T>.j(value: T) = postValue(value)
