/*
 * Requests an OTP for a mobile number through AuthUseCase and reads bootstrap data.
 */
package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase

class OnboardingUseCase(
	private val authUseCase: AuthUseCase,
	private val repository: AutopassService,
)
{
	fun requestOtp(mobile: String) = authUseCase.fetchOtp(mobile)
	
	fun getBootstrap() = repository.getBootstrap()
}
