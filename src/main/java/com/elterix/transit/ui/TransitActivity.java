package com.elterix.transit.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Host of the transit screens, started by TransitUI.pop.
 */
public class TransitActivity extends AppCompatActivity {
}
