// Stand-in for androidx.emoji2:emoji2 (AAR, not on a Maven class path): androidx.emoji2.text.flatbuffer.Utf8Old, its per-thread cache type public.
package androidx.emoji2.text.flatbuffer;

public class Utf8Old {
    public static int г;

    public static class Cache {
        public Cache() {
        }
    }
}
