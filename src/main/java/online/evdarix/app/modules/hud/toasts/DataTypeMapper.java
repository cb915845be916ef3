/*
 * Holds a toJson method that only rejects a null DataType and returns nothing.
 */
package online.evdarix.app.modules.hud.toasts;

import kotlin.jvm.internal.Intrinsics;

public final class DataTypeMapper {

    public final void toJson(DataType dataType) {
        Intrinsics.checkNotNullParameter(dataType, "dataType");
    }
}
