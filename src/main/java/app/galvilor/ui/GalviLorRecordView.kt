package app.galvilor.ui

import androidx.paging.PagedList
import app.base.BaseView
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel

/**
 * MochiCoin記録画面のビューインターフェース
 */
interface GalviLorRecordView : BaseView {
    /**
     * トランザクションを表示
     */
    fun showTransactions(pagedList: PagedList<GalviLorViewModel>)

    /**
     * 空の状態を消去
     */
    fun hideEmptyState2()

    /**
     * 表示全データなし
     */
    fun showEmptyState3()
}
