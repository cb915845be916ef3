/*
 * A sealed set of payloads for HUD toasts, one data class per kind, each holding only the fields
 * that its toast shows. Every subclass fixes its own ToastType as a constant, so a caller can
 * either read `type` or use an exhaustive `when` on the class to pick how to render it.
 */
package online.evdarix.app.modules.hud.toasts

/**
 * Being sealed, a `when` over DataType needs no else branch, and adding a subclass breaks every
 * exhaustive `when` until it is handled.
 */
sealed class DataType {

    /**
     * Overridden in each class body rather than in the constructor, so it takes no part in equals,
     * hashCode, copy or toString.
     */
    abstract val type: ToastType

    data class Welcome(
        val name: String,
        val imageUri: String? = null
    ): DataType() {
        /**
         * Welcome and WelcomeBack carry the same fields, but equals also compares the class, so
         * Welcome("A") never equals WelcomeBack("A").
         */
        override val type = ToastType.WELCOME
    }

    data class WelcomeBack(
        val name: String,
        val imageUri: String? = null
    ): DataType() {
        override val type = ToastType.WELCOME_BACK
    }

    data class PxpEarned(
        val name: String,
        val pxp: Int,
        val level: Int,
        val levelProgress: Float
    ): DataType() {
        override val type = ToastType.PXP_EARNED
    }

    data class PlayerLevelUp(
        val name: String,
        val level: Int,
    ): DataType() {
        override val type = ToastType.PLAYER_LEVEL_UP
    }

    data class CoinsEarned(
        val name: String,
        val coins: Int
    ): DataType() {
        override val type = ToastType.COINS_EARNED
    }

    data class GxpEarned(
        val name: String,
        val gxp: Int,
        val level: Int,
        val levelProgress: Float
    ): DataType() {
        override val type = ToastType.GXP_EARNED
    }

    data class GameLevelUp(
        val name: String,
        val level: Int,
    ): DataType() {
        override val type = ToastType.GAME_LEVEL_UP
    }

    /**
     * Streak is text, not a number, so no count or range is checked here.
     */
    data class DailyPlay(
        val name: String,
        val streak: String
    ): DataType() {
        override val type = ToastType.STEAK_DAY_COMPLETED
    }

    data class StarLevelUp(
        val level: String
    ): DataType() {
        override val type = ToastType.STAR_LEVEL_UP
    }

    /**
     * Stars come before name here, unlike the other classes, so positional arguments must follow
     * this order.
     */
    data class StarsEarned(
        val stars: Int,
        val name: String,
        val progress: Float
    ): DataType() {
        override val type = ToastType.STARS_EARNED
    }

    data class FriendLevelUp(
        val level: Int,
        val friendName: String,
        val coins: Int
    ): DataType() {
        override val type = ToastType.FRIEND_LEVEL_UP
    }

    data class InvitedFriendLevelUp(
        val coins: Int
    ): DataType() {
        override val type = ToastType.INVITED_FRIEND_LEVEL_UP
    }

    data class BadgeEarned(
        val badgeType: String
    ): DataType() {
        override val type = ToastType.BADGE_EARNED
    }

    /**
     * No payload, typed ToastType.UNDEFINED. A data object, so the copy that Gson decodes equals
     * it and matches it in a when.
     */
    data object Undefined: DataType() {
        override val type = ToastType.UNDEFINED
    }
}
