package app.api.request

import com.google.gson.annotations.SerializedName

/** Body of `POST wallets/password/enable` and `.../disable`. */
data class WalletPasswordRequest(@SerializedName("password") private val password: String)

/** Body of `POST wallets/password/auth`. */
data class WalletPasswordAuthRequest(@SerializedName("password") private val password: String)

/** Body of `POST wallets/password`: the current password and the new one. */
data class WalletPasswordResetRequest(@SerializedName("password") private val password: String,
                                      @SerializedName("new_password") private val newPassword: String)
