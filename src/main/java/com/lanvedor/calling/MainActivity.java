/*
 * Launch activity whose only job is to show the adhoc call confirmation sheet as a dialog fragment
 * on first creation, under the fixed tag the test looks up.
 */
package com.lanvedor.calling;

import android.app.Activity;
import android.os.Bundle;

import com.lanvedor.calling.callconfirmationsheet.ui.AdhocCallConfirmationSheet;

public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its sheet back from the fragment manager.
        if (savedInstanceState == null) {
            new AdhocCallConfirmationSheet().show(getFragmentManager(), "AdhocCallConfirmationSheet");
        }
    }
}
