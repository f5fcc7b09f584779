package app.config

/** The payment key of the alpha environment's links (a setting, empty unless given). */
class AlphaEnvironmentConfig {
    val paymentKey: String = System.getProperty("app.alphaPaymentKey", "")
}

/** The payment key of the production environment's links (a setting, empty unless given). */
class ProdEnvironmentConfig {
    val paymentKey: String = System.getProperty("app.prodPaymentKey", "")
}
