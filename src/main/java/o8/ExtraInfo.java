package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ExtraInfo extends zbuk implements zbvy {
    private static final ExtraInfo DEFAULT_INSTANCE;

    private int bitField;

    private zbbk info;

    private zbiy lines;

    private zbagf polygon;

    private zbiy extra;
    private byte initialized = 2;

    static {
        ExtraInfo extraInfo = new ExtraInfo();
        DEFAULT_INSTANCE = extraInfo;
        zbuk.zbD(ExtraInfo.class, extraInfo);
    }

    public static ExtraInfo getDefaultInstance() {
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
                    return new LineBuilder((androidx.activity.result.d_2) null);
                }
                if (op != 5) {
                    this.initialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ExtraInfo();
        }
        Object[] fields = {"", "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
