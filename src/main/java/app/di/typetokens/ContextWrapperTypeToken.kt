package app.di.typetokens

import android.content.ContextWrapper
import org.kodein.type.TypeReference

/**
 * Kodein type reference for ContextWrapper, distinct from the Context tokens.
 */
class ContextWrapperTypeToken : TypeReference<ContextWrapper>()
