/*
 * Saves the entered text as the next numbered preference and appends it to the list shown by the
 * adapter.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.view.View;

final class ManateghSaveCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ManateghAddClickListener parent;

    ManateghSaveCallback(ManateghAddClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        String mantaghe = materialDialog.getInputEditText().getText().toString();
        // count is read and then incremented. With count 2, the text goes under "manategh_2" and
        // MANATEGH_COUNT becomes 3, so the next save uses index 3.
        parent.editor.putString("manategh_" + parent.fragment.count++, mantaghe);
        parent.editor.putInt("MANATEGH_COUNT", parent.fragment.count);
        parent.editor.apply();
        parent.items.add(mantaghe);
        parent.adapter.notifyDataSetChanged();
        parent.textView.setVisibility(View.GONE);
    }
}
