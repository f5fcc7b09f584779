/*
 * Draws one board card from its UI model. Colours are parsed from strings, the title and subtitle
 * are set, and the icon is loaded by Glide at a fixed square size. The image group is hidden when
 * the model has no URL.
 */
package garrotia

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemGarroTiaBoardBinding
import com.cylemex.autopass.view.map_carousel_board.GarroTiaBoardUiModel

class BoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding by viewHolderViewBinding(ItemGarroTiaBoardBinding::bind)
    /**
     * The icon edge is 0.2857 of the board height dimension, truncated, and is computed once per
     * holder. For example, 140 px gives 39.998, which becomes 39.
     */
    private val imageSize by lazy { (itemView.resources.getDimension(R.dimen.map_carousel_board_height) * 0.2857).toInt() }

    fun bind(uiModel: GarroTiaBoardUiModel) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        itemView.setBackgroundColor(Color.parseColor(uiModel.backgroundColor))

        binding.apply {
            titleText.setTextColor(Color.parseColor(uiModel.titleColor))
            subtitleText.setTextColor(Color.parseColor(uiModel.subtitleColor))
            titleText.text = uiModel.title
            subtitleText.text = uiModel.subtitle
        }

        loadImage(uiModel.imageUrl)
    }

    private fun loadImage(url: String) {
        // An empty URL hides the group and skips Glide entirely.
        if (url.isEmpty()) {
            binding.groupImage.visibility = View.GONE
            return
        } else {
            binding.groupImage.visibility = View.VISIBLE
        }

        // override makes Glide decode the image at imageSize by imageSize.
        Glide.with(itemView.context)
            .load(url)
            .override(imageSize, imageSize)
            .into(binding.icon)
    }
}
