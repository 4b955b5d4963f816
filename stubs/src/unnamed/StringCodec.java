package unnamed;

/**
 * Stand-in for the codec that reveals names the code hides. It decodes nothing: every text gives no
 * bytes, so a caller that looks a hidden name up takes its own failure path.
 */
public class StringCodec {

    public static byte[] decode(String text) {
        return new byte[0];
    }
}
