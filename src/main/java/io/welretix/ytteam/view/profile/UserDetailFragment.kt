/*
 * Shows one user's profile, which ProfilePresenter loads. onViewCreated injects the presenter,
 * attaches this view, reads a user id from the arguments and asks the presenter for that user's
 * info. The presenter answers through showProgress, showErrorMessage or loadProfileSuccess.
 * loadProfileSuccess fills the labelled rows, hides rows whose fields are missing, wires one
 * social-network button and loads the avatar with Glide. onDestroyView detaches the presenter
 * again.
 */
package io.welretix.ytteam.view.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.profile.ProfileContract
import io.welretix.ytteam.presenter.profile.ProfilePresenter
import io.welretix.ytteam.service.model.profile.ProfileResponse
import io.welretix.ytteam.view.global.BaseFragment
import java.text.SimpleDateFormat
import javax.inject.Inject

class UserDetailFragment: BaseFragment(), ProfileContract.View {
    override fun loadPhoto(show: Boolean) {
    }

    override fun showProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showErrorMessage(error: Throwable) {
        showErrorDialog(error)
    }

    @Inject lateinit var presenter: ProfilePresenter

    override fun loadProfileSuccess(data: ProfileResponse) {
        // The full name is built only from non-null parts. Name "Ann" and surname "Lee" give "Ann
        // Lee". A name alone gives "Ann " with a trailing space, and neither part gives an empty
        // string.
        var fullName: String = ""
        data.name?.let {
            fullName += "$it "
        }
        data.surname?.let {
            fullName += it
        }
        requireView().findViewById<TextView>(R.id.txtFullName).text = fullName
        requireView().findViewById<TextView>(R.id.txtSurveyCnt).text = "Пройдено опросов: ${data.surveyCnt}"
        // layoutNick, layoutDate and layoutEmail each hold a textName label and a textValue value,
        // so each row is filled by searching inside that row's own view.
        requireView().findViewById<View>(R.id.layoutNick).findViewById<TextView>(R.id.textName).text = "Ник"
        requireView().findViewById<View>(R.id.layoutNick).findViewById<TextView>(R.id.textValue).text = data.nick
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextView>(R.id.textName).text = "Регистрация"
        // The pattern gives a two-digit year and a 24-hour clock, using the device's default
        // locale and time zone.
        val dateFormatter = SimpleDateFormat("dd.MM.yy HH:mm")
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextView>(R.id.textValue).text =
            dateFormatter.format(data.registredAt)
        if (data.avatarPath == null) {
            requireView().findViewById<ImageView>(R.id.imageAvatar).visibility = View.GONE
        }

        if (data.nick == null) {
            requireView().findViewById<View>(R.id.layoutNick).visibility = View.INVISIBLE
        }
        // When email is non-null, this row shows the numeric user id rather than the email. When
        // email is null, INVISIBLE hides the row but keeps its space in the layout.
        if (data.email != null) {
            requireView().findViewById<View>(R.id.layoutEmail).findViewById<TextView>(R.id.textName).text = "id пользователя"
            requireView().findViewById<View>(R.id.layoutEmail).findViewById<TextView>(R.id.textValue).text = data.id.toString()
        } else {
            requireView().findViewById<View>(R.id.layoutEmail).visibility = View.INVISIBLE
        }

        // Only the first social-network entry is used. A title of exactly "VK" keeps the VK button
        // and hides the YouTube one, and any other title does the reverse. With an empty list,
        // both buttons stay visible with no click listener.
        if (data.socialNetwork.count() > 0) {
            val item = data.socialNetwork[0]
            if (item.title == "VK") {
                requireView().findViewById<Button>(R.id.btnYoutube).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnVk).setOnClickListener{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                    activity?.startActivity(intent)
                }
            } else {
                requireView().findViewById<Button>(R.id.btnVk).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnYoutube).setOnClickListener{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                    activity?.startActivity(intent)
                }
            }
        }
        // Glide is called even when avatarPath is null. In that case the image view was already
        // set to GONE above.
        Glide.with(this).asBitmap().load(data.avatarPath).into(requireView().findViewById<ImageView>(R.id.imageAvatar))
        // The background view is hidden only after all fields have been bound.
        requireView().findViewById<View>(R.id.background).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        (activity?.application as YTteamApp).injectUserDetailComponent(this)
        presenter.attach(this)
        val bundle = arguments
        // Without arguments, null is passed to the presenter. With arguments but no
        // "BUNDLE_SURVEY_ID" key, getInt returns 0 instead.
        var userId: Int? = null
        if (bundle != null) {
            userId = bundle.getInt("BUNDLE_SURVEY_ID")
        }
        presenter.onGetInfo(userId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onViewCreated, so a late response no longer reaches this fragment.
        presenter.detach()
    }

    override fun getLayoutRes(): Int = R.layout.user_detail_fragment
}
