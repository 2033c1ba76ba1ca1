package com.xinlan.imageeditlibrary.editimage

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.xinlan.imageeditlibrary.R
import com.callenor.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.data.util.MattingBgModel
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.GlideUtil
import org.greenrobot.eventbus.EventBus

/**
 * The image edit page: the work space showing the edited picture, a list of backgrounds to choose from, and
 * "保存" in the title bar for the page that builds on it to handle.
 */
open class EditImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matting)
        setRightTitle("保存")
    }

    /**
     * Shows the picture saved at path in the work space.
     */
    fun getData(path: String) {
        // decodeFile gives null for an unreadable path, which leaves the view empty.
        findViewById<ImageView>(R.id.main_image).setImageBitmap(BitmapFactory.decodeFile(path))
    }

    /**
     * Lists the backgrounds; a tap posts EventBean(EventConstant.KEY_MATTINGBG) with the background's address.
     */
    fun showBgList(list: List<MattingBgModel>) {
        val adapter = object : BaseQuickAdapter<MattingBgModel, QuickViewHolder>(list) {
            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MattingBgModel?) {
                // A null item passes a null model; the context here is the adapter's own.
                GlideUtil.load(context, item?.bgUrl, holder.getView(R.id.image))
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
                QuickViewHolder(R.layout.item_matting_bg, parent)
        }
        // Only the address is posted; a subscriber to KEY_MATTINGBG applies the background. The
        // list is read by position, so it must be the one given to the adapter.
        adapter.setOnItemClickListener { _, _, position -> EventBus.getDefault().post(EventBean(EventConstant.KEY_MATTINGBG, list[position].bgUrl)) }
        findViewById<RecyclerView>(R.id.rv_bg).adapter = adapter
    }
}
