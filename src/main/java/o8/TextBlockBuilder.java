package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import lite.ResultTag;
import proto.QualityTag;

// Each constructor starts from a different message's default instance; the parameter only selects the overload.
public final class TextBlockBuilder extends zbue implements zbvy {
    public TextBlockBuilder() {
        super(TextBlock.getDefaultInstance());
    }

    public TextBlockBuilder(int tag) {
        super(IndexedTextMessage.getDefaultInstance());
    }

    public TextBlockBuilder(androidx.activity.i_2 tag) {
        super(ClientInfo.getDefaultInstance());
    }

    public TextBlockBuilder(androidx.appcompat.widget.d_2 tag) {
        super(RecognitionResult.getDefaultInstance());
    }

    public TextBlockBuilder(androidx.datastore.preferences.protobuf.g_2 tag) {
        super(StoredTextMessage.getDefaultInstance());
    }

    public TextBlockBuilder(com.google.android.gms.internal.mlkit_vision_text_common.a_2 tag) {
        super(CommonTextMessage.getDefaultInstance());
    }

    public TextBlockBuilder(ResultTag tag) {
        super(LanguageResult.getDefaultInstance());
    }

    public TextBlockBuilder(QualityTag tag) {
        super(QualityTextMessage.getDefaultInstance());
    }

    public TextBlockBuilder(Object tag) {
        super(GenericTextMessage.getDefaultInstance());
    }
}
