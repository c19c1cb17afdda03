package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import lite.ResultTag;
import proto.QualityTag;

// Each constructor starts from a different message's default instance; the parameter only selects the overload.
public final class LineBlockBuilder extends zbue implements zbvy {
    public LineBlockBuilder() {
        super(LabelInfo.getDefaultInstance());
    }

    public LineBlockBuilder(int tag) {
        super(IndexedBlockMessage.getDefaultInstance());
    }

    public LineBlockBuilder(androidx.datastore.preferences.protobuf.g_2 tag) {
        super(StoredBlockMessage.getDefaultInstance());
    }

    public LineBlockBuilder(androidx.recyclerview.widget.f_2 tag) {
        super(ModelList.getDefaultInstance());
    }

    public LineBlockBuilder(ResultTag tag) {
        super(TextResult.getDefaultInstance());
    }

    public LineBlockBuilder(QualityTag tag) {
        super(QualityInfo.getDefaultInstance());
    }

    public LineBlockBuilder(Object tag) {
        super(GenericBlockMessage.getDefaultInstance());
    }
}
