// Stand-in for org.jetbrains.anko's alert dialogs (not served): the calls the app makes, over
// Android's own AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    /**
     * Reading title or message gives the value last set here, whereas Anko's alert builder has no
     * usable getter for them and throws on read.
     */
    var title: CharSequence? = null
        set(value) { field = value; builder.setTitle(value) }

    var message: CharSequence? = null
        set(value) { field = value; builder.setMessage(value) }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder.() -> Unit)? = null
): AlertBuilder = AlertBuilder(this).apply {
    this.message = message
    if (title != null) this.title = title
    init?.invoke(this)
}

fun AlertBuilder.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)
