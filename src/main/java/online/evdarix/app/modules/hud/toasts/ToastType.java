/*
 * Lists the toast kinds, each tied to the string used for it in JSON. Companion.byValue maps a
 * string back to its constant, and the Gson adapters and DataTypeDeserializer use it in that
 * direction. getValue gives the string for the other direction.
 */
package online.evdarix.app.modules.hud.toasts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ToastType {
    WELCOME("welcome"),
    WELCOME_BACK("welcomeBack"),
    PXP_EARNED("pxpEarned"),
    PLAYER_LEVEL_UP("playerLevelUp"),
    COINS_EARNED("coinsEarned"),
    GXP_EARNED("gxpEarned"),
    GAME_LEVEL_UP("gameLevelUp"),
    /**
     * The constant's name says STEAK, but its JSON string is "streakDayCompleted", and matching
     * uses only that string.
     */
    STEAK_DAY_COMPLETED("streakDayCompleted"),
    STAR_LEVEL_UP("starLevelUp"),
    STARS_EARNED("starsEarned"),
    FRIEND_LEVEL_UP("friendLevelUp"),
    /**
     * The JSON string "recruitedBonus" does not follow the constant's name, so JSON must use
     * "recruitedBonus".
     */
    INVITED_FRIEND_LEVEL_UP("recruitedBonus"),
    BADGE_EARNED("badgeEarned"),
    /**
     * Also the result for any string that matches no value.
     */
    UNDEFINED("undefined");

    public static final Companion Companion = new Companion(null);
    private final String value;

    ToastType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and compares their strings exactly. An empty or
         * unknown string, such as "coins", returns UNDEFINED, so the method never returns null.
         */
        public final ToastType byValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            ToastType[] values = ToastType.values();
            for (ToastType toastType : values) {
                if (Intrinsics.areEqual(toastType.getValue(), value)) {
                    return toastType;
                }
            }
            return ToastType.UNDEFINED;
        }
    }
}
