/*
 * Mutable, nullable place, score and id, so any of them may be absent.
 */
package io.welretix.ytteam.model.rate

data class RateTopItem(
    var userPlace: Int?,
    var userScore: Int?,
    var id: Int?
)
