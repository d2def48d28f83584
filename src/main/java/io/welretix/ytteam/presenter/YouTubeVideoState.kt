/*
 * Tracks the last player state, starting paused, and a current second that stays null until set;
 * only the second has synchronized accessors.
 */
package io.welretix.ytteam.presenter

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

class YouTubeVideoState {
    var lastPlayerState = PlayerConstants.PlayerState.PAUSED
    var currentSecond: Float? = null
    @Synchronized get() {
        return field
    }
    @Synchronized set(value) { field = value }
}
