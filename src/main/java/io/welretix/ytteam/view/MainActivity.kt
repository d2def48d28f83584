/*
 * Hosts every screen in one container view, picking the first one from a stored auth token and
 * later swapping it for push notifications, server errors and VK login results. onCreate sets the
 * push listener, starts App Center, registers this activity with the app's Dagger module,
 * navigates only on a fresh start, and then starts an NTP time sync. The BaseContract.View
 * callbacks wrap their work in runOnUiThread so they can be called from any thread. VK login
 * results arrive through onActivityResult and go to whichever auth fragment is showing, either
 * directly in the container or in the tab fragment's fourth tab.
 */
package io.welretix.ytteam.view

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.instacart.library.truetime.TrueTimeRx
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.push.Push
import com.microsoft.appcenter.push.PushListener
import com.microsoft.appcenter.push.PushNotification
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback

import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.view.global.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton

class MainActivity : AppCompatActivity(), BaseContract.View {

    /**
     * Maps an HTTP status to a Russian message and shows it in a dismissable alert. 500, 503 and
     * 429 share one message. Any code not listed still shows the alert, but with an empty message.
     */
    override fun showServerError(code: Int) {
        runOnUiThread {
            var error = ""
            when (code) {
                500, 503, 429 -> error = "Серверные проблемы. Пожалуйста, попробуйте позже"
                400 -> {
                    error = "Данный опрос завершен. Ответы не принимаются."
                }
                403 -> {
                    error = "Вы забанены!"
                }
                401 -> {
                    error = "Для того, чтобы ответить на вопрос, вам нужно авторизоваться."
                }
            }
            alert(error, "Ошибка") {
                yesButton {
                    it.dismiss()
                }
            }.show()
        }
    }

    /**
     * Replaces the container with a new SignupFragment after a 400 ms delay. The Handler is
     * created inside runOnUiThread, so it binds to the main looper and the transaction runs on the
     * main thread.
     */
    override fun goToLogin() {
        runOnUiThread {
            Handler().postDelayed({
                val signupFragment = SignupFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, signupFragment)
                    .commit()
            }, 400)
        }
    }

    override fun showErrorMessage(error: Throwable) {

    }

    /**
     * The safe cast returns null when the container is empty or holds a fragment that isn't a
     * BaseFragment.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Set before AppCenter.start, which registers the Push service among the started services.
        Push.setListener(MyPushListener())

        AppCenter.start(
            application, "APP_CENTER_APP_SECRET",
            Analytics::class.java, Crashes::class.java, Push::class.java
        )

        (application as YTteamApp).initDaggerModule(this)

        // Runs after initDaggerModule, so the first fragment is added only once the module holds
        // this activity. A recreated activity keeps the fragments it restores.
        if (savedInstanceState == null) checkAuthAndNavigate()
        // Runs on every onCreate, including recreation, unlike the navigation check above.
        syncTime()
    }

    /**
     * An inner class so it can use the activity's fragment manager. Each received push replaces
     * the container with a TabFragment. When the push carries a "QuestionaryId" value, it is
     * passed on as BUNDLE_SURVEY_ID; without it, the TabFragment gets no arguments.
     */
    inner class MyPushListener : PushListener {
        override fun onPushNotificationReceived(
            activity: Activity,
            pushNotification: PushNotification
        ) {
            val customData = pushNotification.customData["QuestionaryId"]
            // Inside run, this is the parsed Int, so the bundle uses this@run; for example, "42"
            // becomes BUNDLE_SURVEY_ID = 42.
            val newFragment = customData?.toInt()?.run {
                TabFragment().apply {
                    arguments = bundleOf("BUNDLE_SURVEY_ID" to this@run)
                }
            } ?: TabFragment()
            this@MainActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, newFragment)
                .commit()
        }
    }


    /**
     * Reads token_auth from binary preferences. A missing key falls back to the default, which
     * sends the user to SignupFragment, while any stored token shows TabFragment under the tag
     * "tab". replace returns the transaction, so run yields it and commit applies to the chosen
     * replace.
     */
    fun checkAuthAndNavigate() {
        val preferences = BinaryPreferencesBuilder(this)
            .build()
        val token = preferences.getString("token_auth", "")
        supportFragmentManager.beginTransaction().run {
            if (token == "") {
                replace(R.id.container, SignupFragment())
            } else {
                replace(R.id.container, TabFragment(), "tab")
            }
        }.commit()
    }

    /**
     * Starts an NTP sync with the host from the ntp_host resource on the io scheduler, using a 100
     * ms connection timeout and up to 10 retries, and caches the result in SharedPreferences.
     * Results come back on the main thread: success is only logged, and failure is logged and
     * shown as a short toast.
     */
    fun syncTime() {
        TrueTimeRx.build()
            .withConnectionTimeout(100)
            .withRetryCount(10)
            .withSharedPreferencesCache(this)
            .withLoggingEnabled(true)
            .initializeRx(getString(R.string.ntp_host))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Date>() {
                override fun onSuccess(date: Date) {
                    Log.v("AppConnection", "Success initialized TrueTime :$date")
                }

                override fun onError(e: Throwable) {
                    Log.v("AppConnection", "Ошибка синхронизации времени", e)
                    val toast = Toast.makeText(
                        this@MainActivity, "Ошибка синхронизации времени",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()

                }
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent to Push.checkLaunchedFromNotification, so a notification that
        // reopens the running activity is checked as well.
        Push.checkLaunchedFromNotification(this, intent)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        Log.d("Tag", "onSaveInstanceState Called")
    }

    /**
     * VK.onActivityResult returns false when the result isn't one it handles, and only then does
     * the result go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                // Each check and cast calls getCurrentFragment again, so all of them read the
                // container's fragment at the time the callback runs.
                if (getCurrentFragment() is BaseAuthFragment) {
                    // User passed authorization
                    val fragment = getCurrentFragment() as BaseAuthFragment
                    fragment.signVk(token.accessToken)
                } else if (getCurrentFragment() is TabFragment) {
                    val tabFragment = getCurrentFragment() as TabFragment
                    val view = tabFragment.requireView()
                    val navigationView = view.findViewById<AHBottomNavigation>(R.id.bottomBar)
                    // Index 3 is the fourth bottom-bar item. Only when that tab is selected does
                    // the inner tab fragment get cast to BaseAuthFragment and receive the token;
                    // on any other tab the token is not used.
                    if (navigationView.currentItem == 3) {
                        val curFragment =
                            tabFragment.getCurrentTabFragment() as BaseAuthFragment
                        curFragment.signVk(token.accessToken)
                    }
                }
            }

            override fun onLoginFailed(errorCode: Int) {

            }
        }

        if (!VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Pops entries added to the back stack first. The replace calls in this activity don't add
        // entries, so with none left the default back handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
