/*
 * Robolectric tests that drive MainActivity through its views and its options menu: typing into
 * the English field and reading the Nepali text view, the first-launch notice, help, copy, clear,
 * share, rate and donate. start builds a fully set-up activity, select feeds a menu item to it,
 * idle runs work queued on the main looper, and the shadows record dialogs, toasts and started
 * intents without acting on them. Within one test every start shares the same application, so
 * preferences written by one activity are read by the next, which the notice test depends on.
 */
package jalnoto.nepaliunicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Path and query shared by the market URI and the web URL that the rate tests expect.
     */
    private static final String RATE_ID = "details?id=jalnoto.nepaliunicode";

    private static MainActivity start() {
        // setup runs create, start and resume, so the notice dialog and the ad load have happened
        // before a test inspects anything.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs tasks posted to the main looper, so toasts and snackbars queued by a click are
        // recorded before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText english(Activity activity) {
        return activity.findViewById(R.id.english);
    }

    private static String nepali(Activity activity) {
        return ((TextView) activity.findViewById(R.id.nepali)).getText().toString();
    }

    /**
     * Reads the output straight after setText with no idle, so these tests pass only if conversion
     * runs synchronously on each text change.
     */
    private static String type(MainActivity activity, String text) {
        english(activity).setText(text);
        return nepali(activity);
    }

    // Picks an item of the real options menu, as the action bar does.
    private static void select(MainActivity activity, int itemId) {
        // The popup is never shown; it only supplies a Menu for onCreateOptionsMenu to fill, so
        // findItem returns the same item the action bar would pass.
        PopupMenu popup = new PopupMenu(activity, english(activity));
        activity.onCreateOptionsMenu(popup.getMenu());
        activity.onOptionsItemSelected(popup.getMenu().findItem(itemId));
        idle();
    }

    private static String snackbar(Activity activity) {
        // If no snackbar has been shown, findViewById returns null and getText throws, failing the
        // test.
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void typingShowsDevanagariLiveAndEmptyInputLeavesItBlank() {
        MainActivity activity = start();
        // Input ending in a vowel gets no trailing mark, whereas a final bare consonant does, as
        // in "raama shyaam" giving श्याम् below.
        assertEquals("नेपा", type(activity, "nepaa"));
        // append changes the whole field to "nepaalii", and the output is rebuilt from it.
        english(activity).append("lii");
        assertEquals("नेपाली", nepali(activity));
        assertEquals("", type(activity, ""));
    }

    @Test
    public void ruleChainGivesEachRuleGroup() {
        MainActivity activity = start();
        // Each pair is input then expected output; for example "kchhyaa" gives the conjunct क्षा,
        // and both ka" and ka'' give the candrabindu कँ.
        String[][] cases = {
                {"kaa ki kii ku kuu ke kai ko kau", "का कि की कु कू के कै को कौ"},
                {"khaa ghaa chaa jhaa Thaa Dhaa thaa dhaa phaa bhaa shaa",
                        "खा घा छा झा ठा ढा था धा फा भा शा"},
                {"kchhyaa gyaan", "क्षा ज्ञान्"},
                {"k' ka\" ka''", "कं कँ कँ"},
                {"k: ka. k| ka..", "कः क। क। क॥"},
                {"0123456789", "०१२३४५६७८९"},
                {"+om +r +ri k+r +l", "ॐ ऋ ॠ कृ ऌ"},
                // The inherent-vowel marker goes before a space, an anusvara, a visarga or a
                // consonant.
                {"sa'sar", "संसर्"},
                {"namaste", "नमस्ते"},
                {"puna:", "पुनः"},
                {"raama shyaam", "राम श्याम्"},
        };
        for (String[] c : cases) {
            // The input is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], type(activity, c[0]));
        }
    }

    @Test
    public void firstLaunchNoticeShowsUntilOkIsPressed() {
        start();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it; only OK clears the flag.
        assertFalse(shadowOf(notice).isCancelable());
        TextView title = notice.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Sorry For Showing Ads", title.getText().toString());

        // Left without OK: the next start shows it again.
        start();
        notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both starts showed the notice, since the flag was never cleared.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The thank-you toast is queued by the click and appears only after idling.
        idle();
        assertEquals("Thankyou for your support!!!", ShadowToast.getTextOfLatestToast());

        start();
        // The count stays at 2: the third start showed no dialog because OK cleared the flag in
        // preferences shared with this start.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void helpOpensTheTypingGuide() {
        MainActivity activity = start();
        select(activity, R.id.menu_help);
        // The shadow records the intent instead of launching it, so the help screen is built
        // separately to check its text.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String guide = ((TextView) help.findViewById(R.id.help_text)).getText().toString();
        assertTrue(guide, guide.contains("kchhy  क्ष      gy  ज्ञ"));
    }

    @Test
    public void copyPutsTheOutputOnTheClipboard() {
        MainActivity activity = start();
        type(activity, "nepaalii");
        select(activity, R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("नेपाली", clipboard.getText().toString());
        assertEquals("Nepali text copied", snackbar(activity));
    }

    @Test
    public void copyOfEmptyOutputAsksForText() {
        MainActivity activity = start();
        // Nothing was typed, so the output is empty and copy refuses.
        select(activity, R.id.menu_copy);
        assertEquals("Please convert text first", snackbar(activity));
    }

    @Test
    public void clearEmptiesInputAndOutput() {
        MainActivity activity = start();
        type(activity, "nepaalii");
        // Clear must empty both fields, and the snackbar confirms it.
        select(activity, R.id.menu_clear);
        assertEquals("", english(activity).getText().toString());
        assertEquals("", nepali(activity));
        assertEquals("Text cleared", snackbar(activity));
    }

    @Test
    public void clearWithNothingEnteredSaysSo() {
        MainActivity activity = start();
        select(activity, R.id.menu_clear);
        assertEquals("No text entered", snackbar(activity));
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        MainActivity activity = start();
        select(activity, R.id.menu_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser under EXTRA_INTENT, so it is unpacked before its
        // checks.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the link prefix is checked, so the package name in the shared text is not pinned
        // here.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateOpensTheStoreApp() {
        MainActivity activity = start();
        select(activity, R.id.menu_rate_app);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://" + RATE_ID), view.getData());
    }

    @Test
    public void rateFallsBackToTheStorePageWithoutAStoreApp() {
        MainActivity activity = start();
        // Only this web page gets a resolving activity; with checkActivities on, starting the
        // market intent finds none and throws ActivityNotFoundException, so the test proves the
        // activity falls back to the http page.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + RATE_ID));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        select(activity, R.id.menu_rate_app);
        // Only the data URIs are compared, so the fallback may differ from page in other fields.
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void donateShowsTheRewardedAdOnceLoaded() {
        MainActivity activity = start();
        assertTrue(activity.rewardedVideoAd.isLoaded());
        select(activity, R.id.menu_donate);
        // A loaded ad is shown with no toast; toast state starts empty in each test, so null means
        // none was raised.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no ad loaded, as after a failed load, the user is asked to try again.
        activity.rewardedVideoAd = new RewardedVideoAd();
        // The field is reachable from the test, so a fresh ad that was never loaded can replace
        // it.
        select(activity, R.id.menu_donate);
        assertEquals("Ad is not loaded yet. Please try again!!!", ShadowToast.getTextOfLatestToast());
    }
}
