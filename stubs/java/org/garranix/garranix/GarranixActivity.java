/*
 * Stand-in for the emulator screen: the emulator engine is not part of this project and is not
 * rebuilt, so this screen only says so.
 */
package org.garranix.garranix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GarranixActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("模拟器引擎未包含在本项目中");
        setContentView(text);
    }
}
