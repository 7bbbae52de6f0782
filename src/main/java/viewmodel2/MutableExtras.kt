package viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Starts with a copy of the given extras' entries; the no-argument form starts empty.
 */
class MutableExtras(initialExtras: CreationExtras) :
    CreationExtras() {

    constructor() : this(CreationExtras.Empty)

    init {
        map.putAll(initialExtras.map)
    }
}
