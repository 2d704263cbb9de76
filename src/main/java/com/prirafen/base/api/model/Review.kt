/*
 * Builds four mutable, top-level filter option lists for reviews, each pairing a display label
 * with an enum's code. The first entry of every list passes true as a third FilterItem argument,
 * which the other entries omit.
 */
package com.prirafen.base.api.model

import unnamed.FilterItem

/**
 * RecommendTag.ALL has a null value, so the All option carries no recommendation code.
 */
val recommendTagValues = mutableListOf(
    FilterItem("All", RecommendTag.ALL.value, true),
    FilterItem("Recommended", RecommendTag.RECOMMENDED.value),
    FilterItem("Mixed Feelings", RecommendTag.MIXED_FEELINGS.value),
    FilterItem("Not Recommended", RecommendTag.NOT_RECOMMENDED.value),
)

val spoilerTagValues = mutableListOf(
    FilterItem("All", SpoilerTag.ALL.value, true),
    FilterItem("No Spoiler", SpoilerTag.NO_SPOILER.value),
    FilterItem("A Few Spoilers", SpoilerTag.A_FEW_SPOILERS.value),
    FilterItem("Spoiler", SpoilerTag.SPOILER.value),
)

val reviewerTagValues = mutableListOf(
    FilterItem("All", ReviewerTag.ALL.value, true),
    FilterItem("Reviewer Following", ReviewerTag.REVIEWER_FOLLOWING.value),
    FilterItem("Famous Reviewer", ReviewerTag.FAMOUS_REVIEWER.value),
)

val reviewOrderByValues = mutableListOf(
    FilterItem("Newest", ReviewOrderBy.NEWEST.value, true),
    FilterItem("Most Reaction", ReviewOrderBy.MOST_REACTION.value),
)
