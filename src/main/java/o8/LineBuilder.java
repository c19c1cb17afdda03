package o8;

import app.datastore.Strings;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

// Each constructor starts from a different message's default instance; the parameter only selects the overload.
public final class LineBuilder extends zbue implements zbvy {
    public LineBuilder() {
        super(ScoreOptions.getDefaultInstance());
    }

    public LineBuilder(int tag) {
        super(IndexedLineMessage.getDefaultInstance());
    }

    public LineBuilder(Strings tag) {
        super(StringsLineMessage.getDefaultInstance());
    }

    public LineBuilder(androidx.activity.i_2 tag) {
        super(TimingInfo.getDefaultInstance());
    }

    public LineBuilder(androidx.activity.result.d_2 tag) {
        super(ExtraInfo.getDefaultInstance());
    }

    public LineBuilder(com.google.android.gms.internal.mlkit_vision_text_common.a_2 tag) {
        super(CommonLineMessage.getDefaultInstance());
    }

    public LineBuilder(Object tag) {
        super(GenericLineMessage.getDefaultInstance());
    }
}
