/*
 * Sets the grid's span count to how many whole cells fit across the width, never fewer than two: a
 * width of 1080 with cellSize 300 gives 3 columns, and a width of 400 gives floor(1.33) = 1,
 * raised to 2.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.utils.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.floor
import kotlin.math.max

public final class FlexibleGridLayoutManager(context: Context, width: Int, cellSize: Int) : GridLayoutManager(context, max(floor(width.toFloat() / cellSize).toInt(), 2)) {

}
