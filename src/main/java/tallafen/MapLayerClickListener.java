/*
 * Maps a button's option number to a base map layer and asks the map selector dialog to switch to
 * that layer. Options 0 to 8 each pick one layer, and any other value picks HISTORISKAORTON75.
 */
package tallafen;

import android.view.View;

import layers.MapLayer;

public final class MapLayerClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is constructed, so each button gets its own listener with its own
     * number.
     */
    public final int option;
    public final MapSelectorDialog fragment;

    public MapLayerClickListener(MapSelectorDialog fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                this.fragment.selectBaseLayer(MapLayer.TERRANGSKUGGNING);
                break;
            case 1:
                this.fragment.selectBaseLayer(MapLayer.FASTIGHETSKARTA);
                break;
            case 2:
                this.fragment.selectBaseLayer(MapLayer.TOPOWEBB);
                break;
            case 3:
                this.fragment.selectBaseLayer(MapLayer.TOPOWEBBNEDTONAD);
                break;
            case 4:
                this.fragment.selectBaseLayer(MapLayer.BERGOCHDAL);
                break;
            case 5:
                this.fragment.selectBaseLayer(MapLayer.BERGOCHDALGRANSER);
                break;
            case 6:
                this.fragment.selectBaseLayer(MapLayer.FLYGBILD);
                break;
            case 7:
                this.fragment.selectBaseLayer(MapLayer.FLYGBILDGRANSER);
                break;
            case 8:
                this.fragment.selectBaseLayer(MapLayer.HISTORISKAORTON60);
                break;
            // Covers 9 as well as any out-of-range value, including negative ones.
            default:
                this.fragment.selectBaseLayer(MapLayer.HISTORISKAORTON75);
        }
    }
}
