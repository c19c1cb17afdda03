package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ScoreOptions extends zbuk implements zbvy {
    private static final ScoreOptions DEFAULT_INSTANCE;

    private int bitField;

    private long time;

    private float score = 0.5f;

    static {
        ScoreOptions scoreOptions = new ScoreOptions();
        DEFAULT_INSTANCE = scoreOptions;
        zbuk.zbD(ScoreOptions.class, scoreOptions);
    }

    public static ScoreOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new LineBuilder() : new ScoreOptions();
        }
        Object[] fields = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
