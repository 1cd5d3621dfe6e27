/*
 * Shows a list of order images full screen as a horizontal, snapping carousel, with a one-based "n
 * of total" counter and the current image's name. Setup reads the start index and the image list
 * from the fragment arguments, fills the adapter and scrolls there. A scroll listener then keeps
 * the shared zero-based currentPosition, counter and title in step whenever scrolling stops.
 */
package galteria.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.trioangle.galteria.R
import app.ui2.OrderImagesAdapter
import app.component.AppComponentImpl
import galteria.configs.AppController
import galteria.datamodels.order.OrderImages
import kotlin.properties.Delegates

class FullScreenImageGalleryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_fullscreen_imageview, group, false)
        val appComponent = AppController.appComponent as AppComponentImpl
        // Binding must happen before rltBackgound, tvTitle and tvPosition are touched below, since
        // they are lateinit fields filled by ButterKnife.
        ButterKnife.bind(this, view)
        rv_galleryview = view.findViewById(R.id.rv_galleryview)
        // The snap helper settles each fling on a single image, so when scrolling stops one item
        // is normally fully visible.
        val myLinearSnapHelper = LinearSnapHelper()
        myLinearSnapHelper.attachToRecyclerView(rv_galleryview)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rv_galleryview.layoutManager = layoutManager
        // Consume touches so they do not reach the views behind the gallery
        rltBackgound.setOnTouchListener { _, _ -> true }
        // With no "position" argument the gallery opens at the first image.
        currentPosition = arguments?.getInt("position", 0) ?: 0
        var history = arguments?.getString("history").toString()
        orderImages =
            arguments?.getSerializable("orderImages") as ArrayList<OrderImages>
        adapter = OrderImagesAdapter(requireContext(), orderImages)
        rv_galleryview.adapter = adapter
        totalPosition = orderImages.size
        if (orderImages.size > 0) {
            tvTitle.text = orderImages.get(currentPosition).name
        }
        rv_galleryview.scrollToPosition(currentPosition)
        // The counter is one-based, so opening at index 2 of 5 images formats "3" and "5" into the
        // fullimagesize string.
        tvPosition.text = resources.getString(
            R.string.fullimagesize,
            (currentPosition + 1).toString(),
            totalPosition.toString()
        )


        rv_galleryview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {

                        println(
                            "last position" + layoutManager.findLastCompletelyVisibleItemPosition()
                        )
                        // This returns RecyclerView.NO_POSITION (-1) when no item is fully
                        // visible, and the get below then throws into the catch, so the counter
                        // changes but the title keeps its old value.
                        currentPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        tvPosition.setText(
                            resources.getString(
                                R.string.fullimagesize,
                                (currentPosition + 1).toString(),
                                totalPosition.toString()
                            )
                        )
                        var orderImage = orderImages.get(currentPosition)
                        tvTitle.setText(orderImage.name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })


        return view
    }


    @BindView(R.id.rlt_backgound)
    lateinit var rltBackgound: RelativeLayout


    @BindView(R.id.rv_galleryview)
    lateinit var rv_galleryview: RecyclerView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView



    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Zero-based index of the shown image, written during setup and again by the scroll listener.
     */
    var currentPosition = 0
    var totalPosition:Int by Delegates.notNull()
    lateinit var adapter: OrderImagesAdapter
    lateinit var layoutManager: LinearLayoutManager
    var orderImages: ArrayList<OrderImages> = ArrayList()
}
