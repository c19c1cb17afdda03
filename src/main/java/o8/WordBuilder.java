package o8;

import app.datastore.Strings;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

// Each constructor starts from a different message's default instance; the parameter only selects the overload.
public final class WordBuilder extends zbue implements zbvy {
    public WordBuilder() {
        super(WordMessage.getDefaultInstance());
    }

    public WordBuilder(int tag) {
        super(DetectorOptions.getDefaultInstance());
    }

    public WordBuilder(Strings tag) {
        super(StringsWordMessage.getDefaultInstance());
    }

    public WordBuilder(Object tag) {
        super(GenericWordMessage.getDefaultInstance());
    }
}
