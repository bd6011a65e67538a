/*
 * Adds the "firebase" group's one provider route to the atlas, keyed by the same path the provider
 * table stores for this service implementation.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$firebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/firebase/firebaseService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.firebaselib.FirebaseServiceImpl", "/firebase/firebaseservice", "firebase", null, -1, -2147483648));
  }
}
