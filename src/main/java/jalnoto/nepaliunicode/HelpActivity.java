/*
 * Inflates the activity_help layout to show the typing guide; the screen has no logic beyond that.
 */
package jalnoto.nepaliunicode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//Help screen: shows the typing guide
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
