package factories;

import protobuf.AbstractParser;
import protobuf.CodedInputStream;
import protobuf.ExtensionRegistryLite;

public final class PairFactory extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream storageManager, ExtensionRegistryLite name) {
        return new ProtoMessages.Pair(storageManager, name);
    }
}
