/*
 * Orders PromptItems by the addedAt time of their entry in favoritesById, looked up by the item id
 * as a string, newest first. Items with no entry count as 0 and sort last.
 */
package comparison;

import app.model.FavoriteItem;

import app.prompt.ui.PromptListItem;

import java.util.Comparator;
import java.util.Map;

public final class ValueComparator<T> implements Comparator {
    public final Map favoritesById;

    public ValueComparator(Map map) {
        this.favoritesById = map;
    }

    @Override
    public final int compare(Object first, Object second) {
        String secondKey = String.valueOf(((PromptListItem.PromptItem) second).id);
        FavoriteItem secondItem = (FavoriteItem) this.favoritesById.get(secondKey);
        Long secondAddedAt = secondItem != null ? secondItem.getAddedAt() : 0L;
        String firstKey = String.valueOf(((PromptListItem.PromptItem) first).id);
        FavoriteItem firstItem = (FavoriteItem) this.favoritesById.get(firstKey);
        // Arguments are reversed, which gives descending order. For example, first at 5 and second
        // at 9 gives compare(9, 5) = 1, so first sorts after second.
        return Long.compare(secondAddedAt, firstItem != null ? firstItem.getAddedAt() : 0L);
    }
}
