package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import lite.ResultTag;

public final class LanguageResult extends zbuk implements zbvy {
    private static final LanguageResult DEFAULT_INSTANCE;

    private int bitField;

    private LabelItem result;

    static {
        LanguageResult languageResult = new LanguageResult();
        DEFAULT_INSTANCE = languageResult;
        zbuk.zbD(LanguageResult.class, languageResult);
    }

    public static LanguageResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new TextBlockBuilder((ResultTag) null) : new LanguageResult();
        }
        Object[] fields = {"", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
