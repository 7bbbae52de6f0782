package com.bralevio.v3.rc.view

/**
 * Two singletons; StationSwitcher animates only these, so a new subclass would be stored without
 * an animation.
 */
sealed class SwitcherState {
    public object SongState : SwitcherState()
    public object ShowState : SwitcherState()
}
