package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ErrorCodes implements zbuo {
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    @Override
    public final boolean zba(int value) {
        return value == 0 || value == 1 || value == 2;
    }
}
