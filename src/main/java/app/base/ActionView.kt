package app.base

/**
 * A screen that runs the actions presenters hand it (dialogs, links, navigation): the BaseView
 * contract, which BaseActivity implements for every screen built on it.
 */
interface ActionView : BaseView
