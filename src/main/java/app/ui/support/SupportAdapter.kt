/*
 * Shows each Support entry as a row with its name and a Picasso-loaded image. Taps are reported
 * back to the caller as the row's adapter position through SupportClickListener. The session
 * manager and JSON helper are pulled from the app component when the adapter is built.
 */
package app.ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.trioangle.galteria.R
import galteria.configs.AppController
import galteria.datamodels.settings.Support
import com.squareup.picasso.Picasso
import app.session.SessionManager
import app.component.AppComponentImpl
import app.ui2.CommonMethods

/**
 * The adapter keeps the caller's list rather than a copy, so changes to it appear only after the
 * adapter is notified.
 */
class SupportAdapter(val context: Context, val supportList: ArrayList<Support>, var onClickListener: SupportClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sessionManager: SessionManager
    private val jsonHelper: CommonMethods

    interface SupportClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Requires AppController.appComponent to be an AppComponentImpl, otherwise the cast throws
     * ClassCastException during construction.
     */
    init {
        val component = AppController.appComponent as AppComponentImpl
        this.sessionManager = component.cacheProvider.get()
        this.jsonHelper = component.jsonProvider.get()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SupportViewHolder.
        val viewHolder = holder as SupportViewHolder
        val support = supportList[position]
        viewHolder.nameText.setText(support.getName())
        // With a null callback, load failures are not reported and the image view keeps whatever
        // it showed before.
        Picasso.get().load(support.getImage()).into(viewHolder.image, null)
        // A new listener is made on each bind and fixes the position at bind time. For example, a
        // row bound at position 2 reports 2 until it is rebound.
        viewHolder.container.setOnClickListener(ItemClickListener(viewHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_layout_service, parent, false)
        return SupportViewHolder(view)
    }

    override fun getItemCount(): Int {
        return supportList.size
    }

    /**
     * Stores the holder but reports only the captured position.
     */
    inner class ItemClickListener(private val holder: SupportViewHolder, private val position: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            onClickListener.onItemClick(position)
        }
    }

    /**
     * Looks up the three child views once per holder, and they are reused on every later bind.
     */
    inner class SupportViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        var nameText: TextView
        var container: RelativeLayout
        var image: ImageView

        init {
            nameText = itemLayoutView.findViewById(R.id.tv_support_name)
            container = itemLayoutView.findViewById(R.id.rlt_support)
            image = itemLayoutView.findViewById(R.id.cv_support)
        }
    }
}
