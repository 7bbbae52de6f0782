/*
 * CreationExtras that copies the entries of another set when it is built; the file-wide Suppress
 * gives it access to the internal map of CreationExtras.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(initialExtras: CreationExtras) :
    CreationExtras() {

    constructor() : this(CreationExtras.Empty)

    /**
     * putAll copies the entries once, so later changes to initialExtras do not show up here.
     */
    init {
        (this as CreationExtras).map.putAll(initialExtras.map)
    }

    /**
     * Returns null for any key that was never copied or added.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = (this as CreationExtras).map[key] as T?
}
