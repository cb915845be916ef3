/*
 * Checks that, with no Play Store available under Robolectric, asking InAppReviewModule to show a
 * review rejects its promise with code FAILURE and a fixed message.
 */
package online.evdarix.app.modules;

import static org.junit.Assert.assertEquals;

import online.evdarix.app.JsHost;
import online.evdarix.app.modules.inAppReview.InAppReviewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewModuleTest {
    @Test
    public void reviewRequestFailsWithoutPlayStore() {
        JsHost js = new JsHost();
        InAppReviewModule review = js.module("InAppReviewModule");
        assertEquals("rejected FAILURE: Handing in the app review failed.", js.settle(review::show));
    }
}
