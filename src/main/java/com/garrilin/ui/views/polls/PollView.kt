package com.garrilin.ui.views.polls

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ViewPollBinding
import com.garrilin.models.polls.Poll
import com.garrilin.utils.StringUtil
import com.garrilin.utils.StringUtil.parseColor

/**
 * Custom view which displays a Poll with its question, voters, sponsor image and answers
 */
class PollView @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewPollBinding
    private val defaultBackgroundColor: Int
    private val defaultQuestionColor: Int
    private val defaultQuestionSize: Float
    /**
     * Lateinit: reading this or poll before setPollForView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pollVoteInteractor: (Poll) -> Unit
    lateinit var poll: Poll
    init
    {
        //inflate
        val inflater = LayoutInflater.from(context)
        binding = ViewPollBinding.inflate(inflater, this, true)
        defaultBackgroundColor = context.getColor(R.color.default_poll_bg_color)
        defaultQuestionColor = context.getColor(R.color.default_poll_question_color)
        // getDimension returns pixels, so this fallback is applied with COMPLEX_UNIT_PX, not SP.
        defaultQuestionSize = context.resources.getDimension(R.dimen.poll_question_size)
    }

    /**
     * Display data to the view
     */
    fun setPollForView(poll: Poll, pollVoteInteractor: (Poll) -> Unit) {
        this.poll = poll
        setPollTitle(poll)
        setPollQuestion(poll)
        setBackground(poll.pollBackgroundColor)
        setVoters(poll)
        setImage(poll)
        // setAnswers runs before setInteractor, which works because the vote callback reads
        // pollVoteInteractor only when a vote happens, not when the adapter is built.
        setAnswers(poll)
        setInteractor(pollVoteInteractor)
    }

    /**
     * Sets the background tint of this view, falling back to the default color if none could be parsed
     */
    private fun setBackground(backgroundColor: String?) {
        val parsedColor = backgroundColor.parseColor()
        if (parsedColor != null) {
            binding.itemPollBackground.backgroundTintList = ColorStateList.valueOf(parsedColor)
        } else {
            binding.itemPollBackground.backgroundTintList = ColorStateList.valueOf(defaultBackgroundColor)
        }
    }

    /**
     * Sets question text with its properties
     * @param poll is the item for which we set the properties
     */

    private fun setPollQuestion(poll: Poll) {
        val pollQuestion = binding.itemPollQuestion

        val parsedColor = poll.questionFontColor.parseColor()
        if (parsedColor != null) {
            pollQuestion.setTextColor(parsedColor)
        } else {
            pollQuestion.setTextColor(defaultQuestionColor)
        }

        val questionFontSize = poll.questionFontSize
        // A font size of 0 means none was given; nonzero sizes are treated as sp, e.g. 18 becomes
        // 18sp.
        if (questionFontSize != 0) {
            pollQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, questionFontSize.toFloat())
        } else {
            pollQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultQuestionSize)
        }

        pollQuestion.text = poll.question
    }


    /**
     * Hides the poll title
     */
    private fun setPollTitle(poll: Poll) {
        // The title is always hidden, whatever the poll contains.
        binding.itemPollTitle.visibility = View.GONE
    }

    /**
     * Setting number of voters. The number of voters is visible only if the poll allows it. Else, it is GONE.
     */

    private fun setVoters(poll: Poll) {
        if (poll.showVoters) {
            binding.itemPollVoters.visibility = View.VISIBLE
            // The count and the "votes" string are joined with nothing between them, so any
            // spacing must come from the string itself.
            val text = "${poll.totalVoters}" + AppController.getStringsMap().get("votes").toString()
            binding.itemPollVoters.text = text
        }else{
            binding.itemPollVoters.visibility = View.GONE
        }

    }

    /**
     * Load image sponsor to the imageView
     */

    private fun setImage(poll: Poll) {
        val image = poll.sponsorImage
        if (!image.isNullOrEmpty()) {
            Glide.with(this)
                    .load(image)
                    .into(binding.itemPollImage)
        } else {
            // With a null or empty sponsor image, the image view is removed from layout instead of
            // left blank.
            binding.itemPollImage.visibility = View.GONE
        }
    }

    /**
     * Setting interactor
     */

    private fun setInteractor(pollVoteInteractor: (Poll) -> Unit) {
        this.pollVoteInteractor = pollVoteInteractor
    }

    /**
     * Sets up the answers list, refreshing it and notifying the interactor on vote,
     * and showing a server error message on failure
     */

    private fun setAnswers(poll: Poll) {
        val linearLayoutManager = LinearLayoutManager(binding.itemPollAnswersRv.context,
                LinearLayoutManager.VERTICAL,
                false)
        //styling of the answers is derived from the poll
        val answersConfig = PollAnswersConfig.createFromPoll(poll, context)
        val pollAnswerAdapter = PollAnswerAdapter(poll, { votedPoll ->
            binding.itemPollAnswersRv.adapter?.notifyDataSetChanged()
            // Reads the property at call time, so whichever interactor is set last gets the vote.
            this.pollVoteInteractor(votedPoll)
        }, {
            // The error Snackbar shows only if a "server_error" string exists; otherwise the
            // failure is silent.
            val string = AppController.getStringsMap()["server_error"] as String?
            if (string != null) {
                Snackbar.make(this@PollView, string, Snackbar.LENGTH_SHORT).show()
            }
        },answersConfig)
        // A limit of 0 means view type 1 is never kept for reuse, so each of those rows is
        // inflated fresh.
        binding.itemPollAnswersRv.recycledViewPool.setMaxRecycledViews(1, 0)
        binding.itemPollAnswersRv.layoutManager = linearLayoutManager
        binding.itemPollAnswersRv.adapter = pollAnswerAdapter
    }
}
