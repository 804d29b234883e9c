/*
 * Shows the paint_list layout and nothing more; it keeps no fields, listeners or state.
 */
package mobileApps.apps.arabicLetters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PaintListABSC extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paint_list);
    }
}
