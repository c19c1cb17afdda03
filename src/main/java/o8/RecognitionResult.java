package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class RecognitionResult extends zbuk implements zbvy {
    private static final RecognitionResult DEFAULT_INSTANCE;

    private int bitField;

    private ClientInfo client;

    private ScriptInfo image;

    private ScoreOptions frame;

    private QualityInfo meta;

    private boolean valid;

    private SizeInfo size;

    private RotationInfo rotation;

    private ImageInfo color;

    static {
        RecognitionResult recognitionResult = new RecognitionResult();
        DEFAULT_INSTANCE = recognitionResult;
        zbuk.zbD(RecognitionResult.class, recognitionResult);
    }

    public static RecognitionResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new TextBlockBuilder((androidx.appcompat.widget.d_2) null) : new RecognitionResult();
        }
        Object[] fields = {"", "", "", "", "", "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
