// Stand-in for an obfuscated native-library loader error (ms.bz.bd.c.Pgl.y0): the library is in no APK folder for the device's ABIs.
package ms.bz.bd.c.Pgl;

import java.util.Arrays;

public final class y0 extends RuntimeException {
    public y0(String library, String[] wantedAbis, String[] foundAbis) {
        super("Could not find '" + library + "'. Looked for: " + Arrays.toString(wantedAbis)
                + ", but only found: " + Arrays.toString(foundAbis) + ".");
    }
}
