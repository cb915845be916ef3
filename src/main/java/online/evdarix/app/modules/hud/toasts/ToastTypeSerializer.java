/*
 * Writes a ToastType as its JSON string through getValue. For example, WELCOME_BACK becomes the
 * JSON string "welcomeBack". A null constant gives a null result.
 */
package online.evdarix.app.modules.hud.toasts;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class ToastTypeSerializer implements JsonSerializer<ToastType> {

    @Override
    public JsonElement serialize(ToastType object, Type type, JsonSerializationContext context) {
        // Every constant has a non-null value, so value is null only when object itself is null.
        String value = object != null ? object.getValue() : null;
        if (value != null) {
            JsonElement json;
            // Without a context no node can be made, and the check below then throws a
            // NullPointerException.
            if (context != null) {
                json = context.serialize(value);
            } else {
                json = null;
            }
            // If no node was produced, throwNpe raises a NullPointerException.
            if (json == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return json;
        }
        // Reached only when object is null.
        return null;
    }
}
