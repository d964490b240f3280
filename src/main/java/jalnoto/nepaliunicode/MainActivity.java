/*
 * Converts romanised Latin typing into Devanagari Nepali text as the user types. A TextWatcher on
 * the input field runs an ordered chain of String.replace rules on every edit and writes the
 * result to a scrolling output view. The order of the rules matters because later rules rewrite
 * what earlier ones produced. Single letters first become vowels or halant-ended consonants, then
 * clusters are merged, and last halant+vowel pairs fold into vowel signs. The options menu copies
 * the output to the clipboard, clears both fields, opens help, share or store pages, or shows a
 * rewarded ad, while onCreate sets up a banner ad and a one-time notice dialog.
 */
package jalnoto.nepaliunicode;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MainActivity extends AppCompatActivity {

    private TextView nepaliOutput;
    private EditText englishInput;
    /**
     * Working string shared by the watcher's callbacks and the Clear menu item; during
     * afterTextChanged it holds the partly converted text between replace steps.
     */
    private String convertedText;
    private PrefManager prefManager;
    /**
     * Text last placed on the clipboard by the Copy item; Clear resets it to an empty string.
     */
    private String copiedText;


    /**
     * Obtained in onCreate and loaded ahead of time, so the Donate item can show it at once when
     * it is ready.
     */
    RewardedVideoAd rewardedVideoAd;
    private AdView mAdView;

    //Edit Text Watcher
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            nepaliOutput.setText("Not Entered");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the whole field rather than only the changed range, so every edit reconverts
            // the full input from scratch.
            convertedText = englishInput.getText().toString();
            if (convertedText.length() < 0) {
                nepaliOutput.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Either branch leaves convertedText equal to the current input, because onTextChanged
            // has already read it; for empty input the rules then run on "" and the final setText
            // writes an empty string.
            if (editable.length() == 0) {
                nepaliOutput.setText("Not Entered");
            } else {
                convertedText = englishInput.getText().toString();
            }
            // Vowels are mapped before consonants, so "ka" becomes "kअ" and then "क्अ", which the
            // rule below turns into "क". Doubling a vowel merges it, so "aa" gives "आ", the same
            // as "A".
            convertedText = convertedText.replace("a", "अ");
            convertedText = convertedText.replace("A", "आ");
            convertedText = convertedText.replace("अअ", "आ");
            convertedText = convertedText.replace("i", "इ");
            convertedText = convertedText.replace("I", "ई");
            convertedText = convertedText.replace("इइ", "ई");
            convertedText = convertedText.replace("u", "उ");
            convertedText = convertedText.replace("U", "ऊ");
            convertedText = convertedText.replace("उउ", "ऊ");
            convertedText = convertedText.replace("e", "ए");
            convertedText = convertedText.replace("E", "ऐ");
            // Two-vowel sequences merge after their parts are mapped: "ai" becomes "अइ" and then
            // "ऐ", and "au" becomes "औ".
            convertedText = convertedText.replace("अइ", "ऐ");
            convertedText = convertedText.replace("o", "ओ");
            convertedText = convertedText.replace("O", "ओ");
            convertedText = convertedText.replace("अउ", "औ");
            // Each consonant becomes its letter plus a halant, so it shows without a vowel until
            // one follows; the halant is removed or folded into a vowel sign by later rules.
            convertedText = convertedText.replace("k", "क्");
            convertedText = convertedText.replace("K", "क्");
            convertedText = convertedText.replace("क्अ", "क");
            convertedText = convertedText.replace("q", "क्");
            convertedText = convertedText.replace("Q", "क्");
            convertedText = convertedText.replace("g", "ग्");
            convertedText = convertedText.replace("G", "ग्");
            convertedText = convertedText.replace("c", "च्");
            convertedText = convertedText.replace("C", "च्");
            convertedText = convertedText.replace("j", "ज्");
            convertedText = convertedText.replace("J", "ज्");
            convertedText = convertedText.replace("z", "ज्");
            convertedText = convertedText.replace("Z", "ज्");
            convertedText = convertedText.replace("T", "ट्");
            convertedText = convertedText.replace("D", "ड्");
            convertedText = convertedText.replace("N", "ण्");
            convertedText = convertedText.replace("t", "त्");
            convertedText = convertedText.replace("d", "द्");
            convertedText = convertedText.replace("n", "न्");
            convertedText = convertedText.replace("p", "प्");
            convertedText = convertedText.replace("P", "प्");
            convertedText = convertedText.replace("f", "फ्");
            convertedText = convertedText.replace("F", "फ्");
            convertedText = convertedText.replace("b", "ब्");
            convertedText = convertedText.replace("B", "ब्");
            convertedText = convertedText.replace("m", "म्");
            convertedText = convertedText.replace("M", "म्");
            convertedText = convertedText.replace("y", "य्");
            convertedText = convertedText.replace("Y", "य्");
            convertedText = convertedText.replace("r", "र्");
            convertedText = convertedText.replace("R", "र्");
            convertedText = convertedText.replace("l", "ल्");
            convertedText = convertedText.replace("L", "ल्");
            convertedText = convertedText.replace("v", "व्");
            convertedText = convertedText.replace("V", "व्");
            convertedText = convertedText.replace("w", "व्");
            convertedText = convertedText.replace("W", "व्");
            convertedText = convertedText.replace("s", "स्");
            convertedText = convertedText.replace("S", "ष्");
            convertedText = convertedText.replace("h", "ह्");
            convertedText = convertedText.replace("H", "ह्");
            // Aspirates are built from pairs that have already been mapped: "kh" is "क्ह्" by now
            // and becomes "ख्". These rules must run after the "h" mapping above.
            convertedText = convertedText.replace("क्ह्", "ख्");
            convertedText = convertedText.replace("ग्ह्", "घ्");
            // "ng" becomes "ङ्", and "nj" on the rule further down becomes "ञ्".
            convertedText = convertedText.replace("न्ग्", "ङ्");
            convertedText = convertedText.replace("च्ह्", "छ्");
            // Some rules match a prefix that lacks the final halant, which leaves a doubled halant
            // behind. For "chh", the text "च्ह्ह्" becomes "छ्ह्", then "छ््", and the next rule
            // collapses it to "छ्". The "yn", "kshy" and "gy" rules below use the same cleanup.
            convertedText = convertedText.replace("छ्ह", "छ्");
            convertedText = convertedText.replace("छ््", "छ्");
            convertedText = convertedText.replace("ज्ह्", "झ्");
            // "yn" is "य्न्" here; replacing the "य्न" prefix leaves "ञ््", which the rule two
            // lines down reduces to "ञ्".
            convertedText = convertedText.replace("य्न", "ञ्");
            convertedText = convertedText.replace("न्ज्", "ञ्");
            convertedText = convertedText.replace("ञ््", "ञ्");
            convertedText = convertedText.replace("ट्ह्", "ठ्");
            convertedText = convertedText.replace("\u095c\u094d\u0939\u094d", "\u095d\u094d");
            convertedText = convertedText.replace("ड्ह्", "ढ्");
            convertedText = convertedText.replace("त्ह्", "थ्");
            convertedText = convertedText.replace("द्ह्", "ध्");
            convertedText = convertedText.replace("प्ह्", "फ्");
            convertedText = convertedText.replace("ब्ह्", "भ्");
            // Both "sh" and "Sh" give "श्", while a bare "S" gives "ष्".
            convertedText = convertedText.replace("स्ह्", "श्");
            convertedText = convertedText.replace("ष्ह्", "श्");
            convertedText = convertedText.replace("क्छ्य", "क्ष्");
            convertedText = convertedText.replace("क्ष््", "क्ष्");
            // "gy" is "ग्य्" here; this produces "ज्ञ््", and the next line trims it to "ज्ञ्".
            convertedText = convertedText.replace("ग्य", "ज्ञ्");
            convertedText = convertedText.replace("ज्ञ््", "ज्ञ्");
            // "x" is expanded only after the cluster rules, so its "क्स्" takes no part in them.
            convertedText = convertedText.replace("x", "क्स्");
            convertedText = convertedText.replace("X", "क्स्");
            // An apostrophe gives an anusvara and a double quote gives a chandrabindu. A halant
            // just before either is dropped, so "k'" gives "कं". Two apostrophes give "ंं", which
            // turns into "ँ".
            convertedText = convertedText.replace("'", "ं");
            convertedText = convertedText.replace("\"", "ँ");
            convertedText = convertedText.replace("्ं", "ं");
            convertedText = convertedText.replace("्ँ", "ँ");
            convertedText = convertedText.replace("ंं", "ँ");
            // A leading "+" works as an escape. "+om" is "+ओम्" by now and becomes "ॐ", and an
            // anusvara typed after it is absorbed on the next line.
            convertedText = convertedText.replace("+ओम्", "ॐ");
            convertedText = convertedText.replace("ॐं", "ॐ");
            // A colon gives a visarga, and any halant before it is dropped.
            convertedText = convertedText.replace(":", "ः");
            convertedText = convertedText.replace("्ः", "ः");
            // A period, "|" and a backslash all give a danda, and two dandas in a row become a
            // double danda. For example, "k." becomes "क्।" and then "क।".
            convertedText = convertedText.replace(".", "।");
            convertedText = convertedText.replace("|", "।");
            convertedText = convertedText.replace("्।", "।");
            convertedText = convertedText.replace("\\", "।");
            convertedText = convertedText.replace("।।", "॥");
            // ASCII digits are replaced one by one with Devanagari digits.
            convertedText = convertedText.replace("0", "०");
            convertedText = convertedText.replace("1", "१");
            convertedText = convertedText.replace("2", "२");
            convertedText = convertedText.replace("3", "३");
            convertedText = convertedText.replace("4", "४");
            convertedText = convertedText.replace("5", "५");
            convertedText = convertedText.replace("6", "६");
            convertedText = convertedText.replace("7", "७");
            convertedText = convertedText.replace("8", "८");
            convertedText = convertedText.replace("9", "९");
            // "hE" is "ह्ऐ" at this point and is folded into "है".
            convertedText = convertedText.replace("ह्ऐ", "है");
            convertedText = convertedText.replace("ह्ऐ", "है");
            // "ngh" becomes "ङ्ह्" earlier and is rewritten here as "हं".
            convertedText = convertedText.replace("ङ्ह्", "हं");
            convertedText = convertedText.replace("ङ्ह", "हं");
            convertedText = convertedText.replace("+ल्", "ऌ");
            convertedText = convertedText.replace("्ऋ", "ृ");
            convertedText = convertedText.replace("्ॠ", "ॄ");
            convertedText = convertedText.replace("्ऌ", "ॢ");
            // This must run before the plain "+र्" rule, or a consonant followed by "+r" would get
            // the full vowel "ऋ" instead of the sign. For example, "k+r" gives "कृ".
            convertedText = convertedText.replace("्+र्", "ृ");
            convertedText = convertedText.replace("+र्", "ऋ");
            // "+ri" gives "ऋइ" and becomes "ॠ"; after a consonant, "k+ri" gives "कृइ" and becomes
            // "कॄ".
            convertedText = convertedText.replace("ऋइ", "ॠ");
            convertedText = convertedText.replace("ृइ", "ॄ");


            convertedText = convertedText.replace("् ", " ");
            // Consonant+halant+अ means the consonant keeps its inherent vowel. The halant is
            // swapped for a zero-width space that marks that consonant, and the rules below read
            // the marker: a marker before a space, an anusvara, a visarga or a consonant is
            // dropped, marker+अ gives "ा", marker+उ gives "ौ", marker+इ gives "ै". Any other
            // marker, such as one at the end of the text, stays in the displayed and copied text.
            convertedText = convertedText.replace("्अ", "\u200b");//unicode IMPORTANT DO NOT ERASE
            convertedText = convertedText.replace("\u200b ", " ");
            convertedText = convertedText.replace("\u200bं", "ं");
            convertedText = convertedText.replace("\u200bः", "ः");
            // These drop a marker that sits before a consonant, so no zero-width space stays
            // inside a word.
            convertedText = convertedText.replace("\u200bक", "क");
            convertedText = convertedText.replace("\u200bख", "ख");
            convertedText = convertedText.replace("\u200bग", "ग");
            convertedText = convertedText.replace("\u200bघ", "घ");
            convertedText = convertedText.replace("\u200bङ", "ङ");
            convertedText = convertedText.replace("\u200bच", "च");
            convertedText = convertedText.replace("\u200bछ", "छ");
            convertedText = convertedText.replace("\u200bज", "ज");
            convertedText = convertedText.replace("\u200bझ", "झ");
            convertedText = convertedText.replace("\u200bञ", "ञ");
            convertedText = convertedText.replace("\u200bट", "ट");
            convertedText = convertedText.replace("\u200bठ", "ठ");
            convertedText = convertedText.replace("\u200bड", "ड");
            convertedText = convertedText.replace("\u200bढ", "ढ");
            convertedText = convertedText.replace("\u200bण", "ण");
            convertedText = convertedText.replace("\u200bत", "त");
            convertedText = convertedText.replace("\u200bथ", "थ");
            convertedText = convertedText.replace("\u200bद", "द");
            convertedText = convertedText.replace("\u200bध", "ध");
            convertedText = convertedText.replace("\u200bन", "न");
            convertedText = convertedText.replace("\u200bप", "प");
            convertedText = convertedText.replace("\u200bफ", "फ");
            convertedText = convertedText.replace("\u200bब", "ब");
            convertedText = convertedText.replace("\u200bभ", "भ");
            convertedText = convertedText.replace("\u200bम", "म");
            convertedText = convertedText.replace("\u200bय", "य");
            convertedText = convertedText.replace("\u200bर", "र");
            convertedText = convertedText.replace("\u200bल", "ल");
            convertedText = convertedText.replace("\u200bव", "व");
            convertedText = convertedText.replace("\u200bस", "स");
            convertedText = convertedText.replace("\u200bष", "ष");
            convertedText = convertedText.replace("\u200bश", "श");
            convertedText = convertedText.replace("\u200bह", "ह");
            convertedText = convertedText.replace("\u200bक्ष", "क्ष");
            convertedText = convertedText.replace("\u200bत्र", "त्र");
            convertedText = convertedText.replace("\u200bज्ञ", "ज्ञ");

            // Halant+vowel pairs fold into dependent vowel signs. For example, "kA" gives "क्आ"
            // and then "का", and "ki" gives "क्इ" and then "कि".
            convertedText = convertedText.replace("्आ", "ा");
            convertedText = convertedText.replace("\u200bअ", "ा");
            convertedText = convertedText.replace("्इ", "ि");
            // "kii" has already merged to "क्ई", since "इइ" became "ई" earlier, so it gives "की"
            // here.
            convertedText = convertedText.replace("्ई", "ी");
            convertedText = convertedText.replace("िइ", "ी");
            convertedText = convertedText.replace("ुउ", "ू");
            convertedText = convertedText.replace("\u200bउ", "ौ");
            // "ku" becomes "कु", and "kU" on the next line becomes "कू".
            convertedText = convertedText.replace("्उ", "ु");
            convertedText = convertedText.replace("्ऊ", "ू");
            // "ke" becomes "के", and "kE" on the next line becomes "कै".
            convertedText = convertedText.replace("्ए", "े");
            convertedText = convertedText.replace("्ऐ", "ै");
            convertedText = convertedText.replace("\u200bइ", "ै");

            // Both "o" and "O" gave "ओ", so "ko" and "kO" both become "को".
            convertedText = convertedText.replace("्ओ", "ो");
            convertedText = convertedText.replace("्औ", "ौ");


            // Only the output view is written; the typed Latin text in the input field stays as
            // entered.
            nepaliOutput.setText(convertedText);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below can find the views.
        setContentView(R.layout.activity_main);


        //User input
        englishInput = findViewById(R.id.english);
        // The watcher writes to nepaliOutput, which is assigned a few lines below in this method;
        // edits that fire the watcher come only after that.
        englishInput.addTextChangedListener(mTextEditorWatcher);

        //Converted output
        nepaliOutput = findViewById(R.id.nepali);
        // Lets a long converted text scroll inside the TextView itself.
        nepaliOutput.setMovementMethod(new ScrollingMovementMethod());


        //About the app dialog
        prefManager = new PrefManager(this);
        // The dialog appears only while prefManager.isFirstTimeLaunch() returns true; its positive
        // button passes false to setFirstTimeLaunch.
        if (prefManager.isFirstTimeLaunch()) {
            AlertDialog.Builder aboutAppDialog = new AlertDialog.Builder(this);
            aboutAppDialog.setTitle("Sorry For Showing Ads");
            // Because the dialog cannot be cancelled, the only way to dismiss it is the button
            // that records the flag.
            aboutAppDialog.setCancelable(false);
            aboutAppDialog.setMessage("Because I am a student and I don't have any source of earning." +
                    "It fills up my coffee and beer mug! I will remove ads with graduation! \n " +
                    "Pinky Promise!\n " +
                    "ENJOY this app :)");
            //Set the click listener for it
            aboutAppDialog.setPositiveButton("OK I UNDERSTAND", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    prefManager.setFirstTimeLaunch(false);
                    Toast.makeText(MainActivity.this,"Thankyou for your support!!!",Toast.LENGTH_LONG).show();
                }
            });
            //Create and show the dialog
            AlertDialog dialog = aboutAppDialog.create();
            dialog.show();
        }
        // The Mobile Ads SDK is initialised before any banner or rewarded ad is requested.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The rewarded ad instance is bound to this activity and kept in a field, so the Donate
        // item can reuse it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The rewarded ad is requested here, and again after each Donate tap that leaves none
        // loaded.
        loadRewardedVideoAdIfNone();

    }

    /**
     * The load is skipped when an ad is already loaded, so a ready ad is not replaced by a new
     * request.
     */
    private void loadRewardedVideoAdIfNone() {
        if(!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
        }
    }

    //create option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Each case ends with break, and control then reaches the super call at the end of this
        // method.
        int menuItemClicked = item.getItemId();
        switch (menuItemClicked) {
            case R.id.menu_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                break;

            case R.id.menu_copy:
                // Whatever the output view shows is copied to the clipboard, even an empty string;
                // only the Snackbar message depends on the length.
                copiedText = nepaliOutput.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(copiedText);
                if (copiedText.length() > 0) {
                    // Snackbars are anchored to the first child of the activity's content view.
                    Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), "Nepali text copied", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), "Please convert text first", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
                break;
            case R.id.menu_clear:
                // Clearing happens when either field holds text. Setting the input to "" runs the
                // watcher once more, and the output is then cleared explicitly.
                convertedText = englishInput.getText().toString();
                if (convertedText.length() > 0 || nepaliOutput.getText().length() > 0) {
                    englishInput.setText("");
                    copiedText = "";
                    nepaliOutput.setText("");
                    Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), "Text cleared", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), "No text entered", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
                break;
            case R.id.menu_share_app:
                // A plain-text ACTION_SEND is wrapped in a chooser, so the user picks which app
                // sends the store link.
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                String intentcontentShare = "Hello download this app for nepali unicode   https://play.google.com/store/apps/details?id=nepaliunicode.nepalityping.nepaliunicode_typeinnapali";
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, intentcontentShare);
                startActivity(Intent.createChooser(shareAppIntent, "Share"));
                break;
            case R.id.menu_rate_app:
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market: URI opens the store app. If no activity can handle it, the same
                    // page is opened over http instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.menu_donate:
                // The ad is shown only when it is already loaded; otherwise the user is told to
                // retry.
                if(rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
                else {
                    Toast.makeText(this,"Ad is not loaded yet. Please try again!!!",Toast.LENGTH_SHORT).show();
                }
                // A shown ad is used up and a failed load leaves none, so the next one is requested.
                loadRewardedVideoAdIfNone();
                break;
            default:
                // Menu ids that no case above handles show this toast before reaching the super
                // call.
                Toast.makeText(this, "Nothing Selected", Toast.LENGTH_SHORT).show();
        }


        // The superclass result is returned rather than true, even for the items handled above.
        return super.onOptionsItemSelected(item);
    }
}
