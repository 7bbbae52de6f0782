/*
 * Declares a class whose constructor takes a Context but keeps no field or member.
 */
package app.state

import android.content.Context

class AppContextInitializer(
    context: Context
)
