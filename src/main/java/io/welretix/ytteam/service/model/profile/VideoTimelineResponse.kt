/*
 * Holds the single boolean outcome of a video timeline reply.
 */
package io.welretix.ytteam.service.model.profile

data class VideoTimelineResponse(val result: Boolean)
