/*
 * On a click, builds a dialog through MaterialDialog.Builder for the fragment's context and
 * attaches ManateghInputValidator and ManateghSaveCallback. Both receive this listener and reach
 * the fragment, editor, items, adapter and text view through the fields below.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.adapter.ManategAdapter;

import java.util.ArrayList;

final class ManateghAddClickListener implements View.OnClickListener {
    final FragmentManateghZiarati fragment;
    final SharedPreferences.Editor editor;
    final ArrayList items;
    final ManategAdapter adapter;
    final TextView textView;

    ManateghAddClickListener(FragmentManateghZiarati fragment, SharedPreferences.Editor editor, ArrayList items, ManategAdapter adapter, TextView textView) {
        this.fragment = fragment;
        this.editor = editor;
        this.items = items;
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The font file name is passed twice in the same call, and show() ends the chain.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getContext())
                .title(R.string.add_name)
                .content(R.string.mantaghe_dialog_content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.accept_name)
                .alwaysCallInputCallback()
                .input("", "", false, new ManateghInputValidator(this))
                .onPositive(new ManateghSaveCallback(this))
                .typeface("font_farsi_main.ttf", "font_farsi_main.ttf")
                .show();
    }
}
