/*
 * Inflates a card-style layout into itself that shows a favorites checkbox, a message that matches
 * it, and an optional action button. XML attributes set the starting favorite state, whether the
 * button shows, and the button text, all inside init. Afterwards callers switch the state with
 * setFavoriteAddedState and attach a click handler with setActionClickListener. hasAction reports
 * the current visibility of the button.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.TextView
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.viewbinding.ViewBindings
import app.ui.helpers.layoutInflater
import app.ui.binding.OptionCardBinding

public final class FavoriteSnackbarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    internal final val binding: OptionCardBinding
    internal final var animator: ViewPropertyAnimator? = null

    /**
     * True only while the button is VISIBLE; both GONE and INVISIBLE read as false.
     */
    public final val hasAction: Boolean
        get() = (binding.button.visibility == VISIBLE)

    init {
        val inflater = layoutInflater
        // Inflated with attachToRoot false and then added, so the card becomes a child of this
        // frame.
        val view = inflater.inflate(R.layout.view_favorite_status_snackbar, this, false)
        addView(view)
        // Each lookup throws with the resource name when the layout lacks that id, so a missing
        // view fails at construction rather than on first use.
        val button = ViewBindings.findChildViewById<View>(view, R.id.snacbarAction) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.snacbarAction))
        val card = view as MaterialCardView
        val checkbox = ViewBindings.findChildViewById<View>(view, R.id.snackbarFavoritesBtn) as MaterialCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.snackbarFavoritesBtn))
        val label = ViewBindings.findChildViewById<View>(view, R.id.snackbarText) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.snackbarText))
        binding = OptionCardBinding(card, button, card, checkbox, label)
        // Both boolean attributes default to false, so a view declared without them starts in the
        // removed state with the button hidden.
        val config = context.obtainStyledAttributes(attrs, R.styleable.FavoriteSnackbarView, 0, 0)
        val addedState = config.getBoolean(R.styleable.FavoriteSnackbarView_fs_addedState, false)
        setFavoriteAddedState(addedState)
        val showAction = config.getBoolean(R.styleable.FavoriteSnackbarView_fs_showAction, false)
        button.visibility = if (showAction) VISIBLE else GONE
        // The default resource passed below is never used, because getResourceId runs only when
        // the attribute has a value; without the attribute the button keeps the layout's own text.
        if (config.hasValue(R.styleable.FavoriteSnackbarView_fs_actionText)) {
            val textId = config.getResourceId(R.styleable.FavoriteSnackbarView_fs_actionText, R.string.favorites_remove_undo_action)
            button.setText(textId)
        }
        // Recycling must come after the last read from config, because the array cannot be read
        // once it is recycled.
        config.recycle()
    }

    public final fun setActionClickListener(listener: View.OnClickListener?): Unit {
        binding.button.setOnClickListener(listener)
    }

    /**
     * The checkbox and the label always change together: true checks the box and shows
     * favorites_added_message, false unchecks it and shows favorites_removed_message.
     */
    public final fun setFavoriteAddedState(added: Boolean): Unit {
        binding.checkBox.setChecked(added)
        val text: Int
        if (added) {
            text = R.string.favorites_added_message
        } else {
            text = R.string.favorites_removed_message
        }
        binding.label.setText(text)
    }
}
