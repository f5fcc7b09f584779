package app.galvilor.ui

import app.base.BaseView
import com.cylemex.autopass.domain.model.Board

/**
 * ナビゲーター
 */
interface GalviLorRecordNavigator : BaseView {
    /**
     * ヘルプ画面を表示
     */
    fun showHelp()

    /**
     * URLを開く
     */
    fun openUrl(url: String)

    /**
     * 掲示板の詳細を開く
     */
    fun openBoardDetail(board: Board)

    /**
     * ソースページを開く
     */
    fun openSourcePage(url: String)

    /**
     * 前の画面に戻る
     */
    fun goBack()
}
