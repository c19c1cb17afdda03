package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LabelInfo extends zbuk implements zbvy {
    private static final LabelInfo DEFAULT_INSTANCE;

    private int bitField;

    private int confidence;

    private String name = "";

    static {
        LabelInfo labelInfo = new LabelInfo();
        DEFAULT_INSTANCE = labelInfo;
        zbuk.zbD(LabelInfo.class, labelInfo);
    }

    public static LabelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new LineBlockBuilder() : new LabelInfo();
        }
        Object[] fields = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
