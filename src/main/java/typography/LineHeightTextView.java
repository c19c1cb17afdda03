/*
 * A TextView that, while the theme's textAppearanceLineHeightEnabled is true (it defaults to
 * true), applies a line height taken from styled attributes. The constructor first checks two
 * attributes on the view itself. If neither is set, it reads the text appearance resource at index
 * 0 and takes the line height from that style. setTextAppearance reapplies the style's line height
 * after the base class handles it.
 */
package typography;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(@NonNull Context context, AttributeSet attrs) {
        super(
                com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(
                        context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        // This is the context wrapped by the theme overlay, so attributes resolve against the
        // overlaid theme.
        Context themedContext = getContext();
        if (com.google.android.material.resources.MaterialAttributes.resolveBoolean(
                themedContext,
                R.attr.textAppearanceLineHeightEnabled,
                true)) {

            Resources.Theme theme = themedContext.getTheme();
            TypedArray attributes =
                    themedContext.getTheme().obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // Index 1 is tried before index 2, and -1 means neither gave a dimension.
            int alignTo = resolveLineHeight(themedContext, attributes, 1, 2);
            attributes.recycle();
            if (alignTo == -1) {
                // The lineHeight attribute wasn't set directly on the TextView. Check if it's set via
                // textAppearance instead.
                TypedArray appearance =
                        theme.obtainStyledAttributes(
                                attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                // -1 means no text appearance is referenced, and then nothing is applied.
                int taId = appearance.getResourceId(0, -1);
                appearance.recycle();
                if (taId != -1) {
                    // Read the line height from the textAppearance style.
                    applyLineHeightFromStyle(taId, theme);
                }
            }
        }
    }

    /** Resolves the first defined line height from the array of attributes. */
    public static int resolveLineHeight(
            @NonNull Context context, @NonNull TypedArray attributes, @NonNull int... attributeIds) {
        int lineHeight = -1;
        // The loop stops at the first non-negative result, so an earlier index takes priority over
        // a later one.
        for (int i = 0; i < attributeIds.length && lineHeight < 0; i++) {
            int index = attributeIds[i];
            TypedValue value = new TypedValue();
            // A TYPE_ATTRIBUTE value is a theme attribute reference, and its data holds the
            // attribute id to look up in the current theme.
            if (attributes.getValue(index, value) && (value.type == TypedValue.TYPE_ATTRIBUTE)) {
                // The attribute points to a resource. Resolve that resource.
                int resolvedAttrId = value.data;
                TypedArray resolvedAttributes =
                        context.getTheme().obtainStyledAttributes(new int[]{resolvedAttrId});
                // Gives -1 if the theme does not define the referenced attribute.
                lineHeight = resolvedAttributes.getDimensionPixelSize(0, -1);
                resolvedAttributes.recycle();
            } else {
                lineHeight = attributes.getDimensionPixelSize(index, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeightFromStyle(int taId, @NonNull Resources.Theme theme) {
        TypedArray styleAttributes = theme.obtainStyledAttributes(taId, R.styleable.MaterialTextAppearance);
        int lineHeight = resolveLineHeight(getContext(), styleAttributes, 1, 2);
        styleAttributes.recycle();
        // A negative result means no line height was found, so the current one is left unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(@NonNull Context context, int taId) {
        // The base call runs first, so the line height set afterwards replaces whatever it
        // applied.
        super.setTextAppearance(context, taId);
        if (com.google.android.material.resources.MaterialAttributes.resolveBoolean(
                context,
                R.attr.textAppearanceLineHeightEnabled,
                true)) {
            applyLineHeightFromStyle(taId, context.getTheme());
        }
    }
}
