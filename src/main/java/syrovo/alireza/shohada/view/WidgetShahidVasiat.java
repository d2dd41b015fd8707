/*
 * Home-screen widget provider that shows a randomly chosen name and text read from a text file on
 * external storage. loadEntries reads the whole file into one string, with its line breaks
 * dropped, and splits it on '#' into entries; each entry is then split on '$' into a name and a
 * text. onUpdate gives every requested widget its own random entry and makes a tap on the text
 * broadcast an update for all of them, which picks new entries.
 */
package syrovo.alireza.shohada.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.RemoteViews;

import syrovo.alireza.shohada.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class WidgetShahidVasiat extends AppWidgetProvider
{
    private static String[] loadEntries()
    {
        File sdcardFile = Environment.getExternalStorageDirectory();
        String sdcardPath = sdcardFile.toString();

        // The file sits at a fixed path inside the .shohada folder at the root of external
        // storage.
        File fileStorage = new File(sdcardPath+ File.separator+".shohada/بخش کاشی زنده", "وصیت نامه.txt");
        try
        {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(fileStorage)); //Creation of File Reader object
            StringBuilder stringBuffer = new StringBuilder();
            String line = null;

            // readLine strips line terminators and the lines are appended with no separator, so an
            // entry may span several lines but loses its breaks.
            while((line = bufferedReader.readLine()) != null)
            {
                stringBuffer.append(line);
            }
            bufferedReader.close();

            // Example: "A$x#B$y#" gives {"A$x", "B$y"}, because split with no limit drops trailing
            // empty pieces.
            return stringBuffer.toString().split("#");
        }catch(IOException e){
            e.printStackTrace();
        }
        // Null marks a read failure, and onUpdate checks for it before using entries.
        return null;
    }
    /**
     * Filled when the provider object is created, so the file is read once per instance rather
     * than on every update.
     */
    String[] entries = loadEntries();


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // nothing to show when the entries file could not be read
        if (entries == null)
        {
            return;
        }
        for (int widgetId : appWidgetIds)
        {
            // nextInt(length) returns a value from 0 to length-1; each widget draws on its own, so
            // two widgets may show the same entry.
            int rand = new Random().nextInt(entries.length);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_shahid_vasiat);

            // '$' is a regex metacharacter, hence the escape; element[0] is the name and
            // element[1] the text.
            String[] element = entries[rand].split("\\$");
            remoteViews.setTextViewText(R.id.txtName,element[0]);
            remoteViews.setTextViewText(R.id.txtVasiat, element[1]);
            Intent intent = new Intent(context, WidgetShahidVasiat.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with the current array of widget ids.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.txtVasiat, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
