package io.welretix.ytteam.service.model.profile

/**
 * @param time - time in seconds
 */
data class TimeResponse(val time: Long? = null) {

    /**
     * Null when time is null; 90 seconds gives 90000 milliseconds.
     */
    val timeInMillis: Long?
        get() = time?.times(1000)
}
