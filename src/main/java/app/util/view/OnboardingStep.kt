/*
 * Lists the onboarding steps in the order they are shown and numbered.
 */
package app.util.view

enum class OnboardingStep {
  /**
   * 自動繳納路邊停車費
   */
  SETUP_ON_STREET_AUTO_PAY,

  /**
   * 註冊車牌號碼
   */
  SETUP_CAR_PLATE,

  /**
   * 登錄信用卡
   */
  SETUP_CREDIT_CARD
}
