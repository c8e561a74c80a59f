/*
 * Holds one poll's question, answers, styling and voting settings as a Serializable data class, so
 * the whole poll can be passed around as one object. hasUserVoted derives vote state from two
 * sources: a session flag and the per-answer votedByUser flags.
 */
package com.garrilin.models.polls

import java.io.Serializable

/**
 * Only id is required, and the data class's equality covers every constructor property, including
 * the mutable flags.
 */
data class Poll (
        var id: String,
        var question: String? = null,
        var showVoters: Boolean = false,
        var showResultsAfterVote: Boolean = false,
        var oneTimeVote: Boolean = false,
        var dismissAfterVote: Boolean = false,
        var overlay: Boolean = false,
        var pollAnswer: List<PollAnswer>? = null,
        var sponsorImage: String? = null,
        var totalVoters: Long = 0,
        var isVisible: Boolean = false,
        var acceptingVotes: Boolean = false,
        var questionFontColor: String? = null,
        var questionFontSize: Int = 0,
        var pollBackgroundColor: String? = null,
        var activeButtonFontColor: String? = null,
        var activeButtonFontSize: Int = 0,
        var activeButtonBackgroundColor: String? = null,
        var inactiveButtonFontColor: String? = null,
        var inactiveButtonFontSize: Int = 0,
        var inactiveButtonBackgroundColor: String? = null,
        var adLoadbalancingWeight: Int = 0,
        var isRetrievedX: Boolean = false,
        var isVotedInSessionX: Boolean = false,
        var startPollAfterSeconds: Int? = null): Serializable {


    /**
     * Returns true if the session flag is set or any answer has votedByUser set.
     */
    fun hasUserVoted(): Boolean {
        if (isVotedInSessionX) return true

        // A null or empty answer list counts as not voted.
        pollAnswer?.let {
            for (answer in it)
                if (answer.votedByUser) return true
        }

        return false
    }
}
