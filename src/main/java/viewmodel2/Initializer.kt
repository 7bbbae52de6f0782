/*
 * Pairs a view model class with the lambda that builds it from CreationExtras.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer<T : ViewModel>(
    val modelClass: Class<T>,
    val factory: (CreationExtras) -> T,
)
