package app.di

import android.content.Context
import org.kodein.type.p

/**
 * A concrete subclass keeps Context recoverable from the generic superclass.
 */
class ContextTypeToken : p<Context>()
