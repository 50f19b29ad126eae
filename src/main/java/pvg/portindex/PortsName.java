package pvg.portindex;

public class PortsName {

    public static String[] Ports = {"Santos", "Savannah", "Rotterdam", "Singapore", "Sydney", "Lagos", "Mombasa", "Hamburg"};
    public static String[] Countries = {"Brazil", "United States", "Netherlands", "Singapore", "Australia", "Nigeria", "Kenya", "Germany"};
    // Decimal degrees; south is negative.
    public static double[] Lats = {-23.95, 32.0833, 51.92, 1.2667, -33.85, 6.45, -4.05, 53.55};
    public static double[] Longs;

    // Fills Longs, in decimal degrees; west is negative.
    public static void getlongs() {
        Longs = new double[]{-46.3333, -81.1, 4.48, 103.8333, 151.2, 3.4, 39.6667, 9.9833};
    }
}
