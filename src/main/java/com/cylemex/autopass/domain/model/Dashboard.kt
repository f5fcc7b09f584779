/*
 * Immutable display model for a dashboard: a summary of last and this month's consumption amounts,
 * kept as preformatted strings, plus optionally titled groups of cards, each with title and
 * subtitle content rows.
 */
package com.cylemex.autopass.domain.model

data class Dashboard(
  val summary: Summary,
  val cardGroups: List<CardGroup>
) {
  data class Summary(
    val lastMonthConsumptionAmount: String,
    val thisMonthConsumptionAmount: String
  )

  data class CardGroup(
    val title: String?,
    val cards: List<Card>
  )

  data class Card(
    val title: String,
    val titleColor: String,
    val contents: List<Content>,
    val iconUrl: String?,
    val comment: String?
  ) {
    data class Content(
      val title: String,
      val subtitle: String
    )
  }
}
