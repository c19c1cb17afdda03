package comparison;

import app.model.FavoriteItem;

import app.prompt.ui.PromptListItem;

import java.util.Comparator;
import java.util.Map;

public final class ValueComparator<T> implements Comparator {
    public final Map $counts;

    public ValueComparator(Map map) {
        this.$counts = map;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String secondKey = String.valueOf(((PromptListItem.PromptItem) obj2).id);
        Map map = this.$counts;
        FavoriteItem secondItem = (FavoriteItem) map.get(secondKey);
        Long secondAddedAt = secondItem != null ? secondItem.getAddedAt() : 0L;
        String firstKey = String.valueOf(((PromptListItem.PromptItem) obj).id);
        FavoriteItem firstItem = (FavoriteItem) map.get(firstKey);
        return Long.compare(secondAddedAt, firstItem != null ? firstItem.getAddedAt() : 0L);
    }
}
