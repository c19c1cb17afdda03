package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelList extends zbuk implements zbvy {
    private static final ModelList DEFAULT_INSTANCE;

    private zbut bitField = zbuk.zby();

    static {
        ModelList modelList = new ModelList();
        DEFAULT_INSTANCE = modelList;
        zbuk.zbD(ModelList.class, modelList);
    }

    public static ModelList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new LineBlockBuilder((androidx.recyclerview.widget.f_2) null) : new ModelList();
        }
        Object[] fields = {"", ModelType.class};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
