/*
 * Read-only view of one attribution result: its id, creation time, three touchpoints, click data
 * and the channel, campaign, network and type strings.
 */
package app.attribution;

import java.util.Date;
import java.util.UUID;

public interface Attribution {
    interface Touchpoint {
    }

    interface ClickInfo {
    }

    UUID getAttributionId();

    Date getCreatedAt();

    Touchpoint getFirstTouchpoint();

    Touchpoint getLastTouchpoint();

    Touchpoint getViewTouchpoint();

    String getChannel();

    String getCampaign();

    String getNetwork();

    String getType();

    ClickInfo getClick();
}
