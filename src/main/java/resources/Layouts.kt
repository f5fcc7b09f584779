package resources

import com.cylemex.autopass.R

/** The layouts the core base classes inflate. */
object Layouts {
    val loadingDialog = R.layout.dialog_loading
}
