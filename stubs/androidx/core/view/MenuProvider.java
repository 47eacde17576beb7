// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.view.MenuProvider (only a type here).
package androidx.core.view;

public interface MenuProvider {
}
