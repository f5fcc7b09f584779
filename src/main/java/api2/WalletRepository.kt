package api2

import io.reactivex.Completable

/** The wallet password (checked by the backend) and the local switch for unlocking with biometrics. */
interface WalletRepository {
    fun authWalletPassword(password: String): Completable
    fun enableWalletPassword(password: String): Completable
    fun resetWalletPassword(password: String, newPassword: String): Completable
    fun isEnableBiometric(): Boolean
    fun setEnableBiometric(enabled: Boolean)
}
