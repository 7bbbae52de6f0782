package app.di

import android.app.Application
import org.kodein.type.p

/**
 * A concrete subclass keeps Application recoverable from the generic superclass.
 */
class ApplicationTypeToken : p<Application>()
