package online.evdarix.app.modules.hud.toasts;

import i.k.e.e0.z.f_2;
import i.k.e.e0.z.m_2;
import i.k.e.k_2;
import i.k.e.q;
import i.k.e.w;
import i.k.e.x;

import java.lang.reflect.Type;
import java.util.Objects;

import k.s.c.h_2;

/**
 * Writes a ToastType as its wire value; for example, WELCOME_BACK becomes "welcomeBack".
 */
public final class ToastTypeSerializer implements x<ToastType> {

    @Override
    public q serialize(ToastType object, Type type, w context) {
        // A null object yields null instead of a JSON node.
        String value = object != null ? object.getValue() : null;
        if (value != null) {
            q json;
            if (context != null) {
                k_2 gson = ((m_2.b) context).this$0.c;
                Objects.requireNonNull(gson);
                f_2 writer = new f_2();
                gson.h(value, value.getClass(), writer);
                json = writer.P();
            } else {
                json = null;
            }
            // If no node was produced, h_2.j() runs, and throw null raises a NullPointerException
            // should that call return.
            if (json == null) {
                h_2.j();
                throw null;
            }
            return json;
        }
        return null;
    }
}
