/*
 * Displays the activity_dumy layout and then, still inside onCreate, starts MainActivity with no
 * extras.
 */
package com.dalteren.dostishayari;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DumyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dumy);

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }
}
