/*
 * Holds a top-level request code, compiled into the class ProfileDetailFragmentKt.
 */
@file:JvmName("ProfileDetailFragmentKt")

package io.welretix.ytteam.view.profile

const val REQUEST_IMAGE = 1005
