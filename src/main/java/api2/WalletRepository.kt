package api2

import io.reactivex.Completable

/** The wallet password (checked by the backend) and the local switch for unlocking with biometrics. */
interface WalletRepository {
    fun verifyPassword(password: String): Completable
    fun createPassword(password: String): Completable
    fun changePassword(oldPassword: String, newPassword: String): Completable
    fun isBiometricEnabled(): Boolean
    fun setBiometricEnabled(enabled: Boolean)
}
