/*
 * Builds a title bar from view_title_bar, with a back button and a title, and lets callers add
 * action buttons that are laid out from the parent's end toward the start. In init, XML attributes
 * may set the back icon, the title, the title colour, and a main action with its tint.
 * setMainActionIcon must run before replaceSecondaryAction, because the secondary action is
 * chained to the start of the main action. It finds the main action through the id that
 * addActionButton generates. Window insets go to a TitleBarInsetsListener, set at the end of init.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import transition.DimensionUtils
import app.ui.insets.TitleBarInsetsListener
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.viewbinding.ViewBindings
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt
import app.ui.helpers.bindText
import app.ui.helpers.layoutInflater
import app.ui.binding.ListFooterBinding

public final class TitleBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0, 0) {
    private final val binding: ListFooterBinding
    public final var mainActionView: View? = null
        private set
    public final var secondaryActionView: View? = null
        private set

    public final val titleView: TextView
        get() = binding.label

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with this view as the root, so the layout's views attach directly here and the
        // lookups below search this view.
        inflater.inflate(R.layout.view_title_bar, this)
        val button = ViewBindings.findChildViewById<View>(this, R.id.back) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.back))
        val label = ViewBindings.findChildViewById<View>(this, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        binding = ListFooterBinding(this, button, label)
        if (attrs != null) {
            val config = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0)
            if (config.hasValue(R.styleable.TitleBarView_tb_backIcon)) {
                val buttonIcon = config.getResourceId(R.styleable.TitleBarView_tb_backIcon, -1)
                button.setIconResource(buttonIcon)
            }
            // getString returns null when the attribute is absent, and setTitle then leaves the
            // title empty.
            val titleText = config.getString(R.styleable.TitleBarView_tb_title)
            setTitle(titleText)
            if (config.hasValue(R.styleable.TitleBarView_tb_titleTextColor)) {
                // Through setTitleTextColor, this colour also tints the back icon.
                val textColor = config.getColor(R.styleable.TitleBarView_tb_titleTextColor, 0)
                setTitleTextColor(textColor)
            }
            // A main action is created only when an icon is given. An accent colour wins over
            // a tint list. With neither, the tint is null.
            val actionIconId = config.getResourceId(R.styleable.TitleBarView_tb_actionIcon, -1)
            if (actionIconId != -1) {
                val accentColorId = config.getResourceId(R.styleable.TitleBarView_tb_actionAccentColor, -1)
                val iconTintId = config.getResourceId(R.styleable.TitleBarView_tb_actionIconTint, -1)
                var actionIconTint: ColorStateList? = null
                if (accentColorId != -1) {
                    val actionTint = context.getColor(accentColorId)
                    actionIconTint = ColorStateList.valueOf(actionTint)
                } else if (iconTintId != -1) {
                    actionIconTint = context.getResources().getColorStateList(iconTintId, null)
                }
                // The listener passed is null, so a main action set from XML has no click handler
                // until code calls setMainActionIcon again.
                setMainActionIcon(actionIconId, actionIconTint, null)
            }
            config.recycle()
        }
        // Insets handling goes to a TitleBarInsetsListener built around this bar.
        val listener = TitleBarInsetsListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    }

    /**
     * Action buttons are square, with both sides set to title_bar_action_size (the main action then
     * takes the width of its word).
     */
    private final fun getDefaultActionLayoutParams(): ConstraintLayout.LayoutParams {
        val resources = getContext().getResources()
        val size = resources.getDimensionPixelSize(R.dimen.title_bar_action_size)
        return ConstraintLayout.LayoutParams(size, size)
    }

    /**
     * Each call assigns a fresh id. With referenceId, the button's END is tied to that view's
     * START. Otherwise it is tied to the parent's END. Its TOP and BOTTOM match the title, which
     * centres it on the title vertically.
     */
    public final fun addActionButton(actionButton: Button, actionParams: ConstraintLayout.LayoutParams, clickListener: View.OnClickListener?, referenceId: Int?): Unit {
        val id = View.generateViewId()
        actionButton.setId(id)
        addView(actionButton, actionParams)
        // clone copies the constraints of every child already in the layout, so applying the set
        // below keeps the title, the back button and earlier actions where they were.
        val constraints = ConstraintSet()
        constraints.clone(this)
        if (referenceId != null) {
            constraints.connect(id, ConstraintSet.END, referenceId, ConstraintSet.START)
        } else {
            constraints.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        val titleId = binding.label.getId()
        constraints.connect(id, ConstraintSet.TOP, titleId, ConstraintSet.TOP)
        constraints.connect(id, ConstraintSet.BOTTOM, titleId, ConstraintSet.BOTTOM)
        // applyTo writes the constraints back into the layout params of the children, including
        // the new button.
        constraints.applyTo(this)
        actionButton.setOnClickListener(clickListener)
    }

    public final fun setTitle(titleText: UiText): Unit {
        binding.label.bindText(titleText)
    }

    /**
     * Passing null leaves the title empty.
     */
    public final fun setTitle(titleText: String?): Unit {
        binding.label.setText(titleText)
    }

    public final fun setMainActionIcon(iconRes: Int, tint: ColorStateList?, clickListener: View.OnClickListener?): Unit {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.view_title_bar_icon_action, this, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast requires the root of view_title_bar_icon_action to be a MaterialButton.
        val actionView = view as MaterialButton
        actionView.setIconResource(iconRes)
        actionView.setIconTint(tint)
        val params = getDefaultActionLayoutParams()
        // The main action shows its word beside the icon, so it is as wide as it needs.
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        // Any earlier main action is removed before the new one is added, so each call leaves
        // exactly one main action in the bar.
        val prevAction = mainActionView
        if (prevAction != null) {
            removeView(prevAction)
        }
        // The end margin, converted from 4 by DimensionUtils.dpToPx and rounded to whole pixels,
        // sets the gap between the main action and the parent's end.
        params.setMarginEnd(DimensionUtils.dpToPx(4).roundToInt())
        // A null reference ties the main action's end to the parent's end.
        addActionButton(actionView, params, clickListener, null)
        mainActionView = actionView
    }

    public final fun setOnBackClickListener(onBackListener: View.OnClickListener): Unit {
        binding.button.setOnClickListener(onBackListener)
    }

    public final fun setTitleTextColor(color: Int): Unit {
        // The back icon gets the same colour as the title text.
        binding.label.setTextColor(color)
        binding.button.setIconTint(ColorStateList.valueOf(color))
    }

    public companion object {
        // Places the secondary action right before the main action, which must already be set.
        @JvmStatic
        public final fun replaceSecondaryAction(view: TitleBarView, secondaryAction: MaterialCheckBox, clickListener: View.OnClickListener?): Unit {
            // Keeps the default square size, unlike the main action, whose width is wrap-content.
            val params = view.getDefaultActionLayoutParams()
            // Throws IllegalStateException when no main action has been set, since the secondary
            // action then has nothing to sit beside.
            val actionView = view.mainActionView ?: throw IllegalStateException("Required value was null.".toString())
            // A previous secondary action is removed first, so the new one replaces it rather than
            // stacking beside it.
            val prevAction = view.secondaryActionView
            if (prevAction != null) {
                view.removeView(prevAction)
            }
            val actionId = actionView.getId()
            // Using the main action's id as the reference puts the end of the secondary action at
            // the start of the main action.
            view.addActionButton(secondaryAction, params, clickListener, actionId)
            view.secondaryActionView = secondaryAction
        }
    }
}
