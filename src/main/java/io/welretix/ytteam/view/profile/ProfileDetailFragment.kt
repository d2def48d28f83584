/*
 * Shows the signed-in user's profile and lets them add a nick, upload an avatar and log out. On
 * each onResume the fragment injects its presenter, attaches to it and asks for the profile. The
 * presenter answers through loadProfileSuccess, which fills every row and wires the nick and
 * logout buttons. A photo is chosen in the image picker activity, comes back through
 * onActivityResult and goes to the presenter for upload. onPause detaches the presenter until the
 * next resume.
 */
package io.welretix.ytteam.view.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.ReturnMode
import com.ironz.binaryprefs.BinaryPreferencesBuilder

import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.profile.ProfileContract
import io.welretix.ytteam.presenter.profile.ProfilePresenter
import io.welretix.ytteam.service.model.profile.ProfileResponse
import io.welretix.ytteam.view.MainActivity
import io.welretix.ytteam.view.global.BaseFragment

import java.text.SimpleDateFormat

import javax.inject.Inject

class ProfileDetailFragment : BaseFragment(), ProfileContract.View {

    /**
     * Set by the injection in onResume; reading it before the first resume throws, since it is
     * lateinit.
     */
    @Inject
    lateinit var presenter: ProfilePresenter
    /**
     * The watcher added by the latest profile load, kept so the next load can remove it.
     */
    private var nickWatcher: TextWatcher? = null

    override fun showErrorMessage(error: Throwable) {
        showErrorDialog(error)
    }

    /**
     * Ignores its flag and reloads the whole profile, which also refreshes the avatar.
     */
    override fun loadPhoto(show: Boolean) {
        presenter.onGetMyProfile()
    }

    /**
     * Rebuilds the whole screen from the response and may run many times, so each step sets state
     * outright rather than toggling it.
     */
    override fun loadProfileSuccess(data: ProfileResponse) {

        // With no avatar the add-photo button shows in its place; with one, only the avatar shows.
        if(data.avatarPath == null){
            requireView().findViewById<ImageView>(R.id.imageAvatar).visibility = View.GONE
            requireView().findViewById<Button>(R.id.addPhotoBtn).visibility = View.VISIBLE
        }
        else{
            requireView().findViewById<ImageView>(R.id.imageAvatar).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.addPhotoBtn).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.balanceText).text =
                data.score.toString()

        // Name "Ivan" and surname "Petrov" give "Ivan Petrov"; a name alone gives "Ivan " with a
        // trailing space; neither gives an empty string.
        var fio = if (data.name != null) "${data.name} " else ""
        fio = if (data.surname != null) "$fio${data.surname}" else fio

        requireView().findViewById<TextView>(R.id.txtFullName).text = fio

        requireView().findViewById<TextView>(R.id.txtSurveyCnt).text =
                "Пройдено опросов: ${data.surveyCnt}"

        requireView().findViewById<TextView>(R.id.textName).text = "Ник"

        // With no nick, editNick keeps its current visibility so the user can type one, and
        // addNickBtn submits it.
        if (data.nick == null) {
            requireView().findViewById<TextView>(R.id.textValue).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.textName).visibility = View.GONE
            requireView().findViewById<Button>(R.id.addNickBtn).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.splitter).visibility = View.INVISIBLE

            // Replaces the previous click listener on each load; empty input is ignored, so no
            // request is sent.
            requireView().findViewById<Button>(R.id.addNickBtn).setOnClickListener {
                if (requireView().findViewById<EditText>(R.id.editNick).text.isNotEmpty())
                    presenter.onEditNick(requireView().findViewById<EditText>(R.id.editNick).text.toString())
            }
        } else {
            requireView().findViewById<TextView>(R.id.textValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textName).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.editNick).visibility = View.GONE
            requireView().findViewById<Button>(R.id.addNickBtn).visibility = View.GONE
            requireView().findViewById<View>(R.id.splitter).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textValue).text = data.nick
        }

        // Runs on every profile load; the watcher of the previous load is removed first, so one
        // watcher sets the enabled state from the current text.
        nickWatcher?.let { requireView().findViewById<EditText>(R.id.editNick).removeTextChangedListener(it) }
        // The button's enabled state changes only after an edit; until the first one it keeps
        // whatever state it had.
        requireView().findViewById<EditText>(R.id.editNick).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p: Editable?) {
                requireView().findViewById<Button>(R.id.addNickBtn).isEnabled =
                        (p != null && p.isNotEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        }.also { nickWatcher = it })

        // The date, email and phone rows reuse the textName and textValue ids, so each is found
        // through its own container.
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextView>(R.id.textName).text = "Регистрация"
        // The pattern is a two-digit day, month and year plus 24-hour time, in the device's
        // default time zone.
        val sdf = SimpleDateFormat("dd.MM.yy HH:mm")
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextView>(R.id.textValue).text =
                sdf.format(data.registredAt)

        // When an email exists, this row shows the numeric user id and not the email. Without one,
        // INVISIBLE hides the row but keeps its space in the layout.
        if (data.email != null) {
            requireView().findViewById<View>(R.id.layoutEmail).findViewById<TextView>(R.id.textName).text =
                    "id пользователя"
            requireView().findViewById<View>(R.id.layoutEmail)
                    .findViewById<TextView>(R.id.textValue)
                    .text = data.id.toString()
        } else {
            requireView().findViewById<View>(R.id.layoutEmail).visibility = View.INVISIBLE
        }
        // As with the email row, a missing phone hides the row but keeps its space.
        if (data.phone != null) {
            requireView().findViewById<View>(R.id.layoutPhone).findViewById<TextView>(R.id.textName).text =
                    "Телефон"
            requireView().findViewById<View>(R.id.layoutPhone)
                    .findViewById<TextView>(R.id.textValue)
                    .text = data.phone
        } else {
            requireView().findViewById<View>(R.id.layoutPhone).visibility = View.INVISIBLE
        }

        // This runs even when avatarPath is null; imageAvatar is hidden in that case.
        Glide.with(this)
                .asBitmap()
                .load(data.avatarPath)
                .into(requireView().findViewById<ImageView>(R.id.imageAvatar))

        // Swaps the background for the balance button once profile data is on screen.
        requireView().findViewById<View>(R.id.background).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.balanceBtn).visibility = View.VISIBLE

        // Overwrites the stored tokens and user id, then hands control to MainActivity. The cast
        // fails if any other activity hosts this fragment.
        requireView().findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            BinaryPreferencesBuilder(this.activity)
                    .build().edit()
                    .putString("refresh_token", "")
                    .putString("token_auth", "")
                    .putInt("id_user", 0)
                    .apply()
            (this.activity as MainActivity).goToLogin()
        }
        requireView().findViewById<Button>(R.id.logoutBtn).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.textVersion).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textVersion).text = "1.0.37"
    }

    /**
     * Single-image mode with the camera allowed; the chosen image returns through
     * onActivityResult.
     */
    private fun pickImage() {
        ImagePicker.create(this) // Activity or Fragment
                .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                .single() // single image mode
                .showCamera(true) // show camera
                .start() // start image picker activity
    }

    override fun showProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun getLayoutRes(): Int = R.layout.profile_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks a photo; its result comes back to onActivityResult, which uploads it
        requireView().findViewById<Button>(R.id.addPhotoBtn).setOnClickListener {
            pickImage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // shouldHandle lets only the picker's own results through; super still gets every result.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            val path = image.path
            presenter.onUploadPhoto(path)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * After this, presenter callbacks no longer reach the view, which avoids touching it while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.detach()
    }

    /**
     * Injection runs before attach on every resume, so the presenter exists before use and the
     * profile is fetched anew each time.
     */
    override fun onResume() {
        super.onResume()
        (activity?.application as YTteamApp).injectProfileComponent(this)
        presenter.attach(this)
        presenter.onGetMyProfile()
    }
}
