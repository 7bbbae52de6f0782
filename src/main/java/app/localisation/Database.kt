package app.localisation

import com.squareup.sqldelight.Transacter

/**
 * The app's database, NobexBase.db: the cached replies (models) and the server's strings (localisation).
 */
interface Database : Transacter
