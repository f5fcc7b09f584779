/*
 * Draws the sidebar header from an AvatarDisplayStrategy: name text, avatar image, optional status
 * badge, and click listeners that turn taps into SidebarActions. bindDisplayStrategy is the only
 * entry point and calls the private binders in order. It caches the last strategy so that binding
 * an equal one again does nothing. Clicks reach actionHandler as it is when tapped, so the handler
 * can be set before or after binding.
 */
package com.cylemex.autopass.page.maps.sidebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewSidebarUserAvatarHeaderBinding
import app.core.ImageSource
import app.permission.dpToPx
import app.permission.setRoundedOutline
import app.permission.viewViewBinding
import items.ActionHandler
import items.SlotType
import items.UserAvatarStatus

class SidebarUserAvatarHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewSidebarUserAvatarHeaderBinding by viewViewBinding(ViewSidebarUserAvatarHeaderBinding::bind)
    var actionHandler: ActionHandler? = null
    /**
     * Holds the last bound strategy; an equal strategy skips all rebinding, including the
     * listeners.
     */
    var displayStrategyCache: AvatarDisplayStrategy? = null

    init {
        // The layout must be inflated into this view before binding touches its children, so this
        // comes first.
        inflate(context, R.layout.view_sidebar_user_avatar_header, this)
        binding.layoutStatus.setRoundedOutline(dpToPx(20))
    }

    private fun bindSeeMoreText(text: String) {
        binding.description.setSeeMoreText(text)
    }

    /**
     * A null source or any other source type leaves iconRight showing whatever image it already
     * had.
     */
    private fun loadAvatar(source: ImageSource?) {
        when (source) {
            is ImageSource.ResourceImage ->
                Glide.with(context)
                    .load(source.drawableResId)
                    .into(binding.iconRight)

            is ImageSource.UrlImage ->
                Glide.with(context)
                    .load(source.imageUrl)
                    .into(binding.iconRight)

            else -> {}
        }
    }

    /**
     * A null status or one with empty text hides the whole badge container. Otherwise the image
     * shows only for a non-empty URL, and the container is made visible last.
     */
    private fun bindStatus(status: UserAvatarStatus?) {
        binding.layoutStatusContainer.takeIf { status == null }?.visibility = GONE
        if (status == null) return
        if (status.text.isEmpty()) {
            binding.layoutStatusContainer.visibility = GONE
            return
        }
        binding.imgStatus.visibility = if (status.imageUrl.isNotEmpty()) VISIBLE else GONE
        if (status.imageUrl.isNotEmpty()) {
            Glide.with(context).load(status.imageUrl).into(binding.imgStatus)
        }
        binding.title.text = status.text
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
        // hex fields must be valid color strings.
        binding.title.setTextColor(Color.parseColor(status.textColorHex))
        binding.layoutStatus.setBackgroundColor(Color.parseColor(status.backgroundColorHex))
        binding.layoutStatusContainer.visibility = VISIBLE
    }

    /**
     * Placeholder sends ClickHeader, while Normal and RankLevel send ClickBoardList; any other
     * strategy sends nothing.
     */
    private fun dispatchSidebarAction(displayStrategy: AvatarDisplayStrategy) {
        when (displayStrategy) {
            AvatarDisplayStrategy.Placeholder -> actionHandler?.onAction(SidebarAction.ClickHeader)
            is AvatarDisplayStrategy.Normal,
            is AvatarDisplayStrategy.RankLevel -> actionHandler?.onAction(SidebarAction.ClickBoardList)
            else -> {}
        }
    }

    /**
     * Only a RankLevel strategy has the boardId and boardAction this action needs, so other
     * strategies send nothing.
     */
    private fun dispatchUserLevelClick(displayStrategy: AvatarDisplayStrategy, source: SlotType) {
        if (displayStrategy !is AvatarDisplayStrategy.RankLevel) return
        actionHandler?.onAction(SidebarAction.ClickUserLevel(
            boardId = displayStrategy.boardId,
            boardAction = displayStrategy.boardAction,
            source = source,
        ))
    }

    /**
     * Listeners capture this call's strategy, which matches displayStrategyCache because both are
     * set in the same call.
     */
    fun bindDisplayStrategy(displayStrategy: AvatarDisplayStrategy) {
        if (displayStrategy == displayStrategyCache) return
        displayStrategyCache = displayStrategy
        bindSeeMoreText(displayStrategy.displayName)
        loadAvatar(displayStrategy.icon)
        bindStatus(displayStrategy.status)
        binding.description.setOnClickListener { dispatchSidebarAction(displayStrategy) }
        binding.iconRight.setOnClickListener { dispatchUserLevelClick(displayStrategy, SlotType.AVATAR) }
        binding.layoutStatus.setOnClickListener { dispatchUserLevelClick(displayStrategy, SlotType.LEVEL_LABEL) }
    }
}
