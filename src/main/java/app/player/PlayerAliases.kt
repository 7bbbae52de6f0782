package app.player

/** The local player engine (ExoPlayer) under the name the player repository uses. */
typealias NobexPlayer = playback.ExoPlayerEngine

/** The media session under the name the player repository and DI use. */
typealias NobexMediaSession = PlayerMediaSession
