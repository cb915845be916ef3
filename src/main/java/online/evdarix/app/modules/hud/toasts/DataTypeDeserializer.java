/*
 * Decodes a polymorphic DataType from JSON by reading its "type" string first. The string is
 * mapped through ToastType.byValue to a concrete DataType subclass, and Gson's context then
 * deserializes the whole element as that subclass. Unknown or missing types resolve to
 * DataType.Undefined. A null element leaves nothing decoded, so the non-null check at the end
 * throws.
 */
package online.evdarix.app.modules.hud.toasts;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DataTypeDeserializer implements JsonDeserializer<DataType> {

    /**
     * element must be a JSON object, because typeValue calls getAsJsonObject on it, and its "type"
     * member must be a primitive.
     */
    @Override
    public DataType deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // The context is needed below for the second-stage decode, so a null context stops here
        // with an IllegalStateException.
        if (context == null) {
            throw new IllegalStateException("context must not be null");
        }
        Class klass;
        // A missing "type" field gives "", which matches no ToastType value, so it becomes
        // UNDEFINED.
        String typeValue = typeValue(element);
        // byValue never returns null, so the switch below always receives a constant.
        ToastType toastType = ToastType.Companion.byValue(typeValue);
        // For example, {"type":"starsEarned"} resolves to STARS_EARNED and then to
        // DataType.StarsEarned.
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
            // The JSON value for this constant is "streakDayCompleted", and it decodes to
            // DataType.DailyPlay.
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
            // The JSON value "recruitedBonus" lands here and decodes to
            // DataType.InvitedFriendLevelUp.
            case INVITED_FRIEND_LEVEL_UP:
                klass = DataType.InvitedFriendLevelUp.class;
                break;
            case BADGE_EARNED:
                klass = DataType.BadgeEarned.class;
                break;
            // All fourteen ToastType constants have a case, so this branch is reached only if a
            // constant is added without a matching case.
            default:
                throw new NoWhenBranchMatchedException();
        }
        Object decoded = null;
        // For a null element nothing is decoded, and decoded stays null.
        if (element != null) {
            // The same element, including its "type" field, is passed to Gson again with the
            // chosen class. The subclass must therefore accept or ignore that field.
            decoded = context.deserialize(element, klass);
        }
        // When decoded is still null, which happens for a null element, this check throws instead
        // of returning null.
        Intrinsics.checkNotNullExpressionValue(decoded, "context.deserialize(json, klass)");
        return (DataType) decoded;
    }

    // Reads the "type" field of the JSON object, or "" when it is absent
    String typeValue(JsonElement json) {
        // A null element gives "". A non-object element makes getAsJsonObject throw.
        if (json != null) {
            // The cast means a "type" value that is an object or an array makes this throw, rather
            // than falling back to "".
            JsonPrimitive typeField = (JsonPrimitive) json.getAsJsonObject().get("type");
            if (typeField != null) {
                String value = typeField.getAsString();
                if (value != null) {
                    return value;
                }
            }
        }
        // "" is the fallback for both an absent element and an absent field.
        return "";
    }
}
