/*
 * Holds a single title string as an immutable data-class value.
 */
package io.welretix.ytteam.model.survey

data class Header(
    val title: String
)
