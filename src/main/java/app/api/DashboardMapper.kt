/*
 * Converts the Gson-parsed card overview into the domain Dashboard. The consumption amounts become
 * the summary. Each card group, its cards and their content lines are mapped one-to-one and keep
 * their list order.
 */
package app.api

import com.cylemex.autopass.domain.model.Dashboard

/**
 * API用のモデルをdomain用のモデルにマッピング
 */

internal fun ApiCardOverview.toDashboard() =
    Dashboard(summary = summary.toSummary(), cardGroups = cardGroups.map { it.toCardGroup() })

/**
 * Copies last month's and this month's amounts unchanged, with no conversion or formatting.
 */
private fun ConsumptionAmounts.toSummary() =
    Dashboard.Summary(
        lastMonthConsumptionAmount = lastMonthConsumptionAmount,
        thisMonthConsumptionAmount = thisMonthConsumptionAmount
    )

/**
 * A null group title passes through as null.
 */
private fun CardGroup.toCardGroup() =
    Dashboard.CardGroup(
        title = title,
        cards = cards.map { it.toCard() },
    )

/**
 * Every field keeps its name, and contents are mapped in their original order.
 */
private fun ApiSection.toCard() =
    Dashboard.Card(
        title = this.title,
        titleColor = this.titleColor,
        iconUrl = this.iconUrl,
        comment = this.comment,
        contents = this.contents.map { it.toCardContent() }
    )

private fun CardContent.toCardContent() =
    Dashboard.Card.Content(
        title = title,
        subtitle = subtitle
    )
