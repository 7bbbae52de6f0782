package app.domain

/***
 * Storage location contains value of the locations, used for storage selection
 *
 * @property value represents a string value of the value, used for storage selection
 */
enum class StorageLocation(val value: String) {

    /**
     * Defines internal device storage location
     */
    INTERNAL("internal"),

    /**
     * Defines external device storage location
     */
    EXTERNAL("external")
}
