package com.talvolor.testlicenciaarmas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Menu opened by the launch screen. It shows the option whose string id arrives in "tipo".
 */
public class MaintraspantallainicioActivity extends AppCompatActivity {

    TextView displayTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintraspantallainicio);

        Bundle b = getIntent().getExtras();
        displayTextView = findViewById(R.id.textViewopcion);
        displayTextView.setText(b.getInt("tipo"));
    }
}
