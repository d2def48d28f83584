/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package io.welretix.ytteam.model

class AddComment
