package resources

import com.cylemex.autopass.R

/** The texts the core base classes show. */
object Strings {
    val genericError = R.string.common_msg_error_default
}
