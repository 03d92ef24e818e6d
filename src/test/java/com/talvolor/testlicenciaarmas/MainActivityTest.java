/*
 * Robolectric tests of the launch screen MainActivity, of DataBaseHelper and of the menu that the
 * launch opens. A launch counts itself in "app_vecesiniciada", copies testlicencia.db, logs up to
 * ten rows of testtab under the tag DataBaseHelper, and after a countdown starts
 * MaintraspantallainicioActivity for a result. The helpers read the start count, pick out the
 * logged row lines and run the countdown to fetch the menu intent.
 */
package com.talvolor.testlicenciaarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File copia = context.getDatabasePath("testlicencia.db");

    private String vecesIniciada() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("app_vecesiniciada", null);
    }

    private List<String> filasLogueadas() {
        // Row lines come from TestLine.toString and begin with the id and ". ", which drops the
        // "Tabla" structure lines.
        return ShadowLog.getLogsForTag("DataBaseHelper").stream().map(l -> l.msg)
                .filter(m -> m.matches("\\d+\\. .*")).collect(Collectors.toList());
    }

    private IntentForResult menuTrasCuentaAtras(ActivityController<MainActivity> controller) {
        // Idling the main looper for 3.5 seconds runs the countdown's delayed work, and the next
        // started activity is then taken from the shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    @Test
    public void launchCopiesTheDatabaseWalksItAndOpensTheMenuAfterTheCountdown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        ImageView icono = activity.findViewById(R.id.imageViewppp2);
        assertEquals(R.drawable.iconoapp_125, shadowOf(icono.getDrawable()).getCreatedFromResId());
        assertEquals("1", vecesIniciada());
        assertTrue(copia.exists());
        // The launch keeps the row with _id 1 in its testline field.
        assertTrue(activity.testline.toString().startsWith("1. "));
        // Four sample rows: the walk of ten ends at the last one.
        assertEquals(4, filasLogueadas().size());

        // Nothing is started before the countdown runs.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        IntentForResult menu = menuTrasCuentaAtras(controller);
        assertEquals(MaintraspantallainicioActivity.class.getName(), menu.intent.getComponent().getClassName());
        assertEquals("1999", menu.intent.getStringExtra("usuario"));
        assertEquals(R.string.descripcion_ppal_opc1, menu.intent.getIntExtra("tipo", 0));
        // The request code 9995 also travels as the "desde" extra.
        assertEquals(9995, menu.intent.getIntExtra("desde", 0));
        assertEquals(9995, menu.requestCode);

        // Fetching the menu start consumed it, so the 9995 start seen after pause and resume is a
        // new one, made without idling the looper.
        controller.pause().resume();
        assertEquals(9995, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void menuShowsTheOptionThatTheLaunchScreenSends() {
        IntentForResult menu = menuTrasCuentaAtras(Robolectric.buildActivity(MainActivity.class).setup());

        // The launch screen's intent is fed to the menu, whose TextView resolves the string id
        // sent in "tipo".
        MaintraspantallainicioActivity activity =
                Robolectric.buildActivity(MaintraspantallainicioActivity.class, menu.intent).setup().get();

        TextView opcion = activity.findViewById(R.id.textViewopcion);
        assertEquals(context.getString(R.string.descripcion_ppal_opc1), opcion.getText().toString());
    }

    @Test
    public void laterStartsKeepTheCopyAndCountFromABlankValue() {
        // A blank stored count is taken as zero, so the first start saves "1".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("app_vecesiniciada", " ").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", vecesIniciada());
        // The second start leaves this known modification time at 1000, which shows that the
        // existing copy is not written again.
        copia.setLastModified(1000L);

        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("2", vecesIniciada());
        assertEquals(1000L, copia.lastModified());
    }

    @Test
    public void walkStopsAfterTheRowsAskedForAndAFailedCopyEndsTheStart() throws Exception {
        DataBaseHelper helper = new DataBaseHelper(context);
        helper.createDataBase();
        helper.openDataBase();
        // Asking for 2 rows logs exactly 2 of the sample rows.
        helper.recorrerDBtesttab(2);
        assertEquals(2, filasLogueadas().size());

        // A file where the databases folder should be makes the copy fail.
        copia.delete();
        File carpeta = copia.getParentFile();
        carpeta.delete();
        carpeta.createNewFile();
        // The copy failure surfaces from setup as an Error with this message.
        Error error = assertThrows(Error.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("Unable to create database", error.getMessage());
    }
}
