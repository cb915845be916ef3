package app.attribution;

import java.util.Date;
import java.util.UUID;

/**
 * Immutable attribution value. uuid, type, createdAt and all three touchpoints must be non-null
 * for equals and hashCode. Channel, campaign, network and click may be null.
 */
public class AttributionImpl implements Attribution {
    public final UUID uuid;
    public final Touchpoint firstTouchpoint;
    public final Touchpoint lastTouchpoint;
    public final Touchpoint viewTouchpoint;
    public final String campaign;
    public final String channel;
    public final String network;
    public final String type;
    public final ClickInfo click;
    public final Date createdAt;

    public AttributionImpl(UUID uuid, Touchpoint firstTouchpoint, String type, Touchpoint lastTouchpoint, Touchpoint viewTouchpoint, String channel, String campaign, String network, ClickInfo click, Date createdAt) {
        this.uuid = uuid;
        this.firstTouchpoint = firstTouchpoint;
        this.type = type;
        this.lastTouchpoint = lastTouchpoint;
        this.viewTouchpoint = viewTouchpoint;
        this.channel = channel;
        this.campaign = campaign;
        this.network = network;
        this.click = click;
        this.createdAt = createdAt;
    }

    @Override
    public UUID getAttributionId() {
        return uuid;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getCampaign() {
        return campaign;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getNetwork() {
        return network;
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
     * Null-tolerant equality: two nulls are equal, and null never equals a non-null value.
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
        // Exact class match, so subclasses never compare equal to this type.
        if (o == null || AttributionImpl.class != o.getClass()) return false;
        AttributionImpl that = (AttributionImpl) o;
        if (!uuid.equals(that.uuid)) return false;
        if (!firstTouchpoint.equals(that.firstTouchpoint)) return false;
        if (!type.equals(that.type)) return false;
        if (!lastTouchpoint.equals(that.lastTouchpoint)) return false;
        if (!viewTouchpoint.equals(that.viewTouchpoint)) return false;
        if (!objectsEqual(channel, that.channel)) return false;
        if (!objectsEqual(campaign, that.campaign)) return false;
        if (!objectsEqual(network, that.network)) return false;
        if (!objectsEqual(click, that.click)) return false;
        return createdAt.equals(that.createdAt);
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        result = 31 * result + firstTouchpoint.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + lastTouchpoint.hashCode();
        result = 31 * result + viewTouchpoint.hashCode();
        // A null optional field skips its multiply step entirely. Equal objects still hash alike,
        // because equals requires matching nulls. Only the distribution changes; for example, a
        // null channel leaves result unchanged.
        result = channel == null ? result : result * 31 + channel.hashCode();
        result = campaign == null ? result : result * 31 + campaign.hashCode();
        result = network == null ? result : result * 31 + network.hashCode();
        result = click == null ? result : result * 31 + click.hashCode();
        result = 31 * result + createdAt.hashCode();
        return result;
    }

    /**
     * Touchpoint value compared by kind and source. Source must be non-null for equals and
     * hashCode.
     */
    public static class TouchpointImpl implements Touchpoint {
        public final int kind;
        public final String source;

        public TouchpointImpl(int kind, String source) {
            this.kind = kind;
            this.source = source;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TouchpointImpl.class != o.getClass()) return false;
            TouchpointImpl that = (TouchpointImpl) o;
            if (kind != that.kind) return false;
            // Source must not be null here, or this throws.
            return source.equals(that.source);

        }

        @Override
        public int hashCode() {
            int result = kind;
            result = 31 * result + source.hashCode();
            return result;
        }
    }

    /**
     * Click value compared by both id and type. Neither may be null for equals or hashCode.
     */
    public static class ClickInfoImpl implements ClickInfo {
        public final String clickId;
        public final String clickType;

        public ClickInfoImpl(String clickId, String clickType) {
            this.clickId = clickId;
            this.clickType = clickType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ClickInfoImpl.class != o.getClass()) return false;

            ClickInfoImpl clickInfo = (ClickInfoImpl) o;

            if (!clickId.equals(clickInfo.clickId)) return false;
            return clickType.equals(clickInfo.clickType);
        }

        @Override
        public int hashCode() {
            int result = clickId.hashCode();
            result = 31 * result + clickType.hashCode();
            return result;
        }
    }
}
