/*
 * Checks one tile's GetMap URL from the layer at index 5 of MapLayers: HTTPS to the expected host,
 * the layer names joined by commas, a width of 512 and a bounding box in degrees.
 */
package melsalor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WmsRequestTest {

    @Test
    public void getMapUrlCarriesTheTileBoundsSizeAndLayers() {
        WmsRequest ortho = MapLayers.INSTANCE.getLayer(5);
        Uri url = ortho.buildUrl(1, 0, 1);
        assertEquals("https", url.getScheme());
        assertEquals("api.maps.example", url.getHost());
        assertEquals("GetMap", url.getQueryParameter("REQUEST"));
        assertEquals(String.join(",", ortho.layers), url.getQueryParameter("LAYERS"));
        assertEquals("512", url.getQueryParameter("WIDTH"));
        String[] bbox = url.getQueryParameter("BBOX").split(",");
        assertEquals(0.0, Double.parseDouble(bbox[0]), 1e-9);
        assertEquals(0.0, Double.parseDouble(bbox[1]), 1e-9);
        assertEquals(180.0, Double.parseDouble(bbox[2]), 1e-9);
        // 85.0511 is the rounded northern edge of the Web Mercator square, hence the looser
        // tolerance; the expected box is the north-east quarter of that square.
        assertEquals(85.0511, Double.parseDouble(bbox[3]), 1e-4);
    }
}
