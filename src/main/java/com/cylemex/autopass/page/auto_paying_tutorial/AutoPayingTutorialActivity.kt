/*
 * Shows a fixed three-page auto-pay tutorial in a list and closes on the action button. onCreate
 * first records a setup-guide view through the tracker. It then gives the list a layout manager
 * that refuses vertical scrolling, a page decoration and an adapter fed a static list of pages.
 * Other screens open it through start, which launches it with a plain intent and no extras.
 */
package com.cylemex.autopass.page.auto_paying_tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityAutoPayingTutorialBinding
import tracking.Coordinator
import tutorial.TutorialAdapter
import tutorial.TutorialPage
import tutorial.TutorialPageDecoration
import app.permission.activityViewBinding

class AutoPayingTutorialActivity : AppCompatActivity() {

    private val tracker = Coordinator()
    private val binding by activityViewBinding(ActivityAutoPayingTutorialBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged on every onCreate, so a recreation such as a rotation records another view.
        tracker.autoPayEvents().trackSetupGuideView()
        binding.recyclerView.apply {

            // Returning false stops touch drags from scrolling the vertical list, so the pages
            // stay as laid out.
            layoutManager = object : LinearLayoutManager(this@AutoPayingTutorialActivity) {
                override fun canScrollVertically() = false
            }
            addItemDecoration(TutorialPageDecoration(this@AutoPayingTutorialActivity))
            val tutorialAdapter = TutorialAdapter()
            adapter = tutorialAdapter
            // The button only finishes the activity, whichever page is in view.
            binding.actionButton.setOnClickListener { finish() }

            // List order is display order, and each page pairs one drawable with two string
            // resources.
            tutorialAdapter.submitList(
                listOf(
                    TutorialPage(
                        R.drawable.bg_auto_pay_tutorial_1,
                        getString(2132018100),
                        getString(2132018099)
                    ),
                    TutorialPage(
                        R.drawable.bg_auto_pay_tutorial_2,
                        getString(2132018104),
                        getString(2132018103)
                    ),
                    TutorialPage(
                        R.drawable.bg_auto_pay_tutorial_3,
                        getString(2132018102),
                        getString(2132018101)
                    )
                )
            )
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, AutoPayingTutorialActivity::class.java)
            )
        }
    }
}
