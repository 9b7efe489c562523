/*
 * Shows a non-cancelable notice, rendered as HTML in a WebView, that map boundaries may not match
 * reality and have no legal force. The text is Swedish when the default locale's language is "sv"
 * and English otherwise. The OK handler receives the checkbox from the same layout so it can read
 * its state when pressed. The read-more button is handled by a separate DialogClickHandler from
 * the ui package.
 */
package tallafen;

import android.app.AlertDialog;

import android.os.Bundle;

import android.app.Dialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;


import java.util.Locale;

import se.cyrono.minkarta.R;

public class BoundaryInfoDialogFragment extends DialogFragment {
   public static final int NO_CODE = 0;

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialog.Builder b = new AlertDialog.Builder(this.getContext(), R.style.MapSelectorTheme);
      LayoutInflater el = this.requireActivity().getLayoutInflater();
      View favorite = el.inflate(R.layout.favorites_sortable_dialog, (ViewGroup)null);
      WebView title = (WebView)favorite.findViewById(R.id.favorites_sortable_text);
      AppCompatCheckBox coords = (AppCompatCheckBox)favorite.findViewById(R.id.favorites_sortable_check);
      byte[] dialog = null;
      String mapFavoritecoord;
      // Only the language code is compared, so every Swedish locale gets the Swedish text whatever
      // its country.
      if ("sv".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
         mapFavoritecoord = "<!DOCTYPE html><html lang='sv'><head><meta charset='UTF-8'></head><body><p style=\"padding-bottom: 32px;\">Tänk på att gränserna i kartan inte alltid stämmer överens med verkligheten och de är inte juridiskt gällande.</p></body></html>";
         dialog = mapFavoritecoord.getBytes();
      } else {
         mapFavoritecoord = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'></head><body><p style=\"padding-bottom: 32px;\">Keep in mind that the boundaries on the map not always match reality and are not legally applicable.</p></body></html>";
         dialog = mapFavoritecoord.getBytes();
      }

      // The markup is passed Base64-encoded with "base64" as the encoding, so loadData does not
      // interpret characters in the HTML. getBytes() uses Android's default charset, UTF-8, which
      // matches the declared charset.
      title.loadData(Base64.encodeToString(dialog, 1), "text/html; charset=UTF-8", "base64");
      b.setCustomTitle(this.requireActivity().getLayoutInflater().inflate(R.layout.boundary_information_title, null));
      b.setView(favorite);
      b.setPositiveButton(R.string.ok, new DialogClickHandler(this, 1, coords));
      b.setNegativeButton(R.string.read_more, new ui.DialogClickHandler(1));
      // Cancel is disabled so the notice closes only through one of its two buttons.
      this.setCancelable(false);
      return b.create();
   }
}
