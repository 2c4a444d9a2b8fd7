package com.alnenix.icarusblueplus.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens; each screen sets its own theme, language and toolbar.
 */
public class MyBaseActivity extends AppCompatActivity {
}
