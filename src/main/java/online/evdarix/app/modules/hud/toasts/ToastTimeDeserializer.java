package online.evdarix.app.modules.hud.toasts;

import i.k.e.o;
import i.k.e.p;
import i.k.e.q;

import java.lang.reflect.Type;

/**
 * Never returns null. A null element or a null json.f() result gives UNDEFINED, and byValue also
 * sends unknown strings to UNDEFINED.
 */
public final class ToastTimeDeserializer implements p<ToastType> {

    @Override
    public ToastType deserialize(q json, Type type, o context) {
        ToastType toastType;
        if (json != null) {
            String value = json.f();
            if (value != null) {
                return ToastType.Companion.byValue(value);
            }
            toastType = ToastType.UNDEFINED;
        } else {
            toastType = ToastType.UNDEFINED;
        }
        return toastType;
    }
}
