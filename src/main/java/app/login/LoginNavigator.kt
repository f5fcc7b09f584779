/*
 * Login navigation contract with no members beyond those of BaseView.
 */
package app.login

import app.base.BaseView

interface LoginNavigator : BaseView
