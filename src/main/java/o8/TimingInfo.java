package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TimingInfo extends zbuk implements zbvy {
    private static final TimingInfo DEFAULT_INSTANCE;

    private int bitField;

    private long startTime;

    private long endTime;

    static {
        TimingInfo timingInfo = new TimingInfo();
        DEFAULT_INSTANCE = timingInfo;
        zbuk.zbD(TimingInfo.class, timingInfo);
    }

    public static TimingInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new LineBuilder((androidx.activity.i_2) null) : new TimingInfo();
        }
        Object[] fields = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
