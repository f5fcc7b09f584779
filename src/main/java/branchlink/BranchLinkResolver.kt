/*
 * Turns a link into the deep link it points to by asking the Branch API, and emits Uri.EMPTY when
 * it cannot. Hosts that fail the pattern check get Uri.EMPTY at once without a request. The host
 * picks which environment's key is sent. The request runs through OkHttp's callback, and network,
 * body and JSON failures all end in onSuccess(Uri.EMPTY) rather than an error. Once the response
 * parses as JSON, the original link is also saved to preferences.
 */
package branchlink

import android.net.Uri

import app.config.AlphaEnvironmentConfig
import app.config.ProdEnvironmentConfig
import tracking.Coordinator
import logging.Logger as Logger2

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import io.reactivex.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException

/** The resolver under the name its callers use. */
object BranchLinkResolver {
    /**
     * Delegates to the package-level resolve. Single.create defers the work, so nothing is
     * requested until the returned Single is subscribed.
     */
    fun resolve(uri: Uri?): Single<Uri> = branchlink.resolve(uri)
}

// Resolves a branch link to the deep link it points to, or Uri.EMPTY
fun resolve(uri: Uri?) = Single.create<Uri> {
    // A URI with no host passes this check, because the null-safe call yields null rather than
    // false.
    if (uri == null || uri.host?.matches("parkapp.*..example".toRegex()) == false) {
        it.onSuccess(Uri.EMPTY)
        return@create
    }
    // Only the two listed hosts use the production key. Every other host that passed the pattern
    // check uses the alpha key.
    val branchKey = when (uri.host) {
        "parkapp.app.example", "parkapp-alternate.app.example" -> ProdEnvironmentConfig().paymentKey
        else -> AlphaEnvironmentConfig().paymentKey
    }
    val callLinkApiRequest = Request.Builder()
        .url("https://api2.branch.io/v1/url?url=${Uri.encode(uri.toString())}&branch_key=$branchKey")
        .build()
    // A new client is built for each call. The callbacks run on OkHttp's threads, not the
    // subscriber's.
    FirebasePerfOkHttpClient.enqueue(OkHttpClient.Builder()
        .build()
        .newCall(callLinkApiRequest), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                it.onSuccess(Uri.EMPTY)
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body?.string()
                Logger2.debug("branch io response=$responseBody")
                if (responseBody == null) {
                    it.onSuccess(Uri.EMPTY)
                    return
                }
                val deepLinkPlacer = try {
                    JSONObject(responseBody)
                } catch (e: Exception) {
                    it.onSuccess(Uri.EMPTY)
                    return
                }
                // The link is stored only after the body parses as JSON, even if the data.uri
                // lookup below then fails.
                logReferringLink(uri.toString())
                try {
                    val deeplink = deepLinkPlacer.getJSONObject("data").getString("uri")
                    val parseUri = Uri.parse(deeplink.substringBefore("&"))
                    // For this host, the ticket number from the original link's tkt_no parameter
                    // is carried over to the deep link.
                    if (parseUri.host == "street_parking_taoyuan_query_pay_with_ticket_no") {
                        val appendUri = uri.getQueryParameter("tkt_no")
                        it.onSuccess(parseUri.buildUpon().appendQueryParameter("tkt_no", appendUri).build())
                    } else {
                        it.onSuccess(parseUri)
                    }
                } catch (e: Exception) {
                    it.onSuccess(Uri.EMPTY)
                }
            }

            private fun logReferringLink(referringLink: String) {
                Logger2.debug("branch io referringLink=$referringLink")
                Coordinator().preferences().referringLink = referringLink
            }
        })
}
