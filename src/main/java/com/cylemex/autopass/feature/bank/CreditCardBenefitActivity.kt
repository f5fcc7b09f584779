/*
 * Shows a searchable two-column grid of credit-card benefits from BenefitListViewModel and lets
 * the user report an unregistered card by email. onCreate sets up the grid, shows placeholder
 * loading items until the benefits LiveData delivers a list, and binds throttled clicks for the
 * back, clear and report buttons. Rx subscriptions are tied to the activity through addTo. The
 * search field's text changes reach viewModel.search only through a subscription created inside
 * the events observer. A keyboard visibility listener hides the terms text while the keyboard is
 * open.
 */
package com.cylemex.autopass.feature.bank

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.base.showError
import app.benefit.ui.BenefitAdapter
import app.benefit.ui.BenefitListViewModel
import app.benefit.ui.GridSpacingDecoration
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.cylemex.autopass.databinding.ActivityCreditCardBenefitBinding
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import app.config.AppConfig
import app.config.EmailFooterBuilder
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding
import app.permission.dpToPx
import app.permission.setPaddingEdges as setPadding
import app.util.attach as addTo
import app.util.showSoftKeyboard as showKeyboard
import util.hideSoftKeyboard as hideKeyboard

class CreditCardBenefitActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Starts the screen with a bare intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, CreditCardBenefitActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both the empty-item click and the report button call this. The title adds AppConfig.suffix,
     * and the HTML body from EmailFooterBuilder is turned into a string before it is passed to
     * sendCustomerEmail.
     */
    private fun reportUnregisteredCard() {
        sendCustomerEmail(
            title = "[樂行${AppConfig.suffix}] 回報未登錄的卡片",
            message = EmailFooterBuilder.buildEmailHtml(
                "請輸入未登錄的卡片名稱：<br/>請輸入卡片所屬銀行：<br/><br/>感謝您的貢獻！偵查小組將儘速驗證優惠詳細內容，將資訊更新至 APP。"
            ).toString()
        )
    }

    /**
     * Exposes the injected presenter as the base class's view state.
     */
    override val viewState: MapActionPresenter get() = service
    private val viewModel by viewModel<BenefitListViewModel>()
    private val binding by activityViewBinding(ActivityCreditCardBenefitBinding::inflate)
    /**
     * Resolved lazily, with this activity passed as the injection parameter.
     */
    private val service: MapActionPresenter by inject { parametersOf(this) }


    @SuppressLint("CheckResult")
    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adapter = BenefitAdapter()
        binding.recyclerView.adapter = adapter
        setupConstraintInsets(binding.searchBar)

        // Two spans per row. An item of view type 1 or 4 takes one span, so two such cards sit
        // side by side, while every other type takes both spans and fills the row.
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                // view types 1 and 4 take a single column, the rest span the full row
                return when (viewType) {
                    1 -> 1
                    4 -> 1
                    else -> 2
                }
            }
        }
        // Adds 15dp of spacing between grid cells.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(15.dpToPx()))
        binding.recyclerView.layoutManager = layoutManager
        // Turns off item animations, so replacing the placeholders with real items does not
        // animate.
        binding.recyclerView.itemAnimator = null

        adapter.onEmptyClick = {
            viewModel.trackScreenView()
            reportUnregisteredCard()
        }
        adapter.onCardCategoryClick = { userCard ->
            viewModel.selectCategory(userCard)
            openSpecialMap(MapSpecialItem.BenefitMap(creditCardCategoryId = userCard.id))
        }
        // 顯示佔位 loading item
        binding.recyclerView.post {
            // Runs through post, so the list is submitted on a later message-queue pass. It holds
            // one bank placeholder and five generic placeholders, which stay until benefits emits.
            adapter.submitList(
                listOf(
                    BenefitViewModel.LoadingBankItem,
                    BenefitViewModel.LoadingItem,
                    BenefitViewModel.LoadingItem,
                    BenefitViewModel.LoadingItem,
                    BenefitViewModel.LoadingItem,
                    BenefitViewModel.LoadingItem
                )
            )
        }

        // throttleFirst acts only on the first click in each one-second window. The search is
        // cancelled before the activity finishes.
        binding.imageBack.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    viewModel.onCancelSearch()
                    finish()
                }
                .addTo(this)

        binding.imageClearSearchText.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    binding.editSearch.setText(null)
                }
                .addTo(this)

        binding.imageReport.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                viewModel.trackScreenExit()
                reportUnregisteredCard()
            }
            .addTo(this)

        // collapse keyboard from list
        binding.recyclerView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { hideKeyboard() }
                .addTo(this)

        // Returns false so the touch is not consumed and the list still scrolls. On ACTION_UP it
        // hides the keyboard and calls performClick, which also feeds the clicks() stream above.
        binding.recyclerView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    hideKeyboard()
                    v.performClick()
                }
                else -> {
                }
            }
            false
        }

        viewModel.benefits.observe(this) {
            adapter.submitList(it)

            // Scrolls back to the top 300 ms after each new list is submitted.
            binding.recyclerView.postDelayed({
                binding.recyclerView.scrollToPosition(0)
            }, 300)

            val hasEmptyItem = it.any { it is BenefitViewModel.EmptyItem }
            // Uses 80dp of bottom padding, or 0dp when the list contains an EmptyItem.
            binding.recyclerView.setPadding(bottom = (if (hasEmptyItem) 0 else 80).dpToPx())
        }

        viewModel.errors.observe(this) {
            // take() yields the content once, so each error is shown a single time.
            it.take()?.let { showError(it) }
        }

        viewModel.events.observe(this) {
            // A pending event focuses the search field and opens the keyboard.
            it.take()?.let {
                binding.editSearch.requestFocus()
                binding.editSearch.showKeyboard(this)
            }

            // search
            binding.editSearch
                    .textChanges()
                    .subscribe {
                        viewModel.search(it.toString())
                        // The clear icon shows only while the field holds text.
                        binding.imageClearSearchText.isVisible = binding.editSearch.text?.toString().isNullOrEmpty().not()
                    }
                    .addTo(this)
        }

        // Loads data after all the observers above are registered.
        viewModel.refresh()

        keyboardVisibilityListener = { visible ->
            if (visible) {
                binding.textTerms.isVisible = false
            } else {
                // Shows the terms again 100 ms after the keyboard closes.
                binding.textTerms.postDelayed({
                    binding.textTerms.isVisible = true
                }, 100)
            }
        }
    }
}
