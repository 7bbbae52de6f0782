/*
 * Mutable holder for a list of strings, starting empty.
 */
package app.state

class StringListHolder {
    var items    : List<String> = emptyList()
}
