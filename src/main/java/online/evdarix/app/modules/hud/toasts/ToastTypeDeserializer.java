package online.evdarix.app.modules.hud.toasts;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Never returns null. A null element or a null json.getAsString() result gives UNDEFINED, and byValue also
 * sends unknown strings to UNDEFINED.
 */
public final class ToastTypeDeserializer implements JsonDeserializer<ToastType> {

    @Override
    public ToastType deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        ToastType toastType;
        if (json != null) {
            String value = json.getAsString();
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
