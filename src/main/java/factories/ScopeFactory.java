package factories;

import protobuf.AbstractParser;
import protobuf.CodedInputStream;
import protobuf.ExtensionRegistryLite;

public final class ScopeFactory extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream storageManager, ExtensionRegistryLite name) {
        return new ProtoMessages.Scope(storageManager);
    }
}
