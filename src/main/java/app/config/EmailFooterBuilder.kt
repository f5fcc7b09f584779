package app.config

import android.os.Build
import android.text.Html
import android.text.Spanned

/** The device lines put into e-mails to customer service, so a report says where it came from. */
object EmailFooterBuilder {
    @JvmField val footerText: String =
        "\n\n-----\n裝置：${Build.MANUFACTURER} ${Build.MODEL}\nAndroid ${Build.VERSION.RELEASE}\n環境：${AppConfig.environment}\n-----\n\n"

    fun getFooterText(): String = footerText

    fun buildEmailHtml(content: String): Spanned =
        Html.fromHtml(content + footerText.replace("\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY)
}
