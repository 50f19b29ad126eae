/*
 * Shows a port picked from an autocomplete list on an osmdroid map, along with its country and
 * coordinates. onCreate binds the suggestions to PortsName.Ports and sets up the map. Choosing a
 * suggestion calls calc, which finds the port's position in Ports and reads the same position from
 * the Lats, Longs and Countries arrays. calc then formats the coordinates as degrees and decimal
 * minutes through LatDMS and LonDMS, shows them, recentres and zooms the map, and replaces the
 * marker overlay. The port and country fields are written by calc and read later by the marker tap
 * handlers.
 */
package pvg.portindex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class MainActivity extends Activity {

    private MapView mapView;
    private MapController mapController;
    private ResourceProxy mResourceProxy;
    /**
     * Static, so it is shared across instances; calc reads the chosen name back from this field.
     */
    public static EditText search_port;
    String port, country;
    /**
     * Position of the current port; the lookup relies on Ports, Lats, Longs and Countries being
     * parallel arrays.
     */
    int index = 0;
    double lat, longi;
    /**
     * Holds the single marker overlay on the map so calc can remove it before adding the next one.
     */
    private ItemizedOverlay<OverlayItem> mMarkerOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mResourceProxy = new DefaultResourceProxyImpl(this);
        setContentView(R.layout.main);
        search_port = findViewById(R.id.searchport);
        // Suggestions come straight from PortsName.Ports, so a picked item is an exact entry that
        // indexOf in calc can find.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, PortsName.Ports);
        AutoCompleteTextView actv = (AutoCompleteTextView) search_port;
        actv.setAdapter(adapter);
        mapView = findViewById(R.id.mapview);
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);
        mapController = (MapController) mapView.getController();
        mapController.setZoom(6);
        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calc(search_port.getText().toString(), PortsName.Ports);
            }

        });
    }

    public void calc(String port_name, String[] Ports) {


        // indexOf compares with equals, so only an exact match, including case and spacing, is
        // found; a name missing from Ports yields -1, and the array reads below then throw.
        index = Arrays.asList(Ports).indexOf(port_name);
        port = search_port.getText().toString();
        lat = PortsName.Lats[index];
        // getlongs is called before Longs is read, on every lookup.
        PortsName.getlongs();
        longi = PortsName.Longs[index];
        country = PortsName.Countries[index];
        String lat1 = LatDMS(lat);
        String long1 = LonDMS(longi);
        final TextView text = findViewById(R.id.results);
        text.setText(country + "\n" + lat1 + "\n" + long1);
        // This GeoPoint constructor takes microdegrees, so 5.25 becomes 5250000; the int cast
        // drops anything past the sixth decimal place.
        GeoPoint geoPoint = new GeoPoint((int) (lat * 1e6), (int) (longi * 1e6));

        mapController.setCenter(geoPoint);
        ArrayList<OverlayItem> Markers = new ArrayList<OverlayItem>();

        /*
         * Define the marker
         */
        OverlayItem marker = new OverlayItem(port, country, geoPoint);
        Markers.add(marker);

        mapController.setZoom(12);

        // Removing the previous overlay first keeps just one marker on the map; on the first call
        // the field is still null.
        this.mapView.getOverlays().remove(this.mMarkerOverlay);
        this.mMarkerOverlay = new ItemizedIconOverlay<OverlayItem>(Markers,
                new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
                    @Override
                    public boolean onItemSingleTapUp(final int index,
                                                     final OverlayItem item) {
                        Toast.makeText(MainActivity.this, port, Toast.LENGTH_LONG).show();
                        return true; // We 'handled' this event.
                    }

                    @Override
                    public boolean onItemLongPress(final int index,
                                                   final OverlayItem item) {
                        Toast.makeText(MainActivity.this, country, Toast.LENGTH_LONG).show();

                        // Returning false leaves the long press unconsumed, so other listeners can
                        // still handle it.
                        return false;
                    }
                }, this.mResourceProxy);
        this.mapView.getOverlays().add(this.mMarkerOverlay);
        this.mapView.invalidate();
    }

    /**
     * Rounds to one decimal place; Locale.ROOT forces a dot as the separator so Double.valueOf can
     * parse the text, e.g. 14.96 formats as "15" and returns 15.0.
     */
    double round(double d) {
        DecimalFormat onePlace = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(onePlace.format(d));
    }

    /**
     * Pads degrees to three digits and minutes to two integer digits, e.g. -3.5 gives deg 3,
     * "003", minutes round(30.0) = 30.0, so the result is "003° 30.0' W".
     */
    private String LonDMS(double degree) {
        double minute;
        int deg = (int) Math.abs(degree);
        String temp = "" + deg;
        if (deg < 10) temp = "00" + deg;
        else if (deg < 100) temp = "0" + deg;
        minute = round((Math.abs(degree) - deg) * 60);
        if (minute < 10)
            temp = temp + "° " + '0' + minute + "'";
        else
            temp = temp + "° " + minute + "'";
        // signum returns 1 only for positive input, so a value of exactly 0 is labelled W here,
        // and S in LatDMS.
        if (Math.signum(degree) != 1) temp = temp + " W";
        else temp = temp + " E";
        return temp;
    }

    /**
     * Pads degrees to two digits, e.g. 5.1 gives "05° ", minutes 0.1 × 60 ≈ 5.99 round to 6.0 and
     * are padded to "06.0", so the result is "05° 06.0' N".
     */
    private String LatDMS(double degree) {
        double minute;
        int deg = (int) Math.abs(degree);
        String temp = "";
        if (deg < 10) temp += '0';
        temp = temp + deg + "° ";
        minute = round((Math.abs(degree) - deg) * 60);
        if (minute < 10) temp = temp + '0' + minute + "'";
        else temp = temp + minute + "'";
        if (Math.signum(degree) != 1) temp = temp + " S";
        else temp = temp + " N";
        return temp;
    }
}
