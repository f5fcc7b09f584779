/*
 * Lays out one tag view per item in a flex layout and keeps at most one of them selected. setItems
 * replaces the stored list and rebuilds all children, so child index, view id and item position
 * match; clicks and setSelected clear every selection before marking one, and getSelectedItem maps
 * the selected child back to its item by that index.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout
import com.cylemex.autopass.R

class TagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FlexboxLayout(context, attrs, defStyleAttr) {

    private val items: ItemStore = ItemStore();

    private val layoutStyle: Int

    var onItemClickListener: (TagItem, Int) -> Unit = { _, _ -> };

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLayout)
        // Attribute index 0 picks the tag style; only 1 selects the alternative style, and any
        // other value, including the default 2, gives the standard one.
        layoutStyle = typedArray.getInt(0, 2)
        typedArray.recycle()
    }

    fun setItems(items: List<TagItem>) {
        this.items.setItems(items)
        rebuildTags()
    }

    private fun rebuildTags() {
        removeAllViews()
        for (i in 0 until this.items.getSize()) {
            val styleRes = if (layoutStyle == 1) TagView.Style.Alternative else TagView.Style.Standard
            val tag = TagView(context, styleRes)
            val item = this.items.getItem(i)
            tag.text = item.name;
            tag.id = i
            tag.setOnClickListener {
                deselectAll()
                tag.isSelected = true
                onItemClickListener(item, i)
            }
            addView(tag)
        }
        // When the parent is also a flex layout, this layout is set to grow into the free space
        // there.
        val layoutParams = layoutParams
        if (layoutParams is FlexboxLayout.LayoutParams) {
            layoutParams.flexGrow = 1f
        }
    }

    fun setSelected(position: Int) {
        deselectAll()
        // Position must lie in 0 until the child count, as getChildAt returns null outside that
        // range.
        getChildAt(position).isSelected = true
    }

    fun getSelectedItem(): TagItem {
        (0 until childCount)
                .filter { getChildAt(it).isSelected }
                .firstOrNull()
                ?.let { return items.getItem(it) }
                ?: throw NoTagSelectedException()
    }

    fun getItemCount(): Int {
        return items.getSize()
    }

    /**
     * Clears the selected state of every tag.
     */
    private fun deselectAll() {
        (0 until childCount).forEach {
            getChildAt(it).isSelected = false
        }
    }

    companion object

    data class TagItem(val id: String, val name: String) {}

    class ItemStore {
        private var items = listOf<TagItem>();

        fun setItems(items: List<TagItem>) {
            this.items = items;
        }

        fun getItem(position: Int) = items[position];

        fun getSize() = items.size;

    }

    class NoTagSelectedException : RuntimeException() {

    }
}
