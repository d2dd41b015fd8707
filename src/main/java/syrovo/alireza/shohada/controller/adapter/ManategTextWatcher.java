package syrovo.alireza.shohada.controller.adapter;

import android.text.TextUtils;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.p;

import syrovo.alireza.shohada.R;

/**
 * Blocks saving while the input is empty and shows an error message in place of the prompt text.
 */
final class ManategTextWatcher implements p
{
    final ManategHolder holder;

    ManategTextWatcher(ManategHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void a(h dialog, CharSequence input)
    {
        if(input == null || TextUtils.isEmpty(input) || input.equals(""))
        {
            dialog.a(R.string.manraghe_dialog_error);
            dialog.a(c.POSITIVE).setEnabled(false);
        }
        else
        {
            dialog.a(R.string.mantaghe_dialog_content);
            dialog.a(c.POSITIVE).setEnabled(true);
        }
    }
}
