/*
 * Shows the exam layout and nothing else; it sets up no views or listeners of its own.
 */
package mobileApps.apps.arabicLetters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Exam extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam);
    }


}
