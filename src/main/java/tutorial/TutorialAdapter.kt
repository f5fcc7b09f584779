/*
 * A ListAdapter that diffs each submitted list of TutorialPage off the main thread. It binds each
 * page's picture, title and description into an inflated item layout.
 */
package tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.databinding.ItemTutorialPageBinding

/** Shows tutorial pages in list order. */
class TutorialAdapter : ListAdapter<TutorialPage, TutorialAdapter.PageViewHolder>(DIFF) {

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageViewHolder(
        ItemTutorialPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = getItem(position)
        holder.binding.image.setImageResource(page.image)
        holder.binding.title.text = page.title
        holder.binding.description.text = page.description
    }

    class PageViewHolder(val binding: ItemTutorialPageBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TutorialPage>() {
            // An item's identity is its image resource id. Contents are compared through
            // data-class equality of all three fields, so a changed title on the same picture
            // rebinds that row in place.
            override fun areItemsTheSame(oldItem: TutorialPage, newItem: TutorialPage) = oldItem.image == newItem.image
            override fun areContentsTheSame(oldItem: TutorialPage, newItem: TutorialPage) = oldItem == newItem
        }
    }
}
