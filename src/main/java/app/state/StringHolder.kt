/*
 * Mutable holder for a single string, starting empty.
 */
package app.state

class StringHolder {
    var value    : String = ""
}
