/*
 * Puts no entry after fetching its class loader, so the providers map stays as the caller passed
 * it.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$loginMenuLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    ClassLoader classLoader = this.getClass().getClassLoader();
  }
}
