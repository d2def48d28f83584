/*
 * Enumerates four filter kinds, LIST, BEST, MY and OPEN, as plain constants.
 */
package io.welretix.ytteam.presenter

enum class FilterType {
    LIST,
    BEST,
    MY,
    OPEN
}
