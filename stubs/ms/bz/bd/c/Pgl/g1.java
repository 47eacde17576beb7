// Stand-in for an obfuscated native-library loader (ms.bz.bd.c.Pgl.g1): holds its loader parts and the names already loaded (г).
package ms.bz.bd.c.Pgl;

import java.util.HashSet;
import java.util.Set;

public final class g1 {
    public final Set<String> г = new HashSet<>();
    public final s1 systemLoader;
    public final pbld installer;

    public g1(s1 systemLoader, pbld installer) {
        this.systemLoader = systemLoader;
        this.installer = installer;
    }
}
