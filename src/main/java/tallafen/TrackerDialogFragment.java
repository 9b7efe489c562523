/*
 * Builds a consent dialog about usage data collection. The notice is HTML shown in a WebView, in
 * Swedish when the default locale's language is Swedish and in English otherwise. The agree and
 * deny buttons both go to OptOutClickListener, which tells them apart by the codes 0 and 1. The
 * dialog cannot be cancelled, so the user must press one of the two buttons.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import se.cyrono.minkarta.R;

/**
 * DialogFragment informing the user about the collection of usage data and asking for consent.
 */
public class TrackerDialogFragment extends DialogFragment
{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View trackerView = inflater.inflate(R.layout.tracker_dialog, null);

        WebView trackerText = trackerView.findViewById(R.id.tracker_dialog_text);
        // The language code is compared ignoring case. Every language other than "sv", including
        // regional variants of other languages, gets the English text.
        if ("sv".equalsIgnoreCase(Locale.getDefault().getLanguage()))
        {
            // The HTML is Base64-encoded and passed with the "base64" encoding, so the WebView
            // decodes the bytes itself. The UTF-8 charset is declared in both the MIME type and
            // the meta tag so the accented letters render.
            trackerText.loadData(Base64.encodeToString(("<!DOCTYPE html><html lang='sv'>" +
                    "<head><meta charset='UTF-8'></head>" +
                    "<style>p {text-align: left; padding-left: 10px; padding-right: 10px;}</style>" +
                    "<body>" +
                    "<p>Min karta samlar in information om hur appen används. Det inkluderar:</p>" +
                    "<ul>" +
                    "<li>" + "<p>din position</p>" + "</li>" +
                    "<li>" + "<p>det du skriver i sökfältet</p>" + "</li>" +
                    "<li>" + "<p>vilka funktioner du använder</p>" + "</li>" +
                    "</ul>" +
                    "<p>Ingen av denna information kopplas till din identitet. Informationen skickas till Exempelverket där den lagras. Detta görs för att Exempelverket ska kunna förbättra appen för alla användare. Vi delar aldrig denna information med någon annan.</p>" +
                    "<p>Du kan när som helst ändra ditt ställningstagande till denna insamling under</p>" +
                    "<p style='font-weight: bold;'>Inställningar/Integritet/Begränsa spårning</p>" +
                    "<p>Tillåt insamlande av information</p>" +
                    "</body></html>").getBytes(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        }
        else
        {
            trackerText.loadData(Base64.encodeToString(("<!DOCTYPE html><html lang='en'>" +
                    "<head><meta charset='UTF-8'></head>" +
                    "<style>p {text-align: left; padding-left: 10px; padding-right: 10px;}</style>" +
                    "<body>" +
                    "<p>My Map collects information about the use of the app. This includes:</p>" +
                    "<ul>" +
                    "<li>" + "<p>your position</p>" + "</li>" +
                    "<li>" + "<p>your inputs in the search bar</p>" + "</li>" +
                    "<li>" + "<p>the functions you activate</p>" + "</li>" +
                    "</ul>" +
                    "<p>None of this information is used to disclose your identity. The information is sent to the Example Agency in order for the app to be improved for all users. We do not share this information with any third party.</p>" +
                    "<p>You can change your decision regarding data collection at any time by accessing</p>" +
                    "<p style='font-weight: bold;'>Settings/Privacy/Opt out of tracking</p>" +
                    "<p>Consent to data collection</p>" +
                    "</body></html>").getBytes(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        }

        View titleView = inflater.inflate(R.layout.tracker_dialog_title, null);

        builder.setCustomTitle(titleView);
        builder.setView(trackerView);
        // The agree button passes 0 and the deny button passes 1 to the same listener class, which
        // uses that code to choose its action.
        builder.setPositiveButton(R.string.agree, new OptOutClickListener(this, 0));
        builder.setNegativeButton(R.string.deny, new OptOutClickListener(this, 1));

        // Turning off cancelling stops the back key and outside touches from closing the dialog
        // without a choice.
        setCancelable(false);

        return builder.create();
    }
}
