package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ImageInfo extends zbuk implements zbvy {
    private static final ImageInfo DEFAULT_INSTANCE;

    private int bitField;

    private boolean flipped;

    private String format = "";

    static {
        ImageInfo imageInfo = new ImageInfo();
        DEFAULT_INSTANCE = imageInfo;
        zbuk.zbD(ImageInfo.class, imageInfo);
    }

    public static ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new LanguageInfo(0) : new ImageInfo();
        }
        Object[] fields = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
