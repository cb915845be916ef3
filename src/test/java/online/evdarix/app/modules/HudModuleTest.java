/*
 * Tests the HUD module from the JSON messages down to the views. Sending four messages must show
 * four toasts in order, after which the worker succeeds. Each wire type string must decode to its
 * DataType class. Messages stored in the worker's input data must decode back equal to those sent.
 * Each message view must show its texts, and a progress ring except when the manufacturer is LGE.
 * Every test gets its own JsHost, because JUnit creates a new instance of the class for each test
 * method.
 */
package online.evdarix.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.facebook.react.bridge.JavaOnlyArray;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import online.evdarix.app.JsHost;
import online.evdarix.app.R;
import online.evdarix.app.modules.hud.HudModule;
import online.evdarix.app.modules.hud.HudWorker;
import online.evdarix.app.modules.hud.messages.*;
import online.evdarix.app.modules.hud.toasts.DataType;
import online.evdarix.app.modules.hud.toasts.DataTypeDeserializer;
import online.evdarix.app.modules.hud.toasts.ToastTypeDeserializer;
import online.evdarix.app.modules.hud.toasts.ToastType;
import online.evdarix.app.modules.hud.toasts.ToastTypeSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HudModuleTest {
    private final JsHost js = new JsHost();
    private final Context app = js.app;


    @Test
    public void showMessagesShowsEachAsAToastInTurn() throws Exception {
        HudModule hud = js.module("HudModule");
        hud.showMessages(JavaOnlyArray.of(
                "{\"type\":\"gxpEarned\",\"name\":\"Quiz\",\"gxp\":250,\"level\":3,\"levelProgress\":0.4}",
                "{\"type\":\"coinsEarned\",\"name\":\"Quiz\",\"coins\":50}",
                "{\"type\":\"fireworks\",\"name\":\"Quiz\"}",
                "{\"type\":\"streakDayCompleted\",\"name\":\"Quiz\",\"streak\":\"5\"}"));
        // The gxpEarned toast joins level, XP and progress on separate lines. The coins toast
        // reads "+50 Coins", fireworks gives an empty text, and the streak toast uses the streak
        // string.
        assertEquals(Arrays.asList("Level: 3 \nXP: +250 \nProgress: 0.4", "+50 Coins", "", "Daily play streak: 5"), js.awaitToasts(4));
        // The worker ends 3.5 s after its last toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The worker must end as SUCCEEDED once the clock has moved past its last toast.
        js.awaitWork(HudWorker.class, WorkInfo.State.SUCCEEDED);
    }

    @Test
    public void eachWireTypeDecodesToItsClassAndAnyOtherToUndefined() {
        Gson gson = new GsonBuilder().registerTypeAdapter(DataType.class, new DataTypeDeserializer())
                .registerTypeAdapter(ToastType.class, new ToastTypeDeserializer()).create();
        // Both "undefined" and "fireworks" are expected to decode to Undefined. Every other type
        // maps to its own class, for example "streakDayCompleted" to DailyPlay.
        Map<String, Class<?>> classes = Map.ofEntries(Map.entry("welcome", DataType.Welcome.class),
                Map.entry("welcomeBack", DataType.WelcomeBack.class), Map.entry("pxpEarned", DataType.PxpEarned.class),
                Map.entry("playerLevelUp", DataType.PlayerLevelUp.class), Map.entry("coinsEarned", DataType.CoinsEarned.class),
                Map.entry("gxpEarned", DataType.GxpEarned.class), Map.entry("gameLevelUp", DataType.GameLevelUp.class),
                Map.entry("streakDayCompleted", DataType.DailyPlay.class), Map.entry("starLevelUp", DataType.StarLevelUp.class),
                Map.entry("starsEarned", DataType.StarsEarned.class), Map.entry("friendLevelUp", DataType.FriendLevelUp.class),
                Map.entry("recruitedBonus", DataType.InvitedFriendLevelUp.class), Map.entry("badgeEarned", DataType.BadgeEarned.class),
                Map.entry("undefined", DataType.Undefined.class), Map.entry("fireworks", DataType.Undefined.class));
        // assertSame compares the class objects, and the type string is the failure message.
        classes.forEach((type, klass) ->
                assertSame(type, klass, gson.fromJson("{\"type\":\"" + type + "\"}", DataType.class).getClass()));
        // JSON without a type field decodes to the Undefined singleton.
        assertEquals(DataType.Undefined.INSTANCE, gson.fromJson("{\"name\":\"Quiz\"}", DataType.class));
        // The decoded message also reports its toast type, here GXP_EARNED for "gxpEarned".
        assertEquals(ToastType.GXP_EARNED, gson.fromJson("{\"type\":\"gxpEarned\",\"name\":\"Quiz\"}", DataType.class).getType());
    }

    @Test
    public void messagesSurviveTheWorkersInputData() throws Exception {
        // One message of every kind, including a null image for WelcomeBack, so the round trip
        // covers nulls and float fields such as 0.75f.
        List<DataType> sent = Arrays.asList(new DataType.Welcome("Ann", "https://example.com/a.png"),
                new DataType.WelcomeBack("Ann", null), new DataType.PxpEarned("Ann", 120, 2, 0.75f),
                new DataType.PlayerLevelUp("Ann", 9), new DataType.CoinsEarned("Quiz", 50),
                new DataType.GxpEarned("Quiz", 250, 3, 0.4f), new DataType.GameLevelUp("Quiz", 4),
                new DataType.DailyPlay("Quiz", "5"), new DataType.StarLevelUp("legend"), new DataType.StarsEarned(3, "Quiz", 0.5f),
                new DataType.FriendLevelUp(7, "Bo", 20), new DataType.InvitedFriendLevelUp(50),
                new DataType.BadgeEarned("proGamer"), DataType.Undefined.INSTANCE);
        HudWorker.Companion.startWithMessages(app, sent);
        // Enqueueing is asynchronous, so the test waits until the work is listed before reading
        // its id.
        js.await(() -> !js.work(HudWorker.class).isEmpty());
        String id = js.work(HudWorker.class).get(0).getId().toString();
        // Reads the input data straight from WorkManager's database by work id. The "messages" key
        // holds one JSON string per message.
        String[] stored = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id).input.getStringArray("messages");
        // Read back with the adapters the worker registers.
        Gson gson = new GsonBuilder().registerTypeAdapter(DataType.class, new DataTypeDeserializer())
                .registerTypeAdapter(ToastType.class, new ToastTypeSerializer()).create();
        List<DataType> read = new ArrayList<>();
        for (String json : stored) {
            read.add(gson.fromJson(json, DataType.class));
        }
        // Order and values must match exactly, which relies on DataType's equals.
        assertEquals(sent, read);
    }

    /**
     * Collects the texts of all TextViews depth-first, each prefixed by "|". For
     * BadgeEarnedMessage this gives "|Badge earned!|Pro Gamer". A view that is neither a TextView
     * nor a ViewGroup contributes an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "|" + ((TextView) view).getText();
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test is part of the loop condition, so a plain View skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void assertRing(View view, int level, float progress) {
        ProgressView ring = view.findViewById(R.id.progress);
        assertEquals(level, ring.getLevel());
        // A delta of 0 demands an exact float match, so 0.4f must arrive unchanged.
        assertEquals(progress, ring.getProgress(), 0f);
    }

    @Test
    public void eachViewShowsItsValues() {
        // The wire badge type "proGamer" is expected to show as "Pro Gamer".
        assertEquals("|Badge earned!|Pro Gamer", texts(new BadgeEarnedMessage(app, "proGamer")));
        assertEquals("|+50 Coins|Quiz", texts(new CoinsEarnedMessage(app, 50, "Quiz")));
        assertEquals("|Daily play streak: 5|Quiz", texts(new DailyPlayMessage(app, "Quiz", "5")));
        assertEquals("|Your friend levelled up!|Bo \n+20 Coins|7", texts(new FriendLevelUpMessage(app, 7, "Bo", 20)));
        assertEquals("|+50 Coins|Invitation Bonus", texts(new InvitedFriendLevelUpMessage(app, 50)));
        assertEquals("|+3|Stars|Quiz", texts(new StarEarnedMessage(app, 3, "Quiz", 0.5f)));
        // With a null image, only "Welcome" is expected among the view's texts.
        assertEquals("|Welcome", texts(new WelcomeMessage(app, "Ann", null)));
        assertEquals("|Welcome|back to Evdarix!", texts(new WelcomeBackMessage(app, "Ann", "https://example.com/a.png")));
        StarLevelUpMessage star = new StarLevelUpMessage(app, "legend");
        assertEquals("|New star level!|Legend", texts(star));
        // The Robolectric drawable shadow records the resource the drawable was made from, which
        // confirms the image comes from ic_legend.
        assertEquals(R.drawable.ic_legend, shadowOf(((ImageView) star.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        View game = new GameLevelUpMessage(app, 4, "Quiz");
        View gxp = new GxpEarnedMessage(app, 3, "Quiz", 250, 0.4f);
        View player = new PlayerLevelUpMessage(app, 9, "Ann");
        View pxp = new PxpEarnedMessage(app, 2, "Ann", 120, 0.75f);
        // Level-up views are expected to show a full ring (1f), and earned views the given
        // progress.
        assertRing(game, 4, 1f);
        assertRing(gxp, 3, 0.4f);
        assertRing(player, 9, 1f);
        assertRing(pxp, 2, 0.75f);
        // LG devices get the same texts without the ring.
        String manufacturer = Build.MANUFACTURER;
        // Views built while this field is "LGE" are expected to leave out the ring. The finally
        // block restores the field so that later tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "LGE");
        try {
            List<View> lg = Arrays.asList(new GameLevelUpMessage(app, 4, "Quiz"), new GxpEarnedMessage(app, 3, "Quiz", 250, 0.4f),
                    new PlayerLevelUpMessage(app, 9, "Ann"), new PxpEarnedMessage(app, 2, "Ann", 120, 0.75f));
            List<View> ring = Arrays.asList(game, gxp, player, pxp);
            List<String> expected = Arrays.asList("|Level up!|Quiz|4", "|+250|Quiz|3|XP", "|Level up!|Personal level|9", "|+120|Personal level|2|Kudos");
            for (int i = 0; i < 4; i++) {
                // The views built earlier with a ring and the LGE views built now must show the
                // same texts. Only the LGE views lack the progress view.
                assertEquals(expected.get(i), texts(ring.get(i)));
                assertEquals(expected.get(i), texts(lg.get(i)));
                assertNull(lg.get(i).findViewById(R.id.progress));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }
}
