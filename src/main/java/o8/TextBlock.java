package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBlock extends zbuk<TextBlock, TextBlockBuilder> implements zbvy {
    private static final TextBlock DEFAULT_INSTANCE;

    private int bitField;

    private zbut items = zbuk.zby();

    private String text = "";

    static {
        TextBlock textBlock = new TextBlock();
        DEFAULT_INSTANCE = textBlock;
        zbuk.zbD(TextBlock.class, textBlock);
    }

    public static TextBlock getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            return op != 3 ? op != 4 ? op != 5 ? null : DEFAULT_INSTANCE : new TextBlockBuilder() : new TextBlock();
        }
        Object[] fields = {"", "", LabelInfo.class, ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", fields);
    }
}
