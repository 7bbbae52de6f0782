/*
 * Row factory that pairs a key and a translation into a Localisation.
 */
package app.localisation2

import app.localisation.Localisation

object LocalisationEntryFactory : (String, String) -> Localisation {
    override fun invoke(key: String, translation: String) = Localisation(key,translation)
}
