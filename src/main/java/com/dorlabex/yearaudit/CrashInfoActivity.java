/*
 * Shows a crash report by reading the exception text that the launching Intent carries under
 * CrashHandler.EXCEPTION_MESSAG and placing it in a TextView.
 */
package com.dorlabex.yearaudit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlabex.R;
import com.dorlabex.yearaudit.exception.CrashHandler;

public class CrashInfoActivity extends AppCompatActivity {

    TextView exceptionText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_info);
        String  exception = getIntent().getStringExtra(CrashHandler.EXCEPTION_MESSAG);
        exceptionText = (TextView)findViewById(R.id.exceptionText);
        // An absent or empty extra leaves the layout's default text in place.
        if (!TextUtils.isEmpty(exception)){
            exceptionText.setText(exception);
        }
    }
}
