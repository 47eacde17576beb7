// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.view.MenuHostHelper.
package androidx.core.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final List<MenuProvider> menuProviders = new CopyOnWriteArrayList<>();

    public void removeMenuProvider(MenuProvider provider) {
        menuProviders.remove(provider);
    }
}
