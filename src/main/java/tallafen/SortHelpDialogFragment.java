/*
 * Shows help on sorting saved places by drag and drop, as a localized HTML page in a WebView. The
 * dialog also has a checkbox, which is passed to DialogClickHandler mode 4 for use when OK is
 * pressed.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import se.cyrono.minkarta.R;


public class SortHelpDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder v = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.favorites_sortable_dialog, null);
        WebView wv = view.findViewById(R.id.favorites_sortable_text);
        // The checkbox is handed to the OK handler below, which reads it when the button is
        // pressed.
        androidx.appcompat.widget.AppCompatCheckBox checkBox = view.findViewById(R.id.favorites_sortable_check);

        // The language code selects Swedish text for sv and English for every other language.
        // After that, the variable holds the page HTML.
        String locale = Locale.getDefault().getLanguage();

        if ("sv".equalsIgnoreCase(locale)) {
            locale = "<!DOCTYPE html><html lang='sv'><head><meta charset='UTF-8'></head><body>" +
                    "<p>Du kan nu sortera dina platser.</p><ul><li><p>" +
                    "Dra och släpp för att flytta i listan</p></li>" +
                    "<li><p>Flytta hela kategorier eller enstaka platser</p></li>" +
                    "<li><p>Flytta platser mellan kategorier</p></li><li><p>Lägg till nya kategorier" +
                    "</p></li></ul><p style=\"padding-bottom: 32px;\"></p></body></html>";
        } else {
            locale = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'></head><body>" +
                    "<p>You are now able to sort your locations.</p><ul><li><p>" +
                    "Drag and drop to sort the list</p></li>" +
                    "<li><p>Move entire categories or single locations</p></li>" +
                    "<li><p>Move locations between categories</p></li><li><p>Add new categories" +
                    "</p></li></ul><p style=\"padding-bottom: 32px;\"></p></body></html>";
        }

        // The HTML is base64-encoded so non-ASCII text is passed intact. On Android, getBytes uses
        // UTF-8, as declared in the MIME type.
        wv.loadData(Base64.encodeToString(locale.getBytes(), Base64.NO_PADDING), "text/html; " +
                "charset=UTF-8", "base64");
        v.setView(view);
        v.setPositiveButton(R.string.ok, new DialogClickHandler(this, 4, checkBox));
        // Back presses and outside touches cannot close the dialog, so it closes through the OK
        // button.
        setCancelable(false);
        return v.create();
    }
}
