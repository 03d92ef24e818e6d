/*
 * Shows the result report of a finished test and keeps the counters that decide when an
 * interstitial ad would be due. onCreate reads counts, elapsed time, test type and answer lines
 * from the launching intent's extras. It updates the report-view counter in default
 * SharedPreferences, then fills the layout's text views and loads a banner ad. Its read and save
 * helpers wrap those shared preferences, the same keys MainActivity writes the launch counter to,
 * so the two activities share state across runs.
 */
package com.talvolor.testlicenciaarmas;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InformeResultadoTest extends AppCompatActivity {

    /**
     * Single reference reused for each text view in turn; it ends pointing at the detailed-report
     * view.
     */
    TextView displayTextView;
    /**
     * Detailed report text: a heading, a blank line, then one line per entry of informe.
     */
    String informeconv;
    ArrayList<String> informe;

    private AdView           mAdView;
    /**
     * The launch count must be strictly greater than this value before the report counter can
     * reset.
     */
    int umbralDisparoIniciadas = 8;
    /**
     * Default threshold, stored as text, used when no threshold preference has been saved yet.
     */
    int intersticialUmbral = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The intent must carry extras; every value below comes from this bundle, and getInt
        // yields 0 for a missing count.
        Bundle b = getIntent().getExtras();

        int correctas = b.getInt("correctas");
        int fallidas = b.getInt("fallidas");
        int nocontestadas = b.getInt("nocontestadas");

        Date d = Calendar.getInstance().getTime();
        // The time uses dots, not colons, so 14:05 appears as "14.05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm");

        String fecha = sdf.format(d);

        informe = b.getStringArrayList("array");

        String tipo = b.getString("tipo");

        int total = correctas + fallidas + nocontestadas;

        // Avoids dividing by zero when there are no questions
        float sumapct_6dec = (total+(total==0?0.0001f:0.0f));

        float correctas_pct = 0;
        float fallidas_pct = 0;
        float nocontestadas_pct = 0;

        // Example: 7 correct, 2 wrong, 1 blank gives total 10, so correct is 70.0, wrong 20.0 and
        // blank 10.0 percent.
        correctas_pct = (correctas*100f)/(sumapct_6dec);
        fallidas_pct = (fallidas*100f)/(sumapct_6dec);
        nocontestadas_pct = (nocontestadas*100f)/(sumapct_6dec);

        // Key text built by joining preference names with their current stored values; it is
        // rebuilt after the counter is saved.
        String clave = "rdemanewappdepago_"+read("rdema_newapp_depago_mensaje","0")+
        "app_vecesiniciada"+
                read("app_vecesiniciada","0app_vecesinformevisualizado_")+
                read("app_vecesinformevisualizado","0")+
        "app_umbraldisparo_intersticial_"+
                read("app_umbraldisparo_intersticial",Integer.toString(intersticialUmbral));


        String vecesiniciada_Lee = read("app_vecesiniciada","0");
        String vecesinformevisualizado_Lee = read("app_vecesinformevisualizado","0");
        String umbralintersticial_Lee = read("app_umbraldisparo_intersticial",Integer.toString(intersticialUmbral));
        String rdemanewmensajedepagoLee = read("rdema_newapp_depago_mensaje","0");

        int numvecesiniciada_leida=0, numvecesinformevisualizado_leida=0, numumbralintersticial_leido=0, numrdemanewmensajedepago_leido=0;

        // Blank or missing text keeps the count at 0, but non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        if (!(rdemanewmensajedepagoLee == null || rdemanewmensajedepagoLee.trim().isEmpty())) {
            numrdemanewmensajedepago_leido = Integer.parseInt(rdemanewmensajedepagoLee);
        }

        if (!(vecesiniciada_Lee == null || vecesiniciada_Lee.trim().isEmpty())) {
            numvecesiniciada_leida = Integer.parseInt(vecesiniciada_Lee);
        }
        if (!(vecesinformevisualizado_Lee == null || vecesinformevisualizado_Lee.trim().isEmpty())) {
            numvecesinformevisualizado_leida = Integer.parseInt(vecesinformevisualizado_Lee);
        }

        // Counts this view of the report before the threshold test.
        numvecesinformevisualizado_leida=numvecesinformevisualizado_leida+1;

        if (!(umbralintersticial_Lee == null || umbralintersticial_Lee.trim().isEmpty())) {

            numumbralintersticial_leido = Integer.parseInt(umbralintersticial_Lee);
        } else {
            // A blank stored threshold falls back to 10 rather than to intersticialUmbral.
            numumbralintersticial_leido = 10;
        }

        // Reset the report counter once the threshold is passed
        if ((numvecesinformevisualizado_leida > numumbralintersticial_leido) &
                (numvecesiniciada_leida > umbralDisparoIniciadas)) {
            numvecesinformevisualizado_leida = 0;
        }

        // Whether an interstitial would be due; currently not used
        boolean mostrarIntersticial = (numvecesinformevisualizado_leida > numumbralintersticial_leido-1) &
                (numvecesiniciada_leida > umbralDisparoIniciadas);

        // Stores the new count as text so the next report continues from it.
        save("app_vecesinformevisualizado",Integer.toString(numvecesinformevisualizado_leida));

        vecesinformevisualizado_Lee = read("app_vecesinformevisualizado","0");
        rdemanewmensajedepagoLee = read("rdema_newapp_depago_mensaje","0");

        // Uses the values just re-read, so the key reflects the counter saved above.
        clave = "rdemanewappdepago_"+read("rdema_newapp_depago_mensaje","0")+
        "app_vecesiniciada"+
                vecesiniciada_Lee+
        "app_vecesinformevisualizado_"+
                vecesinformevisualizado_Lee+
        "app_umbraldisparo_intersticial_"+
                umbralintersticial_Lee;


        super.onCreate(savedInstanceState);

        setContentView(R.layout.informeresulttest);

        MobileAds.initialize(this, "@string/APP_ID");
        mAdView = findViewById(R.id.adViewacinformetest);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner for the ad view in the report layout.
        mAdView.loadAd(adRequest);

        // Show
        displayTextView = findViewById(R.id.textViewtipo);
        tipo = b.getString("tipo");

        // The timer extra is read as a long of whole seconds and narrowed to int.
        long seconds = (int) b.getLong("timer");
        int seg = (int) seconds % 60;
        int decena_seg = seg / 10;
        int unidad_seg = (seg % 10);

        int minu = 0;
        int decena_min = 0;
        int unidad_min = 0;

        // Example: 125 seconds gives seg 5 and minu 2, shown as "02:05"; 1000 minutes would give
        // decena_min 100, so the minute part simply grows longer.
        if (seconds >= 60) {
            minu = (int) seconds / 60;
            decena_min = minu / 10;
            unidad_min = (minu % 10);
        }
        String segundos_arma = String.valueOf(decena_seg) + String.valueOf(unidad_seg);
        String minutos_arma = String.valueOf(decena_min) + String.valueOf(unidad_min);

        displayTextView.setText(tipo + "\t\t" + getResources().getString(R.string.time)+"  "+minutos_arma +":"+ segundos_arma);

        displayTextView = findViewById(R.id.textViewfecha);
        displayTextView.setText(getResources().getString(R.string.informeResTes_Fech)+fecha);

        displayTextView = findViewById(R.id.textViewtotpreg);
        displayTextView.setText(getResources().getString(R.string.informeResTes_Tot)+Integer.toString(total));

        displayTextView = findViewById(R.id.textViewcorrectas);
        displayTextView.setText(getResources().getString(R.string.informeResTes_Cor)+Integer.toString(correctas)+"("+Float.toString(correctas_pct)+"%)");

        displayTextView = findViewById(R.id.textViewfallos);
        displayTextView.setText(getResources().getString(R.string.informeResTes_Fall)+Integer.toString(fallidas)+"("+Float.toString(fallidas_pct)+"%)");

        displayTextView = findViewById(R.id.textViewnocontestadas);
        displayTextView.setText(getResources().getString(R.string.informeResTes_Noc)+Integer.toString(nocontestadas)+"("+Float.toString(nocontestadas_pct)+"%)");

        informeconv = getResources().getString(R.string.informedetallado) + "\n\n";

        // The extras must contain the "array" list, or this loop fails on a null list.
        for (String valor : informe)
            informeconv = informeconv + valor + "\n";

        displayTextView = findViewById(R.id.textViewInforme);
        displayTextView.setText(informeconv);

    }



    /**
     * Returns the stored string for key, or deft when the key has never been saved.
     */
    public String read(String key, String deft) {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, deft);
    }

    /**
     * commit writes synchronously, so the read that follows a save sees the new value.
     */
    public void save(String key, String value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
