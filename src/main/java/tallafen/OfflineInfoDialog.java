/*
 * Shows instructions for downloading an offline map area as HTML in a WebView. The text is in
 * Swedish when the device language is Swedish and in English otherwise. Its only button passes the
 * don't-show-again checkbox to DialogClickHandler action 5, which stores the choice if ticked,
 * opens area selection and dismisses this dialog. The dialog cannot be cancelled, so pressing that
 * button is the user's only way forward.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import se.cyrono.minkarta.R;

import java.util.Locale;

public class OfflineInfoDialog extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_ARG = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final Context context = getContext();
        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MapSelectorTheme);

        // create and add the root content view
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.offline_information_dialog, null);

        WebView instructionText = contentView.findViewById(R.id.offline_information_text);
        CompoundButton checkView = contentView.findViewById(R.id.offline_information_check);
        final String html;
        Locale currentLocale = Locale.getDefault();
        // Compares only the language code, so any Swedish locale regardless of country gets the
        // Swedish text; every other language gets English.
        if("sv".equalsIgnoreCase(currentLocale.getLanguage())) {

            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html>");
            sb.append("<html lang='sv'>");
            sb.append("<head>");
            sb.append("<meta charset='UTF-8'>");
            sb.append("</head>");
            sb.append("<body>");
            // Paragraph 1
            sb.append("<p>");
            sb.append("Endast det kartlager du nu ser kan laddas ned för offlineanvändning. ");
            sb.append("Du kan exempelvis inte ladda ned flygbilder.");
            sb.append("</p>");
            // Paragraph 2
            sb.append("<p>");
            sb.append("De djupaste zoomnivåerna som visar större skala än 1:50 000 är inte tillgängliga för nedladdning.");
            sb.append("</p>");
            // Paragraph 3
            sb.append("<p>");
            sb.append("Zooma och panorera till det område du vill spara.");
            sb.append("</p>");
            // Paragraph 4
            sb.append("<p style=\"padding-bottom: 32px;\">");
            sb.append("Tryck sedan på ANGE NAMN");
            sb.append("</p>");
            sb.append("</body>");
            sb.append("</html>");

            html = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html>");
            sb.append("<html lang='en'>");
            sb.append("<head>");
            sb.append("<meta charset='UTF-8'>");
            sb.append("</head>");
            sb.append("<body>");
            // Paragraph 1
            sb.append("<p>");
            sb.append("Only the map layer which is currently visible is available for offline use. ");
            sb.append("You can not download aerial photos, as an example.");
            sb.append("</p>");
            // Paragraph 2
            sb.append("<p>");
            sb.append("The deepest zoom levels representing scales larger than 1:50 000 are not available for offline use.");
            sb.append("</p>");
            // Paragraph 3
            sb.append("<p>");
            sb.append("Zoom and pan to the area you want to download.");
            sb.append("</p>");
            // Paragraph 4
            sb.append("<p style=\"padding-bottom: 32px;\">");
            sb.append("Then push ENTER NAME");
            sb.append("</p>");
            sb.append("</body>");
            sb.append("</html>");

            html = sb.toString();
        }
        // The page is base64-encoded and declared as UTF-8 so characters such as å and ö reach the
        // WebView intact. getBytes uses the platform default charset, which is UTF-8 on Android
        // and matches the declared one.
        instructionText.loadData(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        b.setView(contentView);
        // add save button
        final DialogClickHandler handler = new DialogClickHandler(this, 5, checkView);
        b.setPositiveButton(R.string.ok, handler);

        // Back presses and outside touches do not dismiss the dialog, so the flow continues
        // through the OK handler to area selection.
        setCancelable(false);
        // create the AlertDialog object and return it
        return b.create();
    }
}
