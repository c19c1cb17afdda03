package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorOptions extends zbuk implements zbvy {
    private static final DetectorOptions DEFAULT_INSTANCE;

    private int bitField;

    private int maxResults = -1;

    private float threshold = 0.3f;

    private int limit = 5;

    private float ratio = 0.5f;

    private int mode = 1;

    private boolean enabled = true;

    private float confidence = 0.85f;

    private boolean flagged = true;

    private float scale;

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        zbuk.zbD(DetectorOptions.class, detectorOptions);
    }

    public static DetectorOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new WordBuilder(0) : new DetectorOptions();
        }
        Object[] fields = {"", "", "", "", "", "", ModelConfig.INSTANCE, "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
