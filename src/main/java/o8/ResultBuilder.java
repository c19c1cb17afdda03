package o8;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultBuilder extends zbue implements zbvy {
    public ResultBuilder() {
        super(ResultList.getDefaultInstance());
    }

    public ResultBuilder(int tag) {
        super(ResultList.getDefaultInstance());
    }

    public final void addBlock(BlockBuilder blockBuilder) {
        zbn();
        ResultList.addBlock((ResultList) this.zba, (ElementItem) blockBuilder.zbk());
    }

    public final void addSegment(SegmentBuilder segmentBuilder) {
        zbn();
        ResultList.addSegment((ResultList) this.zba, (SegmentItem) segmentBuilder.zbk());
    }
}
