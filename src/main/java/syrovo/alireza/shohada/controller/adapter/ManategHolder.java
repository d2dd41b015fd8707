package syrovo.alireza.shohada.controller.adapter;

import android.content.SharedPreferences;
import android.support.v7.widget.dk;
import android.view.View;

import com.afollestad.materialdialogs.n;

import syrovo.alireza.shohada.R;

/**
 * Row holder for the names grid. The edit dialog reads and writes the preference entry for this
 * row's bound position.
 */
final class ManategHolder extends ItemViewHolder
{
    final ManategAdapter adapter;
    ItemViewHolder holder;

    ManategHolder(ManategAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        holder = this;
    }

    @Override
    public boolean a()
    {
        // Each entry is stored under the key "manategh_" followed by the position, and the dialog
        // starts with that saved value or an empty string.
        SharedPreferences preferences = adapter.context.getSharedPreferences("manategh_prefs", 0);

        new n(adapter.context)
                .b()
                .a(R.string.mantaghe_dialog_content)
                .f()
                .c()
                .g()
                .a(new ManategTextWatcher(this))
                .a(new ManategSaveListener(this, preferences))
                .a("font_farsi_main.ttf", "font_farsi_main.ttf")
                .i()
                .f()
                .setText(preferences.getString("manategh_" + holder.position, ""));
        return false;

    }

    @Override
    public void onClick(View v)
    {
        dk popupMenu = new dk(v.getContext(), v);
        android.support.v7.view.i inflater = new android.support.v7.view.i(popupMenu.a);
        inflater.inflate(R.menu.menu_manategh, popupMenu.b_3);
        // This holder receives the popup menu callbacks, which open the edit dialog.
        popupMenu.d = this;
        popupMenu.c.d();
    }

    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }
}
