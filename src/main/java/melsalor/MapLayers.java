/*
 * Builds and caches one WMS request for each map type the app offers. getLayer maps a 1-based type
 * number to one of eleven fields. On the first call for a type it creates that WmsRequest with its
 * service path, image format, layer list, styles and flags; every later call returns the same
 * object. All requests share the 512-pixel tileSize. The settings made here (transparent,
 * buffered, defResolution, styles) are what WmsRequest.buildUrl turns into query parameters, so
 * they are complete before getLayer hands the request out.
 */
package melsalor;

public final class MapLayers {

    /*
    Public constants
     */

    public static final MapLayers
    INSTANCE = new MapLayers();

    /*
    Public instance variables
     */

    public WmsRequest topoWebb;
    /**
     * This field and the others in the list, topoWebb included, stay null until getLayer first
     * asks for their type; after that each holds its cached request.
     */
    public WmsRequest topoWithoutText;
    public WmsRequest topoAddress;
    public WmsRequest topoLowTone;
    public WmsRequest ortho;
    public WmsRequest ortho60;
    public WmsRequest ortho75;
    public WmsRequest terrain;
    public WmsRequest darkBorders;
    public WmsRequest lightBorders;
    public WmsRequest registerMap;

    /**
     * The square size of the tiles in pixels.
     */
    public final int tileSize = 512;

    /*
    Public methods
     */

    /**
     * Returns a WMS layer requested by the map type.
     * @param type The map type, counted from 1.
     */
    public WmsRequest getLayer(int type) {
        // 0 stands for no map type
        if (type == 0) {
            // Type 0 gets a NullPointerException instead of a layer, so callers must pass 1 or
            // more.
            throw new NullPointerException();
        }
        // Shifting by one turns the 1-based type into a case label: type 2 becomes case 1
        // (topoWithoutText) and type 11 becomes case 10 (registerMap). Type 1 becomes 0, which has
        // no case and so lands in default. Every negative type and every type of 12 or more also
        // lands there, and all of them get topoWebb.
        switch(type - 1) {
            default: {
                // Only the first request of a type runs this block; later calls reuse the cached
                // object, so any change a caller makes to the returned request is seen by every
                // other caller.
                if (topoWebb == null) {
                    // WMS layer
                    topoWebb = new WmsRequest(tileSize, "/mobil/karta/skiktad/v1.0.0", "image/png; mode=8bit",
                        "topowebb");

                    WmsRequest instance = topoWebb;
                    instance.addLayer("terrangskuggning");
                    instance.addLayer("mark");
                    instance.addLayer("hydrografi_ytor");
                    instance.addLayer("kurvor");
                    instance.addLayer("hydrografi");
                    instance.addLayer("fjallinformation");
                    instance.addLayer("kommunikation");
                    instance.addLayer("kraftledningar");
                    instance.addLayer("anlaggningar");
                    instance.addLayer("bebyggelse");
                    instance.addLayer("bestammelser");
                    instance.addLayer("administrativ_indelning");
                    instance.addLayer("adresser");
                    instance.addLayer("text");
                    instance.addLayer("jarnvag");
                    // Sets defResolution to "36", which makes buildUrl add MAP.RESOLUTION and
                    // MAP.DEFRESOLUTION. The layers above are joined into LAYERS in this order,
                    // and a WMS server draws the first listed layer at the bottom.
                    instance.setDefaultResolution();
                }
                return topoWebb;
            }

            case 1: {
                if (topoWithoutText == null) {
                    // WMS layer
                    topoWithoutText = new WmsRequest(tileSize, "/mobil/karta/skiktad/v1.0.0", "image/png; mode=8bit",
                        "topowebbWithoutText");

                    // Uses the same path and the same layer order as topoWebb, minus the adresser
                    // and text layers.
                    WmsRequest instance = topoWithoutText;
                    instance.addLayer("terrangskuggning");
                    instance.addLayer("mark");
                    instance.addLayer("hydrografi_ytor");
                    instance.addLayer("kurvor");
                    instance.addLayer("hydrografi");
                    instance.addLayer("fjallinformation");
                    instance.addLayer("kommunikation");
                    instance.addLayer("kraftledningar");
                    instance.addLayer("anlaggningar");
                    instance.addLayer("bebyggelse");
                    instance.addLayer("bestammelser");
                    instance.addLayer("administrativ_indelning");
                    instance.addLayer("jarnvag");
                    instance.setDefaultResolution();
                }
                return topoWithoutText;
            }

            case 2: {
                if (topoAddress == null) {
                    // WMS layer
                    topoAddress = new WmsRequest(tileSize, "/mobil/karta/skiktad/v1.0.0", "image/png; mode=8bit",
                        "topowebbnameadress");

                    // With only adresser and text, and transparency on, these tiles carry labels
                    // alone and leave the rest of each image see-through.
                    WmsRequest instance = topoAddress;
                    instance.addLayer("adresser");
                    instance.addLayer("text");

                    // Empty pixels in the image gets set to full transparency
                    instance.transparent = true;

                    // Load the tiles and bounding box with bigger then normal size
                    instance.buffered = true;
                    // Buffered makes buildUrl ask for 3 × 512 = 1536 pixels square, over a
                    // bounding box that reaches one tile past the tile on every side.
                    instance.setDefaultResolution();
                }
                return topoAddress;
            }

            case 3: {
                if (topoLowTone == null) {
                    // WMS layer
                    topoLowTone = new WmsRequest(tileSize, "/mobil/karta/skiktad/v1.0.0", "image/png; mode=8bit",
                        "topowebbnedtonad");

                    // Each topoWebb layer in its _nedtonad form, in the same order, except
                    // terrangskuggning, which is used unchanged.
                    WmsRequest instance = topoLowTone;
                    instance.addLayer("terrangskuggning");
                    instance.addLayer("mark_nedtonad");
                    instance.addLayer("hydrografi_ytor_nedtonad");
                    instance.addLayer("kurvor_nedtonad");
                    instance.addLayer("hydrografi_nedtonad");
                    instance.addLayer("fjallinformation_nedtonad");
                    instance.addLayer("kommunikation_nedtonad");
                    instance.addLayer("kraftledningar_nedtonad");
                    instance.addLayer("anlaggningar_nedtonad");
                    instance.addLayer("bebyggelse_nedtonad");
                    instance.addLayer("bestammelser_nedtonad");
                    instance.addLayer("administrativ_indelning_nedtonad");
                    instance.addLayer("adresser_nedtonad");
                    instance.addLayer("text_nedtonad");
                    instance.addLayer("jarnvag_nedtonad");
                    instance.setDefaultResolution();
                }
                return topoLowTone;
            }

            case 4: {
                if (ortho == null) {
                    // WMS layer
                    ortho = new WmsRequest(tileSize, "/mobil/orto/wms/v1.0.0", "image/jpeg", "ortofoto");

                    // JPEG orthophoto layers with no styles and no setDefaultResolution call, so
                    // buildUrl sends STYLES=default and leaves out both MAP parameters.
                    WmsRequest instance = ortho;

                    // Add the ortophoto layers
                    instance.addLayer("Ortofoto_0.5");
                    instance.addLayer("Ortofoto_0.4");
                    instance.addLayer("Ortofoto_0.25");
                    instance.addLayer("Ortofoto_0.16");
                }
                return ortho;
            }

          case 5: {
            if (ortho60 == null) {
              // WMS layer
              ortho60 = new WmsRequest(tileSize, "/historiska-ortofoton/wms/v1", "image/jpeg",
                  "ortofoton60");

              // The historic orthophoto requests each carry one layer and keep every flag at its
              // default: no transparency, no buffering and no default resolution.
              WmsRequest instance = ortho60;
              instance.addLayer("OI.Histortho_60");
            }
            return ortho60;
          }

          case 6: {
            if (ortho75 == null) {
              // WMS layer
              ortho75 = new WmsRequest(tileSize, "/historiska-ortofoton/wms/v1", "image/jpeg",
                  "ortofoton75");

              WmsRequest instance = ortho75;
              instance.addLayer("OI.Histortho_75");
            }
            return ortho75;
          }

            case 7: {
                if (terrain == null) {
                    // WMS layer
                    terrain = new WmsRequest(tileSize, "mobil/hojdmodell/v1.0.0", "image/jpeg", "terrang");

                    // A single terrangskuggning layer in JPEG, with the same default flags as the
                    // orthophoto requests.
                    WmsRequest instance = terrain;
                    instance.addLayer("terrangskuggning");
                }
                return terrain;
            }

            // Type 9 (case 8) fills lightBorders and type 10 (case 9) fills darkBorders.
            case 8: {
                if (lightBorders == null) {
                    // WMS layer
                    lightBorders = new WmsRequest(tileSize, "/mobil/karta/fastighet/v1.0.0/", "image/png; mode=8bit",
                        "ljusgrans");

                    WmsRequest instance = lightBorders;
                    instance.addLayer("granser");
                    instance.addLayer("text");
                    instance.addLayer("fiske");
                    // One style per added layer: buildUrl joins styles with commas in the same
                    // order as LAYERS, so granser, text and fiske each get morkbakgrund. WMS pairs
                    // STYLES entries with LAYERS by position, so a layer added here needs its own
                    // addStyle.
                    instance.addStyle("morkbakgrund");
                    instance.addStyle("morkbakgrund");
                    instance.addStyle("morkbakgrund");

                    // Empty pixels in the image gets set to full transparency
                    instance.transparent = true;

                    // Load the tiles and bounding box with bigger then normal size
                    instance.buffered = true;
                    instance.setDefaultResolution();
                }
                return lightBorders;
            }

            case 9: {
                if (darkBorders == null) {
                    // WMS layer
                    darkBorders = new WmsRequest(tileSize, "/mobil/karta/fastighet/v1.0.0/", "image/png; mode=8bit",
                        "morkgrans");

                    WmsRequest instance = darkBorders;
                    instance.addLayer("granser");
                    instance.addLayer("text");
                    instance.addLayer("fiske");
                    // Same path and the same three layers as lightBorders; only the style name
                    // differs, repeated once per layer.
                    instance.addStyle("ljusbakgrund");
                    instance.addStyle("ljusbakgrund");
                    instance.addStyle("ljusbakgrund");

                    // Empty pixels in the image gets set to full transparency
                    instance.transparent = true;

                    // Load the tiles and bounding box with bigger then normal size
                    instance.buffered = true;
                    instance.setDefaultResolution();
                }
                return darkBorders;
            }

            case 10: {
                if (registerMap == null) {
                    // WMS layer
                    registerMap = new WmsRequest(tileSize, "/mobil/karta/fastighet/v1.0.0/",
                        "image/png; mode=8bit", "registerkarta");

                    WmsRequest instance = registerMap;

                    // Type 11 is the highest type with its own case. It uses the same three layers
                    // and path, with registerkarta as the style for each, and is also transparent
                    // and buffered.
                    instance.addLayer("granser");
                    instance.addLayer("text");
                    instance.addLayer("fiske");
                    instance.addStyle("registerkarta");
                    instance.addStyle("registerkarta");
                    instance.addStyle("registerkarta");

                    // Empty pixels in the image gets set to full transparency
                    instance.transparent = true;

                    // Load the tiles and bounding box with bigger then normal size
                    instance.buffered = true;
                    instance.setDefaultResolution();
                }
                return registerMap;
            }
        }
    }
}
