/*
 * Asks the user to confirm buying one good. newInstance packs the title, price and good id into
 * the arguments, and onCreate reads them back. The answer goes to the target fragment through
 * onActivityResult with targetRequestCode: Pay sends RESULT_OK with a "good_id" extra, and Close
 * sends RESULT_CANCELED. If no target fragment is set, the dialog simply closes and no result is
 * delivered.
 */
package io.welretix.ytteam.view.good

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.welretix.ytteam.R

class BuyDialog : DialogFragment() {

    /**
     * These stay nullable because they are only filled in onCreate, from the arguments.
     */
    private var content: String? = null

    private var price : Long? = null
    private var id : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = arguments?.getString("content")
        // When arguments exist but the key is absent, getLong returns 0L. When there are no
        // arguments at all, price stays null.
        price = arguments?.getLong("price")
        id = arguments?.getInt("good_id")
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme)
    }

    companion object {
        fun newInstance(content: String, price: Long, id : Int): BuyDialog {
            val frag = BuyDialog()
            val args = Bundle()
            args.putString("content", content)
            args.putLong("price", price)
            args.putInt("good_id", id)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_dialog, container, false)
        val txtTitle = rootView.findViewById(R.id.txtTitle) as TextView
        val txtDescrip = rootView.findViewById(R.id.txtDescription) as TextView
        val txtDescrip2 = rootView.findViewById(R.id.txtDescription2) as TextView

        val btnClose = rootView.findViewById(R.id.btnClose) as ImageButton
        val btnPay = rootView.findViewById(R.id.btnPay) as Button
        val txtPrice = rootView.findViewById(R.id.txtPrice) as TextView

        txtTitle.text = content
        txtDescrip.text = "Вы уверены, что хотите купить этот товар?"
        txtDescrip2.text = "С вашего счета будет списано"
        // The price is shown without any formatting, so 1500 appears as "1500".
        txtPrice.text = price.toString()

        btnClose.setOnClickListener {
            // The hosting activity's intent is passed as the result data, not a new Intent.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, activity?.intent)
            dismiss()
        }

        btnPay.setOnClickListener {
            val intent = Intent()
            // The receiver reads the chosen good under the same "good_id" key that newInstance
            // uses.
            intent.putExtra("good_id", id)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }

        return rootView
    }

}
