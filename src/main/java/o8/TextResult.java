package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import lite.ResultTag;

public final class TextResult extends zbuk implements zbvy {
    private static final TextResult DEFAULT_INSTANCE;

    private int bitField;

    private zbbe block;

    private zbbk words;

    private ExtraInfo language;

    private boolean complete;
    private byte initialized = 2;

    static {
        TextResult textResult = new TextResult();
        DEFAULT_INSTANCE = textResult;
        zbuk.zbD(TextResult.class, textResult);
    }

    public static TextResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return Byte.valueOf(this.initialized);
        }
        if (op != 2) {
            if (op != 3) {
                if (op == 4) {
                    return new LineBlockBuilder((ResultTag) null);
                }
                if (op != 5) {
                    this.initialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new TextResult();
        }
        Object[] fields = {"", "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
