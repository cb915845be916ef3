package online.evdarix.app.modules.hud.toasts;

import k.s.c.h_2;

public final class DataTypeMapper {

    public final void toJson(DataType dataType) {
        h_2.f(dataType, "dataType");
    }
}
