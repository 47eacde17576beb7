// Stand-in for an obfuscated native-library loader piece (ms.bz.bd.c.Pgl.f1): accepts the files whose names start with the library's.
package ms.bz.bd.c.Pgl;

import java.io.File;
import java.io.FilenameFilter;

public final class f1 implements FilenameFilter {
    private final String prefix;

    public f1(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
