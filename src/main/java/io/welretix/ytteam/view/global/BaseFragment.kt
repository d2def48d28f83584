/*
 * Base for screens that share a few behaviours. Back presses are passed down to a nested
 * BaseFragment in R.id.container. A layout view that already exists is reused. A blocking progress
 * dialog is attached as a child fragment and found again by tag. Actions can be posted to a
 * Handler and are dropped when the view is destroyed. Errors are shown as alerts. The
 * instanceStateSaved flag is set in onSaveInstanceState and cleared in onResume, and it stops any
 * dialog from being shown in between.
 */
package io.welretix.ytteam.view.global

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.welretix.ytteam.R
import io.welretix.ytteam.presenter.BaseContract
import java.net.ConnectException
import org.jetbrains.anko.alert

private const val PROGRESS_TAG = "bf_progress"

abstract class BaseFragment : Fragment(), BaseContract.View {

    /**
     * Looked up again on each access. It is null when the container is empty or holds a fragment
     * that is not a BaseFragment.
     */
    private val currentFragment: BaseFragment?
        get() = childFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    /**
     * A Handler built with no argument is bound to the looper of the thread that constructs the
     * fragment.
     */
    private val viewHandler = Handler()
    /**
     * While this is true, new fragment transactions or dialogs could be lost or could fail, so the
     * methods that show things check it first.
     */
    private var instanceStateSaved = false

    /**
     * Walks the chain of nested BaseFragments, so the deepest one that overrides this method
     * handles the press.
     */
    open fun onBackPressed() {
        currentFragment?.onBackPressed()
    }

    override fun goToLogin() {
    }

    override fun showServerError(code: Int) {

    }

    // Reuses the already created view instead of inflating the layout again
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (view == null) {
            return inflater.inflate(getLayoutRes(), container, false)
        } else {
            return view
        }
    }

    abstract fun getLayoutRes(): Int

    protected fun showProgressDialog(progress: Boolean) {
        if (isAdded) {
            val progressDialog = childFragmentManager.findFragmentByTag(PROGRESS_TAG)
            // The dialog is looked up by tag, so repeating the same flag does nothing. Only a
            // change shows or dismisses it. Once the state is saved it can still be dismissed,
            // but not shown.
            if (progressDialog != null && !progress) {
                (progressDialog as ProgressDialog).dismissAllowingStateLoss()
                // Applying the removal at once means a call that follows straight after no longer
                // finds the tag.
                childFragmentManager.executePendingTransactions()
            } else if (progressDialog == null && progress && !instanceStateSaved) {
                ProgressDialog().show(childFragmentManager, PROGRESS_TAG)
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * The action runs later on the handler's thread, not inline. Actions still pending are removed
     * in onDestroyView.
     */
    protected fun postViewAction(action: () -> Unit) {
        viewHandler.post(action)
    }

    open fun onExit() {

    }

    override fun onResume() {
        super.onResume()
        instanceStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHandler.removeCallbacksAndMessages(null)
    }


    protected fun showErrorDialog(error: Throwable) {

        // Connection failures get a fixed message. Other errors use their message, or toString()
        // when the message is null.
        if (error is ConnectException) {
            showErrorDialog("Ошибка соединения")
        } else {
            showErrorDialog(error.message ?: error.toString())
        }
    }

    protected fun showErrorDialog(error: String) {
        // When the fragment is detached or its state is saved, the error is neither logged nor
        // shown, and it is not queued to show later.
        if (isAdded && !instanceStateSaved) {
            Log.d("HTTP", "HTTP:" + error)
            requireActivity().alert(error, "Ошибка") {
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()
        }
    }
}
