/*
 * Robolectric tests of the splash and privacy-consent flow. Each test either presets the "spUtils"
 * shared preferences or starts clean, then launches SplashActivity through Unity.launch. It then
 * checks one of three outcomes: the privacy screen's text and link spans, a recorded start of
 * MyActivity, or the agreement dialog that a link opens. Within a test, later launches see what
 * earlier ones stored, because they share the application's preferences and its queue of started
 * intents.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;


import com.jxhd.pridarel.goujiv.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The application whose shadow records each started activity intent. getNextStartedActivity
     * removes the intent it returns, while peekNextStartedActivity only reads it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null intent gives null, so assertEquals fails with a readable message instead of throwing.
     * A non-null intent must name a component, or getComponent() is null and this throws.
     */
    private static String classOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsThePrivacyScreenWithBothLinks() throws Exception {
        SplashActivity splash = Unity.launch();
        assertEquals("用户服务协议和隐私保护政策", ((TextView) splash.findViewById(R.id.title)).getText().toString());
        Spanned text = (Spanned) ((TextView) splash.findViewById(R.id.context)).getText();
        String plain = text.toString();
        // Each occurrence of each link text, found by indexOf from one past the previous hit until
        // it returns -1, must carry exactly one underline, click and colour span. Each span must
        // start and end exactly on the link's bounds.
        for (String link : new String[] {"《用户服务协议》", "《隐私保护政策》"}) {
            int from = 0;
            for (int at; (at = plain.indexOf(link, from)) >= 0; from = at + 1) {
                for (Class<?> kind : new Class<?>[] {UnderlineSpan.class, ClickableSpan.class, ForegroundColorSpan.class}) {
                    Object[] spans = text.getSpans(at, at + link.length(), kind);
                    assertEquals(link + " " + kind.getSimpleName(), 1, spans.length);
                    assertEquals(at, text.getSpanStart(spans[0]));
                    assertEquals(at + link.length(), text.getSpanEnd(spans[0]));
                }
            }
        }
        // The whole text holds exactly four clickable spans, so any added or removed clickable
        // range changes this count.
        assertEquals(4, text.getSpans(0, plain.length(), ClickableSpan.class).length);
        // peek does not consume the intent: nothing may have started while the screen waits for
        // consent.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void agreeingStartsTheGameAndTheNextLaunchGoesStraightThere() throws Exception {
        SplashActivity splash = Unity.launch();
        // Agreeing must start MyActivity and finish the splash. The getNextStartedActivity call
        // below pops that intent, so the second launch's start is the next one seen.
        splash.findViewById(R.id.surebtn).performClick();
        assertEquals(MyActivity.class.getName(), classOf(shadowOf(app).getNextStartedActivity()));
        assertTrue(splash.isFinishing());

        // This launch sees the agreement the click stored, so it goes straight to the game and
        // never inflates the agree button.
        SplashActivity again = Unity.launch();
        assertEquals(MyActivity.class.getName(), classOf(shadowOf(app).getNextStartedActivity()));
        assertNull(again.findViewById(R.id.surebtn));
    }

    @Test
    public void leavingWithinTheWaitStartsTheGameOnceAndBackStartsItNot() throws Exception {
        // Presets an agreement under version code 1. The test at the end, which presets 0, expects
        // the screen to show again. commit writes synchronously, so the activity reads these
        // values when it is built.
        app.getSharedPreferences("spUtils", 0).edit().putBoolean("game_agreePrivacy", true)
                .putInt("game_version_code", 1).commit();
        ActivityController<SplashActivity> returned = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaves the activity and returns to it, so it resumes twice. The two pops below require a
        // single MyActivity start in spite of that.
        returned.pause().stop().restart().resume();
        Thread.sleep(3000);
        assertEquals(MyActivity.class.getName(), classOf(shadowOf(app).getNextStartedActivity()));
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // This activity is finished and destroyed before the wait, and the test expects no start
        // from it after 2.5 s of real time.
        left.get().finish();
        left.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAgreementGivenForAnotherVersionShowsTheScreenAgain() throws Exception {
        app.getSharedPreferences("spUtils", 0).edit().putBoolean("game_agreePrivacy", true)
                .putInt("game_version_code", 0).commit();
        // With a mismatched version code the agree button must be present again, and nothing may
        // have started.
        assertNotNull(Unity.launch().findViewById(R.id.surebtn));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aLinkOpensTheAgreementWithItsLinesAndTheCloseIconDismissesIt() throws Exception {
        TextView context = Unity.launch().findViewById(R.id.context);
        Spanned text = (Spanned) context.getText();
        int at = text.toString().indexOf("《隐私保护政策》");
        // Taps the privacy-policy link by calling its clickable span directly. 8 is the length of
        // that link text, so the range covers exactly the link.
        text.getSpans(at, at + 8, ClickableSpan.class)[0].onClick(context);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私保护政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        Spanned policy = (Spanned) ((TextView) dialog.findViewById(R.id.context)).getText();
        String[] lines = policy.toString().split("\n");
        assertEquals("隐私保护政策", lines[0]);
        assertEquals("1.我们收集的信息", lines[2]);
        int heading = policy.toString().indexOf("2.信息的存储");
        StyleSpan[] bold = policy.getSpans(heading, heading + 1, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, policy.getSpans(policy.toString().indexOf(lines[5]), policy.toString().indexOf(lines[5]) + 1, StyleSpan.class).length);

        // The close icon must dismiss the dialog.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
