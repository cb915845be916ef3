package online.evdarix.app.modules.hud.toasts;

import i.k.e.e0.s;
import i.k.e.e0.z.e_2;
import i.k.e.e0.z.m_2;
import i.k.e.k_2;
import i.k.e.o;
import i.k.e.p;
import i.k.e.q;
import i.k.e.v;

import java.lang.reflect.Type;
import java.util.Objects;

import k.g_2;
import k.s.c.h_2;

/**
 * Picks the concrete DataType subclass from the element's "type" field, then decodes the whole
 * element as that class.
 */
public final class DataTypeDeserializer implements p<DataType> {

    @Override
    public DataType deserialize(q element, Type type, o context) {
        // A null context is rejected before any lookup.
        if (context == null) {
            throw new IllegalStateException("context must not be null");
        }
        Class klass;
        // A missing or unknown "type" maps to UNDEFINED, so the element decodes as
        // DataType.Undefined instead of failing.
        String type2 = className(element);
        ToastType toastType = ToastType.Companion.byValue(type2);
        switch (toastType) {
            case UNDEFINED:
                klass = DataType.Undefined.class;
                break;
            case WELCOME:
                klass = DataType.Welcome.class;
                break;
            case WELCOME_BACK:
                klass = DataType.WelcomeBack.class;
                break;
            case PXP_EARNED:
                klass = DataType.PxpEarned.class;
                break;
            case PLAYER_LEVEL_UP:
                klass = DataType.PlayerLevelUp.class;
                break;
            case COINS_EARNED:
                klass = DataType.CoinsEarned.class;
                break;
            case GXP_EARNED:
                klass = DataType.GxpEarned.class;
                break;
            case GAME_LEVEL_UP:
                klass = DataType.GameLevelUp.class;
                break;
            // The wire value "streakDayCompleted" decodes as DailyPlay, and "recruitedBonus"
            // (INVITED_FRIEND_LEVEL_UP) decodes as InvitedFriendLevelUp.
            case STEAK_DAY_COMPLETED:
                klass = DataType.DailyPlay.class;
                break;
            case STAR_LEVEL_UP:
                klass = DataType.StarLevelUp.class;
                break;
            case STARS_EARNED:
                klass = DataType.StarsEarned.class;
                break;
            case FRIEND_LEVEL_UP:
                klass = DataType.FriendLevelUp.class;
                break;
            case INVITED_FRIEND_LEVEL_UP:
                klass = DataType.InvitedFriendLevelUp.class;
                break;
            case BADGE_EARNED:
                klass = DataType.BadgeEarned.class;
                break;
            // Every current ToastType has a case. This branch is reached only if a constant is
            // added without a matching case here.
            default:
                throw new g_2();
        }
        // The cast requires context to be an m_2.b; any other implementation throws
        // ClassCastException.
        k_2 gson = ((m_2.b) context).this$0.c;
        Objects.requireNonNull(gson);
        Object obj = null;
        // For a null element nothing is decoded, and obj stays null.
        if (element != null) {
            obj = gson.b(new e_2(element), klass);
        }
        h_2.b(obj, "context.deserialize(json, klass)");
        return (DataType) obj;
    }

    // Reads the "type" field of the JSON object, or "" when it is absent
    String className(q json) {
        String str = "";
        if (json != null) {
            s.e_2 node = json.b().a.c("type");
            v u = (v) (node != null ? node.u : null);
            if (u != null) {
                String value = u.f();
                if (value != null) {
                    return value;
                }
            }
        }
        return str;
    }
}
