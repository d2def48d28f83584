/*
 * Nests view and presenter interfaces; a presenter binds to its typed view through attach and
 * detach.
 */
package io.welretix.ytteam.presenter

class BaseContract {
    interface View {
        fun showErrorMessage(error: Throwable)
        fun showServerError(code: Int)
        fun goToLogin()
    }
    interface Presenter<T> {
        fun attach(view: T)
        fun detach()
    }
}
