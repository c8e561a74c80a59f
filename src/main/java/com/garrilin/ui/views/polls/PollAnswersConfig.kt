/*
 * Holds the colours and the font size and unit that PollAnswerAdapter applies to each answer row.
 * createDefault takes every value from app resources. createFromPoll prefers the poll's own button
 * colours and font size and falls back to the same resources field by field.
 */
package com.garrilin.ui.views.polls

import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.util.TypedValue.COMPLEX_UNIT_SP
import com.garrilin.R
import com.garrilin.models.polls.Poll
import com.garrilin.utils.StringUtil
import com.garrilin.utils.StringUtil.parseColor

/**
 * answerFontUnit is a TypedValue unit passed with answerFontSize to setTextSize.
 */
class PollAnswersConfig(
    val accentColor: Int,
    val baseColor: Int,
    val answerFontSize: Float,
    val answerFontColor: Int,
    val answerFontUnit: Int
) {
    companion object {
        fun createDefault(context: Context): PollAnswersConfig {
            val accentColor = context.getColor(R.color.default_poll_answer_selection_color)
            val baseColor = context.getColor(R.color.default_poll_answer_nonselected_color)
            val answerFontColor = context.getColor(R.color.default_poll_answer_text_color)
            // getDimension returns pixels, hence the PX unit.
            val answerFontSize = context.resources.getDimension(R.dimen.poll_answer_size)
            return PollAnswersConfig(accentColor, baseColor, answerFontSize, answerFontColor, COMPLEX_UNIT_PX)
        }

        fun createFromPoll(poll: Poll, context: Context): PollAnswersConfig {
            // Each parsed poll colour may be null; null falls back to the matching resource
            // colour.
            val pollAccentColor = poll.activeButtonBackgroundColor.parseColor()
            val accentColor = pollAccentColor ?: context.getColor(R.color.default_poll_answer_selection_color)
            val pollBaseColor = poll.inactiveButtonBackgroundColor.parseColor()
            val baseColor = pollBaseColor ?: context.getColor(R.color.default_poll_answer_nonselected_color)
            val pollAnswerFontColor = poll.inactiveButtonFontColor.parseColor()
            val answerFontColor = pollAnswerFontColor ?: context.getColor(R.color.default_poll_answer_text_color)
            // A nonzero poll font size is used in sp. For example, 16 gives 16 sp, while 0 gives
            // the resource dimension in px.
            val answerFontSize = if (poll.inactiveButtonFontSize.toFloat() != 0f)
                poll.inactiveButtonFontSize.toFloat() else context.resources.getDimension(R.dimen.poll_answer_size)
            val answerFontUnit = if (poll.inactiveButtonFontSize.toFloat() != 0f) COMPLEX_UNIT_SP else COMPLEX_UNIT_PX
            return PollAnswersConfig(accentColor, baseColor, answerFontSize, answerFontColor, answerFontUnit)
        }
    }
}
