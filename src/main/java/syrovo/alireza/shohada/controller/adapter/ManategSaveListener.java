/*
 * Runs when the dialog is accepted. Writes the entered name under "manategh_" plus the row's
 * position, then replaces that row's string in the adapter's list and redraws the rows.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ManategSaveListener implements MaterialDialog.SingleButtonCallback
{
    final ManategHolder holder;
    final SharedPreferences preferences;

    ManategSaveListener(ManategHolder holder, SharedPreferences preferences)
    {
        this.holder = holder;
        this.preferences = preferences;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        /**
         * save data in SharedPreferences
         */
        String mantaghe = dialog.getInputEditText().getText().toString();
        SharedPreferences.Editor editor = preferences.edit();

        // Reads the stored count, defaulting to 0, and writes the same value back below, so this
        // save leaves MANATEGH_COUNT unchanged.
        holder.adapter.count = preferences.getInt("MANATEGH_COUNT", 0);

        editor.putString("manategh_" + holder.position, mantaghe);
        editor.putInt("MANATEGH_COUNT", holder.adapter.count);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        /**
         * update UI
         */

        holder.adapter.items.set(holder.position, mantaghe);
        // Rebinds every row. The set above needs a mutable list and a position inside it, or it
        // throws before this runs.
        holder.adapter.notifyDataSetChanged();
    }
}
