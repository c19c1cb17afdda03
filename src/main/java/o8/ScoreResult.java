package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ScoreResult extends zbuk implements zbvy {
    private static final ScoreResult DEFAULT_INSTANCE;

    private int bitField;

    private zbut duration = zbuk.zby();

    private long timestamp;

    static {
        ScoreResult scoreResult = new ScoreResult();
        DEFAULT_INSTANCE = scoreResult;
        zbuk.zbD(ScoreResult.class, scoreResult);
    }

    public static ScoreResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new StatusInfo(0) : new ScoreResult();
        }
        Object[] fields = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
