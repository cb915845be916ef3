/*
 * Holds one attribution result in final fields and compares it by value. The Attribution getters
 * map channel to subId, campaign to subAppId and network to adSetId. equals and hashCode cover
 * every field and handle the four optional fields with null-tolerant comparison and hashing. The
 * nested touchpoint and click types define their own value equality, which the outer equals relies
 * on.
 */
package app.attribution;

import java.util.Date;
import java.util.UUID;

/**
 * Immutable attribution value. uuid, type, createdAt and all three touchpoints must be non-null
 * for equals and hashCode. subId, subAppId, adSetId and click may be null.
 */
public class AttributionImpl implements Attribution {
    public final UUID uuid;
    public final Touchpoint firstTouchpoint;
    public final Touchpoint lastTouchpoint;
    public final Touchpoint viewTouchpoint;
    public final String subAppId;
    public final String subId;
    public final String adSetId;
    public final String type;
    public final ClickInfo click;
    public final Date createdAt;

    /**
     * Argument order is uuid, first touchpoint, type, last and view touchpoints, then subId,
     * subAppId, adSetId, click and createdAt; several Strings and Touchpoints sit next to each
     * other, so a swapped pair still compiles.
     */
    public AttributionImpl(UUID uuid, Touchpoint firstTouchpoint, String type, Touchpoint lastTouchpoint, Touchpoint viewTouchpoint, String subId, String subAppId, String adSetId, ClickInfo click, Date createdAt) {
        this.uuid = uuid;
        this.firstTouchpoint = firstTouchpoint;
        this.type = type;
        this.lastTouchpoint = lastTouchpoint;
        this.viewTouchpoint = viewTouchpoint;
        this.subId = subId;
        this.subAppId = subAppId;
        this.adSetId = adSetId;
        this.click = click;
        this.createdAt = createdAt;
    }

    @Override
    public UUID getAttributionId() {
        return uuid;
    }

    @Override
    public String getChannel() {
        // The channel is backed by subId.
        return subId;
    }

    @Override
    public String getCampaign() {
        // The campaign is backed by subAppId.
        return subAppId;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getNetwork() {
        // The network is backed by adSetId.
        return adSetId;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public Touchpoint getFirstTouchpoint() {
        return firstTouchpoint;
    }

    @Override
    public Touchpoint getLastTouchpoint() {
        return lastTouchpoint;
    }

    @Override
    public Touchpoint getViewTouchpoint() {
        return viewTouchpoint;
    }

    @Override
    public ClickInfo getClick() {
        return click;
    }

    /**
     * Returns true when both are the same reference, including both null; otherwise it delegates
     * to left.equals. A null left with a non-null right gives false.
     */
    public static boolean objectsEqual(Object left, Object right) {
        if ((left == right)) {
            return true;
        }
        if ((left != null) && left.equals(right)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // equals an AttributionImpl.
        if (o == null || AttributionImpl.class != o.getClass()) return false;
        AttributionImpl that = (AttributionImpl) o;
        // Required fields are compared directly, so a null in this object's required field throws
        // a NullPointerException.
        if (!uuid.equals(that.uuid)) return false;
        if (!firstTouchpoint.equals(that.firstTouchpoint)) return false;
        if (!type.equals(that.type)) return false;
        if (!lastTouchpoint.equals(that.lastTouchpoint)) return false;
        if (!viewTouchpoint.equals(that.viewTouchpoint)) return false;
        // Optional fields go through objectsEqual, so two nulls count as equal.
        if (!objectsEqual(subId, that.subId)) return false;
        if (!objectsEqual(subAppId, that.subAppId)) return false;
        if (!objectsEqual(adSetId, that.adSetId)) return false;
        if (!objectsEqual(click, that.click)) return false;
        return createdAt.equals(that.createdAt);
    }

    @Override
    public int hashCode() {
        // Combines the required fields with multiplier 31, in the same order that equals checks
        // them.
        int result = uuid.hashCode();
        result = 31 * result + firstTouchpoint.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + lastTouchpoint.hashCode();
        result = 31 * result + viewTouchpoint.hashCode();
        // A null optional field skips its multiply step entirely. Equal objects still hash alike,
        // because equals requires matching nulls. Only the distribution changes; for example, a
        // null subId leaves result unchanged.
        result = subId == null ? result : result * 31 + subId.hashCode();
        result = subAppId == null ? result : result * 31 + subAppId.hashCode();
        result = adSetId == null ? result : result * 31 + adSetId.hashCode();
        result = click == null ? result : result * 31 + click.hashCode();
        // createdAt is always folded in last, after the optional fields.
        result = 31 * result + createdAt.hashCode();
        return result;
    }

    /**
     * Touchpoint value compared by id and name. Name must be non-null for equals and
     * hashCode.
     */
    public static class TouchpointImpl implements Touchpoint {
        public final int id;
        public final String name;

        public TouchpointImpl(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TouchpointImpl.class != o.getClass()) return false;
            TouchpointImpl that = (TouchpointImpl) o;
            // The cheap int comparison runs before the string comparison.
            if (id != that.id) return false;
            // Name must not be null here, or this throws.
            return name.equals(that.name);

        }

        @Override
        public int hashCode() {
            // Seeds with the id and then folds in the name; for example, id 2 gives 31 * 2 = 62
            // plus the name's hash.
            int result = id;
            result = 31 * result + name.hashCode();
            return result;
        }
    }

    /**
     * Click value compared by both the recruiter's advertiser id and client id. Neither may be null
     * for equals or hashCode.
     */
    public static class ClickInfoImpl implements ClickInfo {
        public final String advertiserId;
        public final String clientId;

        public ClickInfoImpl(String advertiserId, String clientId) {
            this.advertiserId = advertiserId;
            this.clientId = clientId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ClickInfoImpl.class != o.getClass()) return false;

            ClickInfoImpl clickInfo = (ClickInfoImpl) o;

            // Both ids must match; the advertiser id is checked first.
            if (!advertiserId.equals(clickInfo.advertiserId)) return false;
            return clientId.equals(clickInfo.clientId);
        }

        @Override
        public int hashCode() {
            int result = advertiserId.hashCode();
            result = 31 * result + clientId.hashCode();
            return result;
        }
    }
}
