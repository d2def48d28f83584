package io.welretix.ytteam.view.good

/**
 * Visible only within this module because it is declared internal.
 */
internal const val DIALOG_BUY = 11
