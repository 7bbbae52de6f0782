/*
 * Foreground and background app states, each with the integer code sent as an event position.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

enum class AppState(val value: Int) {
    FOREGROUND(0), BACKGROUND(1)
}
