package factories;

import protobuf.AbstractParser;
import protobuf.CodedInputStream;
import protobuf.ExtensionRegistryLite;

public final class NestedValueFactory extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream storageManager, ExtensionRegistryLite name) {
        return new ProtoMessages.ValueGroup.NestedValue(storageManager);
    }
}
