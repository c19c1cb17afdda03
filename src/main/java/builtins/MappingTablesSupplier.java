package builtins;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import types.SimpleType;

public final class MappingTablesSupplier implements Function0 {
    public final BuiltIns builtIns;

    public MappingTablesSupplier(BuiltIns builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        EnumMap<PrimitiveType, SimpleType> byFqName = new EnumMap<>(PrimitiveType.class);
        HashMap<SimpleType, SimpleType> byInternalName = new HashMap<>();
        HashMap<SimpleType, SimpleType> byExternalName = new HashMap<>();
        // One pass per primitive type. Each type's name and array-type name are looked up in the
        // built-ins by their string form.
        PrimitiveType[] numberClasses = PrimitiveType.values();
        for (PrimitiveType numberClass : numberClasses) {
            SimpleType kotlinType = BuiltIns.findSimpleType(this.builtIns, numberClass.typeName.asString());
            SimpleType javaType = BuiltIns.findSimpleType(this.builtIns, numberClass.arrayTypeName.asString());
            // The first table maps each primitive to its array type. The other two map element
            // type to array type and back, so they are inverses.
            byFqName.put(numberClass, javaType);
            byInternalName.put(kotlinType, javaType);
            byExternalName.put(javaType, kotlinType);
        }
        return new BuiltIns.MappingTables(byFqName, byInternalName, byExternalName);
    }
}
