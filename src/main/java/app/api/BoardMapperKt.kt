/*
 * Converts a deserialized board into the domain Board. Each nullable attribute is copied as it is,
 * so a missing value stays null.
 */
package app.api

import com.cylemex.autopass.domain.model.Board

/**
 * The attributes are rebuilt one by one into Board.Attributes, with removeAdsAfterClick renamed to
 * displayBehavior. The action is converted last through toAction.
 */
fun ApiBoard.toBoard() = Board(
    id = id,
    sort = sort,
    attributes = Board.Attributes(
        title = attributes.title,
        titleColor = attributes.titleColor,
        subtitle = attributes.subtitle,
        subtitleColor = attributes.subtitleColor,
        buttonText = attributes.buttonText,
        buttonTextColor = attributes.buttonTextColor,
        buttonBackgroundColor = attributes.buttonBackgroundColor,
        buttonImageColor = attributes.buttonImageUrl,
        backgroundColor = attributes.backgroundColor,
        imageUrl = attributes.imageUrl,
        displayBehavior = attributes.removeAdsAfterClick,
        poiDescription = attributes.poiDescription,
        tag = attributes.tag,
        tagColor = attributes.tagColor,
        backgroundGradientStartColor = attributes.backgroundGradientStartColor,
        backgroundGradientEndColor = attributes.backgroundGradientEndColor,
        cityId = attributes.cityId,
        borderColor = attributes.borderColor,
    ),
    action = action.toAction()
)
