/*
 * Marker interface: it extends BaseView and declares no members of its own.
 */
package app.bottomsheet

import app.base.BaseView

interface DialogMarker : BaseView
