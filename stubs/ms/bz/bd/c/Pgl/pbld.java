// Stand-in for an obfuscated native-library installer (ms.bz.bd.c.Pgl.pbld): finds a native library inside the app's
// APK files, as lib/<abi>/<name>.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class pbld {
    /** An open APK (г) and the library's entry in it (oooOooOO). */
    public static final class pgla {
        public final ZipFile г;
        public final ZipEntry oooOooOO;

        public pgla(ZipFile zip, ZipEntry entry) {
            this.г = zip;
            this.oooOooOO = entry;
        }
    }

    private static List<String> apks(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        List<String> paths = new ArrayList<>();
        paths.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            for (String s : info.splitSourceDirs) {
                paths.add(s);
            }
        }
        return paths;
    }

    /** The first APK holding the library for one of the ABIs (in their order), or null. */
    public static pgla г(Context context, String[] abis, String library, g1 loader) {
        for (String path : apks(context)) {
            ZipFile zip;
            try {
                zip = new ZipFile(path);
            } catch (IOException e) {
                continue;
            }
            for (String abi : abis) {
                ZipEntry entry = zip.getEntry("lib/" + abi + "/" + library);
                if (entry != null) {
                    return new pgla(zip, entry);
                }
            }
            try {
                zip.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** The ABIs for which the app's APKs hold the library. */
    public static String[] oooOooOO(Context context, String library) throws IOException {
        LinkedHashSet<String> abis = new LinkedHashSet<>();
        for (String path : apks(context)) {
            try (ZipFile zip = new ZipFile(path)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String[] parts = entries.nextElement().getName().split("/");
                    if (parts.length == 3 && parts[0].equals("lib") && parts[2].equals(library)) {
                        abis.add(parts[1]);
                    }
                }
            }
        }
        return abis.toArray(new String[0]);
    }
}
