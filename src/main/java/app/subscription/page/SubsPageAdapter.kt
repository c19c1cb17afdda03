/*
 * Shows a subscription paywall page as a RecyclerView list item, built from BannerState values
 * under the alias SubsPageUi. Only the Subs001 ready state is supported: it maps to view type 1,
 * which creates a BannerViewHolder, and the same adapter-level bind routine redraws the switch,
 * the plan buttons, the labels and the continue button from the item's bannerUi. The holder wires
 * every click to the callbacks given to the adapter at construction. DiffCallback treats any two
 * Subs001 items as the same row, so a new state updates the existing page in place.
 */
package app.subscription.page

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.ChatClickListener
import app.chat.DialogActionClickListener
import app.chat.FragmentActionClickListener
import app.chat.ScreenActionClickListener
import app.fragment.toText
import app.ui.ClickAction
import app.ui.binding.ItemSubsPageBinding
import app.ui.helpers.bindTextOrHide
import app.ui.helpers.layoutInflater
import app.ui.helpers.getSystemBarInsets
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.banner.model.SelectiveBannerUi
import app.banner.model.BannerState as SubsPageUi

class SubsPageAdapter(
    private val onCloseBannerClicked: () -> Unit,
    private val onFreeTrialClicked: (Boolean) -> Unit,
    private val onYearlySubsClicked: () -> Unit,
    private val onWeeklySubsClicked: () -> Unit,
    private val onContinueClicked: () -> Unit,
    private val onContinueLongClicked: () -> Unit,
    private val onTermsOfUseClicked: () -> Unit,
    private val onPrivacyPolicyClicked: () -> Unit,
) : ListAdapter<SubsPageUi, SubsPageAdapter.PageViewHolder>(DiffCallback()) {

    /**
     * Subs001 is the only item type with a view type; any other BannerState submitted to the list
     * throws as soon as RecyclerView asks for its type.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SubsPageUi.ReadyState.Subs001 -> 1
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Both bind entry points funnel into bindPayloads, so a full bind and a partial bind run
        // the same code. Each call redraws the whole page from the current item.
        bindPayloads(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: PageViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindPayloads(holder, position, payloads)
    }

    private fun bindPayloads(
        holder: PageViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        val item = getItem(position)
        // BannerViewHolder is the only holder onCreateViewHolder produces, so this branch handles
        // every bound row.
        when (holder) {
            is BannerViewHolder -> {
                item as SubsPageUi.ReadyState.Subs001
                val selectiveBannerUi = item.bannerUi
                holder.binding.freeTrialSwitch.also { toggle ->
                    toggle.isVisible =
                        selectiveBannerUi.hasWeeklyTrial && selectiveBannerUi.hasYearlyTrial
                    toggle.isChecked = selectiveBannerUi.isTrialSelected
                    if (toggle.isChecked) {
                        toggle.setText(R.string.subs_free_trial_enabled)
                    } else {
                        toggle.setText(R.string.subs_free_trial_enable)
                    }
                }
                holder.binding.subsYearlyBtn.also {
                    // The yearly and weekly buttons always hold opposite checked states, and each
                    // indicator copies its button. This way exactly one plan looks selected.
                    it.isChecked = !selectiveBannerUi.isWeeklySubsSelected
                    holder.binding.subsYearlyBtnIndicator.isChecked = it.isChecked
                }
                holder.binding.subsWeeklyBtn.also {
                    it.isChecked = selectiveBannerUi.isWeeklySubsSelected
                    holder.binding.subsWeeklyBtnIndicator.isChecked = it.isChecked
                }
                holder.binding.subsYearlyBtn.text =
                    holder.buildSubtitle(selectiveBannerUi.yearlySelection)
                holder.binding.subsWeeklyBtn.text =
                    holder.buildSubtitle(selectiveBannerUi.weeklySelection)
                // These label backgrounds read the checked state the plan buttons were given just
                // above, so those assignments must run first.
                holder.binding.saveMoneyLabel.also {
                    it.bindTextOrHide(selectiveBannerUi.saveMoneyLabel)
                    if (holder.binding.subsYearlyBtn.isChecked) {
                        it.setBackgroundResource(R.drawable.bg_subs_label_selected)
                    } else {
                        it.setBackgroundResource(R.drawable.bg_subs_label_unselected)
                    }
                }
                holder.binding.trialDaysLabel.also {
                    it.bindTextOrHide(selectiveBannerUi.trialDaysLabel)
                    if (holder.binding.subsWeeklyBtn.isChecked) {
                        it.setBackgroundResource(R.drawable.bg_subs_label_selected)
                    } else {
                        it.setBackgroundResource(R.drawable.bg_subs_label_unselected)
                    }
                }
                holder.binding.continueBtn.also {
                    // The trial label needs the switch to be both checked and visible. Example:
                    // hasWeeklyTrial true, hasYearlyTrial false and isTrialSelected true leave the
                    // switch hidden but checked, so the button shows the subscribe text.
                    if (holder.binding.freeTrialSwitch.isChecked && holder.binding.freeTrialSwitch.isVisible) {
                        it.setText(R.string.subs_start_trial_plan)
                    } else {
                        it.setText(R.string.subs_subscribe)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PageViewHolder {
        val layoutInflater = parent.layoutInflater
        return when (viewType) {
            // The inflated page is attached with attachToParent false, as RecyclerView requires,
            // and receives every adapter callback.
            1 -> BannerViewHolder(
                binding = ItemSubsPageBinding.inflate(layoutInflater, parent, false),
                onCloseBannerClicked = onCloseBannerClicked,
                onFreeTrialClicked = onFreeTrialClicked,
                onYearlySubsClicked = onYearlySubsClicked,
                onWeeklySubsClicked = onWeeklySubsClicked,
                onContinueClicked = onContinueClicked,
                onContinueLongClicked = onContinueLongClicked,
                onTermsOfUseClicked = onTermsOfUseClicked,
                onPrivacyPolicyClicked = onPrivacyPolicyClicked,
            )
            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    abstract class PageViewHolder(
        binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class BannerViewHolder(
        val binding: ItemSubsPageBinding,
        val onCloseBannerClicked: () -> Unit,
        val onFreeTrialClicked: (Boolean) -> Unit,
        val onYearlySubsClicked: () -> Unit,
        val onWeeklySubsClicked: () -> Unit,
        val onContinueClicked: () -> Unit,
        private val onContinueLongClicked: () -> Unit,
        val onTermsOfUseClicked: () -> Unit,
        val onPrivacyPolicyClicked: () -> Unit,
    ) : PageViewHolder(binding) {
        init {
            binding.root.also {
                // The cast requires the item to be inflated with an Activity context; any other
                // context throws ClassCastException here.
                val decorView = (it.context as Activity).window.decorView
                // Align the status bar guideline with the system bar inset
                val systemBarInsets =
                    decorView.getSystemBarInsets(ViewCompat.getRootWindowInsets(decorView))
                // System bar insets are read once when the holder is created, pushing content
                // below the status bar. Inset changes after that are not applied to this
                // guideline.
                binding.guidelineStatusBar.setGuidelineBegin(
                    systemBarInsets.top,
                )
                binding.closeBtn.setOnClickListener { onCloseBannerClicked() }
                // The callback receives the switch's checked state as read when the click listener
                // runs. The displayed label only changes when a new state is bound.
                binding.freeTrialSwitch.setOnClickListener {
                    onFreeTrialClicked(binding.freeTrialSwitch.isChecked)
                }
                binding.subsYearlyBtn.setOnClickListener(DialogActionClickListener(this, 6))
                binding.subsYearlyBtnIndicator.setOnClickListener(ScreenActionClickListener(this, 3))
                binding.subsWeeklyBtn.setOnClickListener(ChatClickListener(this, 5))
                binding.subsWeeklyBtnIndicator.setOnClickListener(ClickAction(this, 4))
                binding.continueBtn.setOnClickListener(FragmentActionClickListener(this, 2))
                binding.termsOfUseBtn.setOnClickListener { onTermsOfUseClicked() }
                binding.privacyPolicyBtn.setOnClickListener { onPrivacyPolicyClicked() }
                // The holder moves the root layout to its end state as soon as it is built, before
                // any item is bound.
                it.transitionToState(R.id.end)
            }
        }

        /**
         * The subtitle puts the plan name on the first line and the price in bold on the second
         * line. For example, a name of "Yearly" and a price of "$29.99" give "Yearly\n**$29.99**".
         */
        fun buildSubtitle(
            selection: SelectiveBannerUi.SelectionUi,
        ): SpannedString {
            val context = binding.root.context
            return buildSpannedString {
                append(selection.name.toText(context))
                appendLine()
                inSpans(StyleSpan(Typeface.BOLD)) {
                    append(selection.price.toText(context))
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SubsPageUi>() {
        override fun areItemsTheSame(
            oldItem: SubsPageUi,
            newItem: SubsPageUi,
        ): Boolean {
            // Any two Subs001 states count as the same item, so the single page row is updated
            // rather than removed and re-inserted.
            return oldItem is SubsPageUi.ReadyState.Subs001 &&
                    newItem is SubsPageUi.ReadyState.Subs001
        }

        override fun areContentsTheSame(
            oldItem: SubsPageUi,
            newItem: SubsPageUi,
        ): Boolean {
            // Rows are rebound only when equals reports a difference between the old and new
            // state.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: SubsPageUi,
            newItem: SubsPageUi,
        ): Any? = when {
            oldItem is SubsPageUi.ReadyState.Subs001 &&
                    newItem is SubsPageUi.ReadyState.Subs001 -> {
                // When bannerUi differs, a non-null payload is returned. This lets RecyclerView's
                // default item animator rebind the existing holder instead of cross-fading a new
                // one. bindPayloads then redraws everything from the item, whatever the payload
                // value.
                if (oldItem.bannerUi != newItem.bannerUi) {
                    "TrialSelectedChanged"
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
