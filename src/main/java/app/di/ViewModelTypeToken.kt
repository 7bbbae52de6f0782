package app.di

import androidx.lifecycle.b_2
import org.kodein.type.p

/**
 * A concrete subclass keeps the lifecycle b_2 type readable at runtime.
 */
class ViewModelTypeToken : p<b_2>()
