package app.view

import app.base.BaseView

/**
 * View contract based on [BaseView].
 */
interface ViewContract : BaseView
