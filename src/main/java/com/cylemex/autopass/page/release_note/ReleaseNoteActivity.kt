/*
 * Shows a release-note screen built from a serialized Board passed in the launching intent. start
 * packs the board under the "board" extra, and onCreate reads it back in bindBoard. Title,
 * subtitle, icon and button text are filled only where those attributes are non-null. The action
 * button hands the board's route action to the injected presenter before closing the screen, and
 * the close image just finishes it.
 */
package com.cylemex.autopass.page.release_note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.databinding.ActivityReleaseNoteBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import releasenote.ReleaseNotePresenter
import releasenote.ReleaseNoteView
import app.util.transparentEffect as hideAlpha
import app.permission.activityViewBinding

class ReleaseNoteActivity : BaseActivity(), ReleaseNoteView {

	companion object Launcher {

		fun start(context: Context, board: Board) =
			Intent(
				context,
				ReleaseNoteActivity::class.java
			).apply {
				// The key must match the one read back in bindBoard.
				putExtras(Bundle().apply { putSerializable("board", board) })
			}.let(context::startActivity)
	}

	override val viewState: ReleaseNotePresenter by inject { parametersOf(this) }
	private val binding by activityViewBinding(ActivityReleaseNoteBinding::inflate)

	private fun bindBoard() {
		// The cast throws if the extra is absent or is not a Board, so this screen must only be
		// opened through start.
		intent.getSerializableExtra("board").let { it as Board }.let { board ->
			board.attributes.title?.let(binding.titleText::setText)
			board.attributes.subtitle?.let(binding.subtitleText::setText)
			board.attributes.imageUrl?.let {
				Glide.with(this).load(it).apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(binding.iconImage)
			}
			board.attributes.buttonText?.let(binding.actionButton::setText)
			binding.actionButton.setOnClickListener {
				viewState.runRouteAction(board.toBoardAction("release_note"))
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		bindBoard()
		binding.imageClose.hideAlpha()
		binding.imageClose.setOnClickListener { finish() }
		viewState.setVersion("10.25.0")
	}
}
