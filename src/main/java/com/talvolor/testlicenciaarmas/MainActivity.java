/*
 * Splash screen: records one more app launch in default SharedPreferences and opens the bundled
 * question database. It starts a short countdown that opens the menu activity with request code
 * 9995. DataBaseHelper and ResultadosDB instances are stored in static fields that other code can
 * reach through the class. After the countdown has fired, each return to this activity launches
 * the menu again, and onDestroy stops the timer and closes the question database.
 */
package com.talvolor.testlicenciaarmas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class MainActivity extends FragmentActivity {

    long secondsElapsed = 0;
    /**
     * Set to 1 only when the countdown finishes; onResume checks it before relaunching the menu.
     */
    int flag=0;
    TestLine testline;
    TextView displayTextView;
    public Cursor cursor;
    /**
     * Static, so the last created helper stays reachable through the class after this activity is
     * gone.
     */
    public static DataBaseHelper testdb;
    public static ResultadosDB resultados;
int estado=0;
/**
 * The countdown lasts 3500 ms, ticking each second.
 */
int timerMs=3500;//En milesimas de segundo
    CountDownTimer timer;

    private AdView           mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pantallappal);

        ImageView recuadroAcordeon = findViewById(R.id.imageViewppp2) ;
        recuadroAcordeon.setImageResource(R.drawable.iconoapp_125);

        String stringvecesiniciada_Lee = read("app_vecesiniciada","0");

        int intentos=0;

        if (!(stringvecesiniciada_Lee == null || stringvecesiniciada_Lee.trim().isEmpty())) {
            intentos = Integer.parseInt(stringvecesiniciada_Lee);
        }
        // Adds this launch to the stored count; example: stored "4" becomes "5", and a blank value
        // becomes "1".
        intentos++;
        save("app_vecesiniciada", Integer.toString(intentos));

        // Splash countdown; opens the menu when it finishes
        timer = new CountDownTimer(timerMs, 1000) {

            public void onTick(long millisUntilFinished) {

                // Whole seconds elapsed; example: 2500 ms left gives 3 - 2 = 1.
                secondsElapsed=(timerMs/1000-(millisUntilFinished/1000));
                int seg = (int) secondsElapsed % 60;
                int decena_seg = seg / 10;
                int unidad_seg = (seg % 10);

            }

            public void onFinish() {

                // The menu is launched before flag is set, so the onResume that follows returning
                // from the menu finds flag at 1.
                lanzarmenu();
                flag=1;

            }
        }.start();

        testdb = new DataBaseHelper(this);

        resultados = new ResultadosDB(this);

        try {
            testdb.createDataBase();

        } catch (IOException ioe) {
            // Any failure copying or creating the database turns into an Error, which ends the
            // activity's start.
            throw new Error("Unable to create database");
        }

        try {
            testdb.openDataBase();
        } catch (SQLException sqle) {
            // Open failures are rethrown unchanged.
            throw sqle;
        }

        testdb.getDatabaseStructure();

        // Reads the first row of the test table into testline, then closes the cursor straight
        // away.
        cursor = testdb.extraeCursor();
        cursor.moveToPosition(0);
        testline = DataBaseHelper.extraeTestLine(cursor);
        cursor.close();

        testline.toString();
        testdb.recorrerDBtesttab(10);

        String clave = "rdemanewappdepago_"+read("rdema_newapp_depago_mensaje","0")+
        "app_vecesiniciada"+
                read("app_vecesiniciada","0");

        // The launch count read here already includes the increment saved above.
        String vecesiniciada_Lee = read("app_vecesiniciada","0");
        String vecesinformevisualizado_Lee = read("app_vecesinformevisualizado","0");
        String rdemanewmensajedepagoLee = read("rdema_newapp_depago_mensaje","0");

        int numvecesiniciada_leida=0, numvecesinformevisualizado_leida=0, numrdemanewmensajedepago_leido=0;

        if (!(rdemanewmensajedepagoLee == null || rdemanewmensajedepagoLee.trim().isEmpty())) {
            numrdemanewmensajedepago_leido = Integer.parseInt(rdemanewmensajedepagoLee);
        }

        if (!(vecesinformevisualizado_Lee == null || vecesinformevisualizado_Lee.trim().isEmpty())) {
            numvecesinformevisualizado_leida = Integer.parseInt(vecesinformevisualizado_Lee);
        }
        if (!(vecesiniciada_Lee == null || vecesiniciada_Lee.trim().isEmpty())) {
            numvecesiniciada_leida = Integer.parseInt(vecesiniciada_Lee);
        }

        vecesiniciada_Lee = read("app_vecesiniciada","0");

        clave = "rdemanewappdepago_"+read("rdema_newapp_depago_mensaje","0")+
        "app_vecesiniciada"+
                vecesiniciada_Lee+
        "app_vecesinformevisualizado_"+
                vecesinformevisualizado_Lee;

    }

    protected void onResume() {
        super.onResume();

        // Extras match lanzarmenu: usuario, tipo holding a string resource id as an int, and desde
        // equal to request code 9995.
        Intent intent = new Intent(MainActivity.this, MaintraspantallainicioActivity.class);
        intent.putExtra("usuario", "1999");
        intent.putExtra("tipo",R.string.descripcion_ppal_opc1);
        intent.putExtra("desde", 9995);

        // Only reopen the menu once the splash countdown has finished
        if(flag==1) {
            startActivityForResult(intent, 9995);
        }

    }

    protected void onDestroy() {
        // Cancelling first keeps onFinish from launching the menu after the activity is gone.
        timer.cancel();
        testdb.close();
        super.onDestroy();
    }

    public void lanzarmenu(){

        Intent intent = new Intent(MainActivity.this, MaintraspantallainicioActivity.class);
        intent.putExtra("usuario", "1999");
        intent.putExtra("tipo",R.string.descripcion_ppal_opc1);
        intent.putExtra("desde", 9995);

            startActivityForResult(intent, 9995);

    }


    public String read(String key, String deft) {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, deft);
    }

    public void save(String key, String value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
