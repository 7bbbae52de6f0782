/*
 * The two states a drawer can be in: open or closed.
 */
package player

enum class DrawerState {
    OPEN,
    CLOSE
}
