package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog

// 아무 동작도 하지 않는 다이얼로그 액션
object EmptyDialogAction: (InfoDialog) -> Unit {
    /**
     * Empty body: accepts the dialog and changes no state.
     */
    override fun invoke(it: InfoDialog) {
    }
}
