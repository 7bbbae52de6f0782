package app.di

import android.app.Activity
import org.kodein.type.p

/**
 * A concrete subclass, so Activity survives erasure in its superclass signature.
 */
class ActivityTypeToken : p<Activity>()
