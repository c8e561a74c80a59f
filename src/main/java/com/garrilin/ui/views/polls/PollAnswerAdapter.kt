/*
 * A RecyclerView adapter with one row per poll answer. Each bind styles the row from config and
 * runs calculatePercentage on the current poll. Bars and percentages stay hidden until the user
 * has voted in this session, or until the poll's one-time-vote and show-results flags allow them.
 * A tap from an allowed user marks the poll as voted and sends the vote on the IO dispatcher. On
 * the main thread, a success swaps in the server's poll and answers and calls onVotePollSuccess. A
 * failure clears the flag and calls onVotePollError. The adapter never calls any notify method
 * itself.
 */
package com.garrilin.ui.views.polls

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemPollAnswerBinding
import com.garrilin.models.polls.Poll
import com.garrilin.models.polls.PollAnswer
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garrilin.api.RetrofitManager

class PollAnswerAdapter(
    var poll: Poll,
    val onVotePollSuccess: (Poll) -> Unit,
    val onVotePollError: () -> Unit,
    val config: PollAnswersConfig
) : RecyclerView.Adapter<PollAnswerAdapter.ViewHolder>() {

    companion object {
        const val VIEW_TYPE = 1
    }

    /**
     * Throws at construction if the poll has no answer list; it is replaced together with poll
     * after a successful vote.
     */
    var answers: List<PollAnswer> = poll.pollAnswer!!

    inner class ViewHolder(val binding: ItemPollAnswerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPollAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Marking the holder not recyclable keeps views with running animations and changed
        // gravity from being handed to another position.
        holder.setIsRecyclable(false)

        val pollAnswer = answers[position]

        setBackgroundColors(holder)

        setAnswer(holder, pollAnswer)

        // Read before calculatePercentage, which mutates this same poll and returns it, so newPoll
        // is the same object as poll at bind time.
        val userHasVoted: Boolean = poll.hasUserVoted()
        val newPoll = calculatePercentage(poll)

        // Users who logged in with skip, or whose features lack insidePollsOption == true, only
        // get a toast. An explicit false shows the purchase message, and any other case shows the
        // register message. For example, a skip login with the option true shows register_to_vote.
        holder.itemView.setOnClickListener {
            val availableFeatures = PreferencesManager.getAvailableFeatures()
            val insidePollsOption = availableFeatures?.insidePollsOption

            if (PreferencesManager.getLoggedWithSkip() || insidePollsOption != true) {
                if (insidePollsOption == false){
                    val msg: String =
                        AppController.stringsMap["purchase_plan_to_vote"].toString()
                    Toast.makeText(AppController.mInstance.applicationContext,msg,Toast.LENGTH_LONG).show()

                } else {
                    val msg: String = AppController.stringsMap["register_to_vote"].toString()
                    Toast.makeText(AppController.mInstance.applicationContext,msg,Toast.LENGTH_LONG).show()
                }
            } else {
                // voteInPoll sets this flag on the same object before the request, so further taps
                // are ignored while the vote is pending.
                if (!newPoll.isVotedInSessionX) {
                    voteInPoll(pollAnswer)
                }
            }
        }

        if (!newPoll.isVotedInSessionX) {
            holder.binding.itemPollAnswerProgress.visibility = View.GONE
        } else {
            animateShowPercentage(holder, newPoll.pollAnswer!![position])
            hideBorder(holder)
            slideAnswersToStart(holder)
        }

        // Results stay shown and the row stops being clickable only when the user has voted (now
        // or earlier), the poll is one-time-vote and it shows results after voting; otherwise bind
        // ends here.
        if (!(newPoll.isVotedInSessionX || userHasVoted) || !newPoll.oneTimeVote || !newPoll.showResultsAfterVote) {
            return
        }

        animateShowPercentage(holder, newPoll.pollAnswer!![position])
        hideBorder(holder)
        slideAnswersToStart(holder)
        holder.binding.itemPollAnswerWrapper.isClickable = false
    }

    private fun setAnswer(holder: ViewHolder, pollAnswer: PollAnswer) {
        holder.binding.itemPollAnswerText.text = pollAnswer.answer
        holder.binding.itemPollAnswerText.setTextSize(config.answerFontUnit, config.answerFontSize)
        holder.binding.itemPollAnswerPercent.setTextColor(config.answerFontColor)
        holder.binding.itemPollAnswerText.setTextColor(config.answerFontColor)
    }

    private fun setBackgroundColors(holder: ViewHolder) {
        holder.binding.itemPollAnswerProgress.apply {
            progressBackgroundTintList = ColorStateList.valueOf(config.baseColor)
            progressTintList = ColorStateList.valueOf(config.accentColor)
        }

        holder.binding.itemPollAnswerPercentWrapper.backgroundTintList = ColorStateList.valueOf(config.accentColor)
        holder.binding.itemPollAnswerPercentBackground.backgroundTintList = ColorStateList.valueOf(config.baseColor)
    }

    /**
     * The 1 ms post runs the gravity change in a later main-thread message. beginDelayedTransition
     * on the wrapper's parent animates the move to START.
     */
    private fun slideAnswersToStart(holder: ViewHolder) {
        Handler(Looper.getMainLooper()).postDelayed({
            TransitionManager.beginDelayedTransition(holder.binding.itemPollAnswerPercentWrapper.parent as ViewGroup)
            holder.binding.itemPollAnswerPercentWrapper.apply {
                gravity = Gravity.START
            }
        }, 1)
    }

    /**
     * ofInt with a single value animates progress from the bar's current value to percentageX over
     * 500 ms, and the update listener mirrors each frame into the text as "N%".
     */
    private fun animateShowPercentage(holder: ViewHolder, answer: PollAnswer) {
        holder.binding.itemPollAnswerProgress.visibility = View.VISIBLE
        holder.binding.itemPollAnswerPercentBackground.background = null

        //Progress animation
        ObjectAnimator.ofInt(holder.binding.itemPollAnswerProgress, "progress", answer.percentageX).apply {
            addUpdateListener {
                holder.binding.itemPollAnswerPercent.text = "${it.animatedValue as Int}%"
            }
            holder.binding.itemPollAnswerPercent.visibility = View.VISIBLE
        }.setDuration(500).start()
    }

    /**
     * ArgbEvaluator blends the wrapper tint from the accent colour to fully transparent over 450
     * ms.
     */
    private fun hideBorder(holder: ViewHolder) {
        //Border hide animation
        ValueAnimator().apply {
            setObjectValues(config.accentColor, Color.parseColor("#00000000"))
            setEvaluator(ArgbEvaluator())
            duration = 450
            addUpdateListener { valueAnimator ->
                holder.binding.itemPollAnswerPercentWrapper.backgroundTintList =
                    ColorStateList.valueOf(valueAnimator.animatedValue as Int)
            }
        }.start()
    }

    private fun voteInPoll(pollAnswer: PollAnswer) {
        poll.isVotedInSessionX = true

        CoroutineScope(Dispatchers.IO).launch {
            // Runs off the main thread; the Result is then handled on Main, where exactly one of
            // the success or failure branches applies.
            val result = RetrofitManager.getInstance().apiAuthInterface.votePoll(pollAnswer.id, poll.id)
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    var polls = calculatePercentage(result.getOrThrow())
                    // The server returns a new Poll object, so the session flag must be set again
                    // on it.
                    polls.isVotedInSessionX = true
                    poll = polls
                    answers = polls.pollAnswer!!

                    onVotePollSuccess(poll)
                }
                if (result.exceptionOrNull() != null) {
                    poll.isVotedInSessionX = false
                    onVotePollError()
                }
            }
        }
    }

    /**
     * Mutates each answer's percentageX in place and returns the same poll.
     */
    fun calculatePercentage(poll: Poll): Poll {
        val TVoters = poll.totalVoters

        var totalPercentage = 0
        // The last answer takes the remainder so the percentages add up to 100
        poll.pollAnswer?.forEachIndexed { index, pollAnswer ->
            if (index != poll.pollAnswer!!.size - 1 && TVoters > 0) {
                // Integer division truncates, so with 3 total voters and 1 vote each, the first
                // two get 33 and the last gets 34. With zero total voters, every answer falls to
                // the else branch and gets 100.
                pollAnswer.percentageX = (pollAnswer.voters * 100 / TVoters).toInt()
                totalPercentage += pollAnswer.percentageX

            } else {
                pollAnswer.percentageX = 100 - totalPercentage
            }
        }
        return poll
    }

    override fun getItemCount() = answers.size

    /**
     * Every row uses the single ItemPollAnswerBinding layout.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE
    }
}
