// Stand-in for the view accessors that Kotlin Android Extensions would generate for
// layout rate_top_item (the plugin is not available to this build).
package kotlinx.android.synthetic.main.rate_top_item.view

import android.view.View
import android.widget.TextView
import io.welretix.ytteam.R

val View.txtPlace: TextView
    get() = findViewById(R.id.txtPlace)

val View.txtScore: TextView
    get() = findViewById(R.id.txtScore)
