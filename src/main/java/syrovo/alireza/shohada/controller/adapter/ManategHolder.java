/*
 * Opens a popup menu when the row or its name is clicked. Picking any menu entry opens a
 * text-input dialog prefilled with the name saved under "manategh_" plus the row's position.
 * ManategInputCallback enables the accept button only for non-empty text. ManategSaveListener
 * stores the text and updates the adapter's list.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import syrovo.alireza.shohada.R;

final class ManategHolder extends ItemViewHolder
{
    final ManategAdapter adapter;

    ManategHolder(ManategAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // The same preference file is handed to the save listener, so reading and writing use one
        // instance.
        SharedPreferences preferences = adapter.context.getSharedPreferences("manategh_prefs", Context.MODE_PRIVATE);

        // alwaysCallInputCallback runs the input check on every edit, so the accept button toggles
        // as the user types. The setText after show fills the field with the saved name, or leaves
        // it empty if none exists.
        new MaterialDialog.Builder(adapter.context)
                .title(R.string.edit_name)
                .content(R.string.mantaghe_dialog_content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.accept_name)
                .alwaysCallInputCallback()
                .input("", "", false, new ManategInputCallback(this))
                .onPositive(new ManategSaveListener(this, preferences))
                .typeface("font_farsi_main.ttf", "font_farsi_main.ttf")
                .show()
                .getInputEditText()
                .setText(preferences.getString("manategh_" + position, ""));
        // Reports the menu click as unhandled.
        return false;

    }

    @Override
    public void onClick(View v)
    {
        // The popup is anchored to whichever view was clicked, the row or its name text.
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_manategh, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }
}
