/*
 * Robolectric tests of the InformeResultadoTest report screen. The informe helper starts it with
 * counts of correct, failed and unanswered answers, a test type, the elapsed seconds and detail
 * lines. The tests then read back its TextViews and the view counter, which is kept as a string in
 * the default SharedPreferences. That counter carries over between reports built in the same test,
 * so each step of the counter test starts from the one before.
 */
package com.talvolor.testlicenciaarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InformeResultadoTestTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    private Activity informe(int correctas, int fallidas, int nocontestadas, long timer) {
        Intent intent = new Intent(context, InformeResultadoTest.class)
                .putExtra("correctas", correctas).putExtra("fallidas", fallidas)
                .putExtra("nocontestadas", nocontestadas).putExtra("tipo", "Test de examen")
                .putExtra("timer", timer)
                .putExtra("array", new ArrayList<>(Arrays.asList("1. a correcta", "2. b fallada")));
        return Robolectric.buildActivity(InformeResultadoTest.class, intent).setup().get();
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String vistos() {
        return prefs.getString("app_vecesinformevisualizado", null);
    }

    @Test
    public void reportShowsTheResultCountsTheViewAndLoadsTheBanner() {
        Activity activity = informe(7, 20, 3, 125);

        // 125 seconds show as 02:05, with two-digit minutes and seconds.
        assertEquals("Test de examen\t\tTiempo  02:05", texto(activity, R.id.textViewtipo));
        // Only the shape of the date is checked, since the clock varies.
        assertTrue(texto(activity, R.id.textViewfecha).matches("Fecha: \\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d"));
        assertEquals("Total de preguntas: 30", texto(activity, R.id.textViewtotpreg));
        // Shares are float percentages of the 30 total: 7/30 prints 23.333334, 20/30 prints
        // 66.666664 and 3/30 prints 10.0.
        assertEquals("Correctas: 7(23.333334%)", texto(activity, R.id.textViewcorrectas));
        assertEquals("Fallidas: 20(66.666664%)", texto(activity, R.id.textViewfallos));
        assertEquals("No contestadas: 3(10.0%)", texto(activity, R.id.textViewnocontestadas));
        assertEquals("Informe detallado\n\n1. a correcta\n2. b fallada\n", texto(activity, R.id.textViewInforme));
        // The first report with no stored counter saves "1".
        assertEquals("1", vistos());
        // The banner keeps the request passed to loadAd as its tag, so an AdRequest there shows
        // that a load was asked for.
        assertTrue(activity.findViewById(R.id.adViewacinformetest).getTag() instanceof AdRequest);
    }

    @Test
    public void noQuestionsShowZeroPercentAndShortTimesZeroMinutes() {
        Activity activity = informe(0, 0, 0, 59);

        assertEquals("Test de examen\t\tTiempo  00:59", texto(activity, R.id.textViewtipo));
        assertEquals("Total de preguntas: 0", texto(activity, R.id.textViewtotpreg));
        // With a total of zero the share shows 0.0 rather than the result of 0/0.
        assertEquals("Correctas: 0(0.0%)", texto(activity, R.id.textViewcorrectas));
    }

    @Test
    public void viewCounterResetsPastTheThresholdOnlyAfterEightStarts() {
        // At eight starts the counter still rises from 5 to 6 with no reset.
        prefs.edit().putString("app_vecesiniciada", "8").putString("app_vecesinformevisualizado", "5").commit();
        informe(1, 0, 0, 0);
        assertEquals("6", vistos());

        // Missing threshold: 5, passed by the sixth view.
        prefs.edit().putString("app_vecesiniciada", "9").putString("app_vecesinformevisualizado", "5").commit();
        informe(1, 0, 0, 0);
        assertEquals("0", vistos());

        // Blank threshold: 10.
        prefs.edit().putString("app_umbraldisparo_intersticial", " ")
                .putString("app_vecesinformevisualizado", "9").commit();
        informe(1, 0, 0, 0);
        // The blank threshold counts as 10 and the starts are still 9: the counter rises from 9 to
        // 10, which does not pass the threshold, and the next view's 11 does, resetting it to 0.
        assertEquals("10", vistos());
        informe(1, 0, 0, 0);
        assertEquals("0", vistos());
    }
}
