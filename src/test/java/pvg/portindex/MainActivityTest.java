/*
 * Robolectric tests drive MainActivity through its search box, result text and map view, which
 * start() looks up afresh for each test. Tests type or pick port names, then check the
 * suggestions, the formatted coordinates, the map centre, zoom and overlays, and the toasts shown
 * on marker taps. The expected values are taken from the arrays in PortsName.
 */
package pvg.portindex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AutoCompleteTextView search;
    private TextView results;
    private MapView map;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = activity.findViewById(R.id.searchport);
        results = activity.findViewById(R.id.results);
        map = activity.findViewById(R.id.mapview);
    }

    private void type(String letters) {
        search.setText(letters);
        // The suggestion filter posts its results to the main looper, so without idling the
        // adapter would still show the old count.
        ShadowLooper.idleMainLooper();
    }

    // Types the letters and clicks the first suggestion, as a user picks it.
    private void pick(String letters) {
        type(letters);
        search.showDropDown();
        // The popup is read from the private field "mPopup", and item 0 is the first suggestion
        // left after filtering.
        ListPopupWindow dropDown = ReflectionHelpers.getField(search, "mPopup");
        shadowOf(dropDown.getListView()).performItemClick(0);
    }

    // Touches the map just above the marker's point, on its pin.
    private void touch(int action) {
        // The int GeoPoint constructor takes microdegrees, so -23950000 and -46333300 are Santos
        // at -23.95 and -46.3333.
        Point marker = map.getProjection().toPixels(new GeoPoint(-23950000, -46333300), null);
        map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, marker.x, marker.y - 10, 0));
    }

    @Test
    public void startScreenOffersEveryPortOnTheMap() {
        assertEquals(PortsName.Ports.length, search.getAdapter().getCount());
        for (int i = 0; i < PortsName.Ports.length; i++) {
            assertEquals(PortsName.Ports[i], search.getAdapter().getItem(i));
        }
        assertEquals(TileSourceFactory.MAPNIK, map.getTileProvider().getTileSource());
        assertEquals(6, map.getZoomLevel());
    }

    @Test
    public void suggestionsStartWithTheTypedLetters() {
        type("Sa");
        assertEquals(2, search.getAdapter().getCount());
        assertEquals("Santos", search.getAdapter().getItem(0));
        assertEquals("Savannah", search.getAdapter().getItem(1));
        type("Qx");
        // "Qx" matches no port, so nothing is picked: the text stays empty, no marker is added and
        // the zoom stays at 6.
        assertEquals(0, search.getAdapter().getCount());
        assertEquals("", results.getText().toString());
        assertEquals(0, map.getOverlays().size());
        assertEquals(6, map.getZoomLevel());
    }

    @Test
    public void pickShowsThePortAndCentresTheMapOnIt() {
        pick("Sant");
        // The expected string is built as follows: 23.95 gives 23° and 0.95 × 60 = 57.0'. Then
        // 46.3333 gives 46° and 0.3333 × 60 = 19.998, shown as 20.0'. Longitude degrees are padded
        // to three digits, and the signs become S and W.
        assertEquals("Brazil\n23° 57.0' S\n046° 20.0' W", results.getText().toString());
        assertEquals(-23.95, map.getMapCenter().getLatitudeE6() / 1e6, 0.01);
        assertEquals(-46.3333, map.getMapCenter().getLongitudeE6() / 1e6, 0.01);
        assertEquals(12, map.getZoomLevel());
        assertEquals(1, map.getOverlays().size());
        pick("Ham");
        // Picking a second port replaces the marker instead of adding one.
        assertEquals(1, map.getOverlays().size());
    }

    @Test
    public void markerTapNamesThePortAndLongPressItsCountry() {
        pick("Sant");
        // The marker takes its size when the map is drawn, as on a screen.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // Idling one second lets the tap's delayed handling run before the toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Santos", ShadowToast.getTextOfLatestToast());
        touch(MotionEvent.ACTION_DOWN);
        // After a lone DOWN, a second of idling passes the long-press timeout, so the long press
        // fires without an UP.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Brazil", ShadowToast.getTextOfLatestToast());
    }

    // German writes a comma between whole and decimal places.
    @Test
    @Config(qualifiers = "de-rDE")
    public void degreesAndMinutesArePaddedAndSigned() {
        pick("Si");
        // 0.2667 × 60 = 16.002 is shown as 16.0'. For Rotterdam, 0.92 × 60 = 55.2' and 0.48 × 60 =
        // 28.8', and 4° is padded to 004. The expected minutes keep a dot under the German locale.
        assertEquals("Singapore\n01° 16.0' N\n103° 50.0' E", results.getText().toString());
        pick("Ro");
        assertEquals("Netherlands\n51° 55.2' N\n004° 28.8' E", results.getText().toString());
        pick("Sav");
        assertEquals("United States\n32° 05.0' N\n081° 06.0' W", results.getText().toString());
    }
}
