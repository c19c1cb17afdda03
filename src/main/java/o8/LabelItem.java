package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LabelItem extends zbuk implements zbvy {
    private static final LabelItem DEFAULT_INSTANCE;

    private int bitField;

    private String label = "";

    static {
        LabelItem labelItem = new LabelItem();
        DEFAULT_INSTANCE = labelItem;
        zbuk.zbD(LabelItem.class, labelItem);
    }

    public static LabelItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new StatusInfo((androidx.activity.i_2) null) : new LabelItem();
        }
        Object[] fields = {"", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
