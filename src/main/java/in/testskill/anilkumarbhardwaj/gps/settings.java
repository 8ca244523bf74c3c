/*
 * Edits the two joystick settings. onCreate fills both fields from the stored values. The save
 * click parses both before writing either, so a blank or non-numeric entry shows the error text,
 * leaves both stored values as they were and keeps the screen open.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Joystick settings: the speed in km/h and the refresh rate in ms between joystick callbacks.
 * Save stores both and closes the screen; a blank or unparsable entry stores neither.
 */
public class settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final EditText txtSpeed = (EditText) findViewById(R.id.txtSpeed);
        final EditText txtRefreshRate = (EditText) findViewById(R.id.txtRefreshRate);
        final TextView txtError = (TextView) findViewById(R.id.txtErrorSettings);
        txtSpeed.setText(String.valueOf(HelperSharedPreferences.GetSpeed(this)));
        txtRefreshRate.setText(String.valueOf(HelperSharedPreferences.GetRefreshRate(this)));
        Button btnSave = (Button) findViewById(R.id.btnSaveSettings);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int speed;
                int refreshRate;
                // Both parses share one try, so a failure in the second also skips the write of
                // the first. trim lets input such as " 25 " through.
                try {
                    speed = Integer.parseInt(txtSpeed.getText().toString().trim());
                    refreshRate = Integer.parseInt(txtRefreshRate.getText().toString().trim());
                } catch (NumberFormatException e) {
                    txtError.setText(R.string.msg_invalid_setting);
                    return;
                }
                HelperSharedPreferences.SetSpeed(settings.this, speed);
                HelperSharedPreferences.SetRefreshRate(settings.this, refreshRate);
                // finish is reached only after both writes, so a finishing screen means both
                // values were stored.
                finish();
            }
        });
    }
}
