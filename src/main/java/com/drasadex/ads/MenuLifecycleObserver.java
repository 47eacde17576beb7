/*
 * Removes a menu provider from its MenuHostHelper when the observed lifecycle reaches ON_DESTROY,
 * and ignores every other event.
 */
package com.drasadex.ads;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

public final class MenuLifecycleObserver implements LifecycleEventObserver {

     public final MenuHostHelper menuHost;
     public final MenuProvider menuProvider;

     public MenuLifecycleObserver(MenuHostHelper menuHostHelper, MenuProvider menuProvider) {
          this.menuHost = menuHostHelper;
          this.menuProvider = menuProvider;
     }

     @Override
     public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
          final MenuHostHelper menuHost = this.menuHost;
          final MenuProvider menuProvider = this.menuProvider;
          // Throws NullPointerException on any event, not only on ON_DESTROY, when the host is
          // null.
          Objects.requireNonNull(menuHost);
          // Drop the provider once its lifecycle is destroyed
          if (event == Lifecycle.Event.ON_DESTROY) {
               menuHost.removeMenuProvider(menuProvider);
          }
     }

}
