package wallet

import java.io.Serializable

/** Why the wallet password screen is opened; passed in the intent's "flow" extra. */
enum class WalletPasswordFlow : Serializable {
    New, Auth, Reset, DisablePassword, EnableBiometric, DisableBiometric
}
