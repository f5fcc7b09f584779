/*
 * Shows a vertical list of spot view models and, above or beside it, a pager of board cards, both
 * fed by an injected presenter. Koin builds the presenter with this activity as its view, and the
 * presenter pushes data back through showSpots and showBoards. onCreate attaches both adapters and
 * the board click handler before calling initialize, so data arriving from the presenter always
 * finds them in place. Tapping a card sends the board back to the presenter through
 * onBoardSelected.
 */
package com.cylemex.autopass.page.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.core.ContextUtils
import app.facade.DashboardViewModel
import com.cylemex.autopass.page.maps.special.SpecialMapBoardView as BoardCardView
import app.parking.BoardListView
import app.parking.BoardPagerAdapter
import app.parking.DashboardAdapter
import app.parking.DashboardPresenter
import app.permission.activityViewBinding
import com.cylemex.autopass.databinding.ActivityDashboardBinding
import com.cylemex.autopass.domain.model.Board
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DashboardActivity : BaseActivity(), BoardListView {

    /**
     * parametersOf(this) hands the activity to the presenter so it can call the BoardListView
     * methods on it.
     */
    override val viewState: DashboardPresenter by inject { parametersOf(this) }

    private val binding by activityViewBinding(ActivityDashboardBinding::inflate)

    private val sectionAdapter = DashboardAdapter()

    private val boardAdapter: BoardPagerAdapter = BoardPagerAdapter()

    override fun showSpots(viewModels: List<DashboardViewModel>) {
        sectionAdapter.setItems(viewModels)
    }

    override fun showBoards(boards: List<Board>) {

        // Builds one new card view per board, in list order, and binds each to its board.
        val pageView = boards.map {
            BoardCardView(context()).apply {
                bindBoard(it)
            }
        }

        boardAdapter.setBoardViews(pageView)

        // An empty list hides the pager completely, so no blank card area is left on screen.
        binding.pager.visibility = if (boards.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)

        binding.toolbar.apply {
            setNavigationOnClickListener(::onNavigationClick)
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(this@DashboardActivity, RecyclerView.VERTICAL, false)
            adapter = sectionAdapter
        }

        binding.pager.apply {
            // post queues applyPageMargin on the pager's message queue instead of running it right
            // away.
            post(::applyPageMargin)
            adapter = boardAdapter
        }

        boardAdapter.apply {
            setOnBoardClick { board -> viewState.onBoardSelected(board) }
        }

        // Comes last so the adapters and the click callback exist before any data is pushed.
        viewState.initialize()
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun applyPageMargin() {
        // Gap between pages is 5 dp, converted to pixels for this device.
        binding.pager.pageMargin = ContextUtils.dpToPx(this@DashboardActivity, 5)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DashboardActivity::class.java))
        }
    }
}
