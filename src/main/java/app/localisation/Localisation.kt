/*
 * Pairs a key with its translation; toString prints each on its own indented line.
 */
package app.localisation

data class Localisation(val key: String, val translation: String) {
   override fun toString(): String {
      return """
  |Localisation [
  |  key: $key
  |  translation: $translation
  |]
  """.trimMargin()
   }
}
