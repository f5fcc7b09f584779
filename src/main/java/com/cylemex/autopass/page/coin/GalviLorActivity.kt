/*
 * Shows a screen with a tabbed record pager, a pulsing image and a help dialog, and passes user
 * actions to an injected RecordPresenter. The presenter gets this activity as its
 * GalviLorRecordNavigator and calls back to fill the subtitle, title and label views, or to hide
 * the label row. onCreate sets up the toolbar, the pager and the animation, then calls initialize.
 * onResume reloads the balance each time the screen returns, and onDestroy stops the animation.
 */
package com.cylemex.autopass.page.coin

import com.cylemex.autopass.R

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import actiondialog.ActionDialog
import app.base.BaseActivity
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.databinding.ActivityGalviLorBinding
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.config.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.galvilor.ui.GalviLorRecordNavigator
import app.galvilor.ui.RecordPagerAdapter
import app.galvilor.ui.RecordPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as disposedBy
import app.permission.activityViewBinding

class GalviLorActivity : BaseActivity(), GalviLorRecordNavigator {

    private val binding by activityViewBinding(ActivityGalviLorBinding::inflate)
    private lateinit var pageAdapter: RecordPagerAdapter

    /**
     * Lazy, so it is built only on first use, when the pre-draw callback starts it. The five
     * keyframes are spaced evenly over 3000 ms, one step every 750 ms: 0.97 to 1 to 1.05 to 1 to
     * 0.97. Since it ends on the value it starts with, each repeat joins the last with no jump.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0.97F, 1F, 1.05F, 1F, 0.97F).apply {
            duration = 3000
            repeatCount = Animation.INFINITE
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.imageMochi.scaleX = scale
                binding.imageMochi.scaleY = scale
            }
        }
    }

    /**
     * The activity is passed as a parameter, so the presenter can call back into it through
     * GalviLorRecordNavigator.
     */
    override val viewState: RecordPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toolbar
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { closeActivity() }

        // The adapter takes the fragment manager and this activity, and setupWithViewPager builds
        // the tabs from the adapter's pages.
        pageAdapter = RecordPagerAdapter(supportFragmentManager, this)
        binding.viewPager.adapter = pageAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // scale the image from its bottom center once its size is known
        binding.imageMochi.doOnPreDraw {
            binding.imageMochi.pivotX = binding.imageMochi.width / 2f
            // Sizes are zero before layout. For a 200 by 160 view the pivot becomes (100, 160),
            // the middle of the bottom edge.
            binding.imageMochi.pivotY = binding.imageMochi.height.toFloat()
            animator.start()
        }

        // Called once per creation. onResume then calls loadBalance after this, and again on every
        // return to the foreground.
        viewState.initialize()

    }

    override fun onResume() {
        super.onResume()
        viewState.loadBalance()
    }

    override fun onDestroy() {
        // The animator repeats forever and never ends by itself, so it is cancelled here to stop
        // updates to the image after destroy.
        animator.cancel()
        super.onDestroy()
    }

    private fun closeActivity() {
        finish()
    }

    // Menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_galvilor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the refresh item is handled here. The super result is still returned, so every
        // other item, and refresh too, gets the default handling.
        when (item.itemId) {
            R.id.action_refresh -> {
                viewState.onRetry()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showHelp() {
        // Each button listener tells the presenter first and then opens the matching page.
        // Cancelling the dialog only notifies the presenter.
        val dialog = ActionDialog(this) {
            title = getString(R.string.dialog_message_nolink_title)
            message = getString(R.string.dialog_message_nolink_message)
            action1Color = ContextCompat.getColor(this@GalviLorActivity, R.color.button_action_1)
            action1Listener = {
                viewState.onFaqClicked()
                WebBrowserActivity.open(this@GalviLorActivity, "https://help.example/coin/coins")
            }
            action2Text = getString(R.string.dialog_message_button_mochicoins_usage_term)
            action2Listener = {
                viewState.onUsageTermsClicked()
                WebBrowserActivity.open(this@GalviLorActivity, AppConfig.storeCreditRulesUrl)
            }
            action2Color = ContextCompat.getColor(this@GalviLorActivity, R.color.button_action_1)
            onCancel = {
                viewState.onCancelClicked()
            }
        }
        dialog.show()
    }

    override fun openUrl(balance: String) {
        // Only writes the given text into the subtitle view.
        binding.subtitleText.text = balance
    }

    override fun openBoardDetail(board: Board) {
        // The title is shown even when it is null, and in that case the text already in the view
        // stays.
        binding.titleText.visibility = View.VISIBLE
        board.attributes.title?.let { title ->
            binding.titleText.text = title
        }
        // throttleFirst lets the first tap through and drops any tap in the next 1000 ms. For
        // example, taps at 0, 400 and 1100 ms reach the presenter at 0 and 1100 only.
        clicks(binding.cardMochi)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.onBoardClicked(board)
            }
            .disposedBy(this)

    }

    override fun openSourcePage(balance: String) {
        // Shows the label row with the given text. goBack hides the row again.
        binding.linearLayout.visibility = View.VISIBLE
        binding.label.text = balance
    }

    override fun goBack() {
        binding.linearLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Starts the screen with no extras or flags, so it takes no input from the intent.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, GalviLorActivity::class.java))
        }
    }
}
