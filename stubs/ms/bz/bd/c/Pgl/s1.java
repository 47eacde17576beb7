// Stand-in for an obfuscated native-library loader piece (ms.bz.bd.c.Pgl.s1): the system library loader, only constructed.
package ms.bz.bd.c.Pgl;

public final class s1 {
}
