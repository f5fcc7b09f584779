package app.network.connection

import Bb.Interceptor
import Bb.Response
import Hb.RealInterceptorChain
import java.io.IOException

/**
 * Opens an exchange for the call and proceeds with the request on a chain that carries it.
 */
object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as RealInterceptorChain

    val exchange = realChain.call.initExchange(realChain)

    // The exchange is set on a copy of the chain, and later interceptors proceed with that copy.
    return realChain.copy(exchange = exchange).proceed(realChain.request)
  }
}
