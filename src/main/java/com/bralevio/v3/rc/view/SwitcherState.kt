package com.bralevio.v3.rc.view

/**
 * StationSwitcher animates only SongState and ShowState; Default (a placeholder hero's) is stored without
 * an animation.
 */
sealed class SwitcherState {
    public object SongState : SwitcherState()
    public object ShowState : SwitcherState()
    public object Default : SwitcherState()
}
